/*
 * Shows the shared search results held in App.xdVideos and plays a tapped entry full screen with
 * MxVideoPlayerWidget. onCreate shows the empty-info view when that list is null. Otherwise it
 * binds an adapter over the same list, so onItemClick can use adapter positions as indexes into
 * App.xdVideos.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.duduhuo.applicationtoast.AppToast;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter.LocalListVideoAdapter;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.app.App;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.XDVideo;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayervideoview.MxVideoPlayerWidget;

public class SearchListActivity extends BaseActivity implements LocalListVideoAdapter.OnItemClickListener {
    private XDVideo xdVideo;
    private String path;
    private String title;
    private String thumb;
    /**
     * Filled from App.xdService, using the tapped video's id, when any of the video's path, title
     * or thumbnail is null.
     */
    private long lastPosition = 0;
    String videoTitle;
    String videoPath;
    String videoThumbnail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);

        TextView listInfoView = (TextView) findViewById(R.id.tvListInfo);
        TextView emptyInfoView = (TextView) findViewById(R.id.tvNullInfo);
        RecyclerView videoListView = (RecyclerView) findViewById(R.id.rvVideoList);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.llBack);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchListActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in_ac,R.anim.push_right_out_ac);
            }
        });

        listInfoView.setText("search results");
        // Only null counts as no results here; a non-null list of any size gets an adapter.
        if (App.xdVideos == null) {
            emptyInfoView.setVisibility(View.VISIBLE);
        } else {
            emptyInfoView.setVisibility(View.GONE);
            videoListView.setLayoutManager(new LinearLayoutManager(this));
            LocalListVideoAdapter mAdapter = new LocalListVideoAdapter(this, App.xdVideos);
            videoListView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads the entry at the adapter position from the same shared list the adapter was built
        // on.
        xdVideo = App.xdVideos.get(position);
        videoPath = xdVideo.getData();
        videoTitle = xdVideo.getTitle();
        videoThumbnail = xdVideo.getVideoThumbnail();
        // Only an empty path is rejected with a toast. A null path passes this check and goes to
        // the branch below.
        if ("".equals(videoPath)) {
            AppToast.showToast("Video playback path is incorrect", 1);
            return;
        }
        // Both branches start the same fullscreen player with the video's data path and title. The
        // first also copies the fields into path, title and thumb and looks up the saved position
        // by the video's id.
        if (videoPath == null || videoTitle == null || videoThumbnail == null) {
            path = xdVideo.getData();
            title = xdVideo.getTitle();
            thumb = xdVideo.getVideoThumbnail();
            lastPosition = App.xdService.getPosition(xdVideo.get_id());
            MxVideoPlayerWidget.startFullscreen(this, MxVideoPlayerWidget.class, path, title);
        } else {
            path = xdVideo.getData();
            MxVideoPlayerWidget.startFullscreen(this, MxVideoPlayerWidget.class, videoPath, videoTitle);
        }
    }

}

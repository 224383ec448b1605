/*
 * Shows the videos of one folder passed in by the previous screen and hands a tapped video to the
 * popup service. onCreate reads the VideoFolder extra, puts its name in the header and binds its
 * video list to a LocalListVideoAdapter, with this activity as the click listener. A tap stores
 * the video's path and list position in the static fields and then starts serv, so the fields hold
 * the new values before the service starts. The back control closes the screen with a right-slide
 * transition.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter.LocalListVideoAdapter;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.service.serv;

/**
 * Lists the videos of the local folder in the "folder" extra; a tap plays one in the popup player.
 */
public class LocalVideoListActivity extends BaseActivity implements LocalListVideoAdapter.OnItemClickListener {
    /**
     * The path, list position and closed state of the popup's video, read by serv.
     */
    public static String urlll;
    public static int currentpos;
    public static boolean servic1 = true;
    private VideoFolder videoFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);
        // The extra must be present: without a "folder" extra videoFolder is null and the next
        // line throws.
        videoFolder = (VideoFolder) getIntent().getSerializableExtra("folder");

        ((TextView) findViewById(R.id.tvListInfo)).setText(videoFolder.getName());
        // The empty-list message is hidden here in every case, even when the folder holds no
        // videos.
        findViewById(R.id.tvNullInfo).setVisibility(View.GONE);
        RecyclerView videoListView = (RecyclerView) findViewById(R.id.rvVideoList);
        videoListView.setLayoutManager(new LinearLayoutManager(this));
        LocalListVideoAdapter adapter = new LocalListVideoAdapter(this, videoFolder.getVideos());
        videoListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the exit slides right, the reverse of the left slide
                // MainActivity uses to open this screen.
                overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the same list the adapter shows, since the adapter was built on
        // videoFolder.getVideos().
        urlll = videoFolder.getVideos().get(position).getData();
        currentpos = position;
        // The static fields are written before this call so the service finds the tapped video
        // when it starts.
        startService(new Intent(this, serv.class).putExtra("mode", "popup"));
    }
}

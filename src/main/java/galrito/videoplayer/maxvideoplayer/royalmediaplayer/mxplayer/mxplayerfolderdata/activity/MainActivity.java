/*
 * Builds the start screen from the local media library and sends the user on to the other screens.
 * onCreate groups the videos from App.xdService into VideoFolder entries, shows them through a
 * LocalListAdapter and routes the three buttons to onClick. Tapping a folder opens
 * LocalVideoListActivity with that folder as an extra. The Online button asks
 * VideoStatusListJSONParser for categories, and OnCategoriesDataListReceived turns them into
 * folder entries for OnlineListActivity. The running instance is kept in a static field that
 * getInstance exposes and onDestroy clears.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter.LocalListAdapter;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.app.App;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dialog.SearchDialog;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.XDVideo;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas.IdeaMain;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.parser.VideoStatusListJSONParser;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.splashexit.token.RegistrationIntentService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The start screen: the local video folders, and the Search, Online and Ideas buttons.
 */
public class MainActivity extends BaseActivity implements LocalListAdapter.OnItemClickListener,
        VideoStatusListJSONParser.VideoStatusListListener, View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance created before an older one is destroyed stays registered.
     */
    private static MainActivity instance;
    public LocalListAdapter adapter;
    private ArrayList<VideoFolder> videoFolderList;

    /**
     * Returns null before onCreate has run and after this activity is destroyed, so callers must
     * check the result.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        // Kept in a field because onItemClick indexes this same list by the adapter position.
        videoFolderList = groupByFolder(App.xdService.getXDVideos(""));
        // The empty message shows only when grouping produced no folder at all, that is, when no
        // video was returned.
        findViewById(R.id.tvNullInfo).setVisibility(videoFolderList.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView folderListView = (RecyclerView) findViewById(R.id.rvFolderList);
        folderListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalListAdapter(this, videoFolderList);
        folderListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.btnOnline).setOnClickListener(this);
        findViewById(R.id.btnIdeas).setOnClickListener(this);

        // Only on a fresh start: a recreated activity, for example after a rotation, gets a saved
        // state and does not start the registration service again.
        if (savedInstanceState == null) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Groups the videos by the folder that holds their file, in the order the folders first appear.
     */
    private static ArrayList<VideoFolder> groupByFolder(List<XDVideo> videos) {
        // A LinkedHashMap keeps insertion order, so folders appear in the order of their first
        // video. For example, videos in /a, /b and then /a again give folder a with 2 videos,
        // followed by folder b with 1.
        LinkedHashMap<String, VideoFolder> folders = new LinkedHashMap<>();
        for (XDVideo video : videos) {
            File parent = new File(video.getData()).getParentFile();
            // A file path with no parent falls under an empty key, so all such videos share one
            // folder with an empty name.
            String path = parent == null ? "" : parent.getPath();
            VideoFolder folder = folders.get(path);
            if (folder == null) {
                // Keyed by full path but named by the last path part, so two folders with the same
                // name in different places stay separate entries. A local folder has no category
                // id.
                folder = new VideoFolder(parent == null ? "" : parent.getName(), null);
                folders.put(path, folder);
            }
            folder.getVideos().add(video);
        }
        return new ArrayList<>(folders.values());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                new SearchDialog(this).show();
                break;
            case R.id.btnOnline:
                // The answer comes later, on the main thread, through
                // OnCategoriesDataListReceived, not from this call.
                new VideoStatusListJSONParser().GetCategoriesData(this);
                break;
            case R.id.btnIdeas:
                IdeaMain.startActivity(this);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, LocalVideoListActivity.class);
        // VideoFolder is Serializable, so the whole folder, with its video list, travels in the
        // extra.
        intent.putExtra("folder", videoFolderList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in_ac, R.anim.push_left_out_ac);
    }

    @Override
    public void OnCategoriesDataListReceived(ArrayList<CategoriesDataModel> categoriesDataModels) {
        // A null list means the request or its JSON failed; the screen then stays as it is and
        // shows no message.
        if (categoriesDataModels == null) {
            return;
        }
        ArrayList<VideoFolder> onlineFolders = new ArrayList<>();
        for (CategoriesDataModel category : categoriesDataModels) {
            // An online folder carries only the category name and id, with an empty video list.
            onlineFolders.add(new VideoFolder(category.getName(), category.getId()));
        }
        Intent intent = new Intent(this, OnlineListActivity.class);
        // The ArrayList of Serializable folders goes as one Serializable extra, under the same key
        // the local screen uses.
        intent.putExtra("folder", onlineFolders);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in_ac, R.anim.push_left_out_ac);
    }

    @Override
    public void OnCategoriesNameListReceived(ArrayList<CategoriesNameModel> categoriesNameModels) {
    }
}

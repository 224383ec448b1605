/*
 * Plays one YouTube video, described by the CategoriesNameModel passed under the key video, in a
 * full-screen activity with a title and a back button. onCreate initializes a YouTubePlayerView
 * and a YouTubeThumbnailView, and each reports back through its own overload of
 * onInitializationSuccess and onInitializationFailure. On a fresh player start the thumbnail view
 * is hidden and the video is cued by its key. The state listener then starts playback once the
 * video reports loaded. The thumbnail loader is kept so onDestroy can release it.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;

public class VideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        YouTubeThumbnailView.OnInitializedListener {

    private YouTubePlayerView ytpView;
    private YouTubeThumbnailView yttView;
    /**
     * Joined with the video key only for the log line in onCreate.
     */
    String youtubeWatchUrl = "http://youtube.com/watch?v=";
    ImageView backButton;
    CategoriesNameModel categoryModel;
    TextView titleView;
    YouTubePlayer youTubePlayer;

    private YouTubeThumbnailLoader youTubeThumbnailLoader;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title request must come before setContentView, because Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);

        // Its name fills the title view, and its YouTube key drives both the player and the
        // thumbnail.
        categoryModel = getIntent().getParcelableExtra("video");
        Log.e("youtubeurl ", youtubeWatchUrl + categoryModel.getYoutube_key());

        titleView = (TextView) findViewById(R.id.mx_title);
        backButton = (ImageView) findViewById(R.id.mx_back);

        titleView.setText(categoryModel.getName());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ytpView = (YouTubePlayerView) findViewById(R.id.ytpView);
        yttView = (YouTubeThumbnailView) findViewById(R.id.yttView);
        // Both views initialize with the same key string. Because this activity implements both
        // listener interfaces, each view reports through its own overload.
        ytpView.initialize("YOUR_YOUTUBE_API_KEY", this);
        yttView.initialize("YOUR_YOUTUBE_API_KEY", this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // A RESULT_OK for request code 1010 is passed on to this activity's caller, and then
            // the activity closes.
            if (requestCode == 1010) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // After the base back handling, finish and the push_right animation pair give the exit
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader exists only if thumbnail initialization succeeded, hence the null check
        // before release.
        if (youTubeThumbnailLoader != null) {
            youTubeThumbnailLoader.release();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        this.youTubePlayer = player;
        this.youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String s) {
                // cueVideo only loads the video, so playback starts here once the player reports
                // it loaded.
                youTubePlayer.play();
            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
        if (youTubePlayer == null) return;

        // on a fresh start, show the player and cue the video
        if (!wasRestored) {
            yttView.setVisibility(View.GONE);
            ytpView.setVisibility(View.VISIBLE);
            // Skipped when the player was restored, so a restored video is not cued again.
            youTubePlayer.cueVideo(categoryModel.getYoutube_key());
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
        // Kept in a field so onDestroy can release it; the thumbnail for the same video key is
        // requested right away.
        this.youTubeThumbnailLoader = youTubeThumbnailLoader;
        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new ThumbnailListener());
        youTubeThumbnailLoader.setVideo(categoryModel.getYoutube_key());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

    }

    private final class ThumbnailListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {

        }
    }

}

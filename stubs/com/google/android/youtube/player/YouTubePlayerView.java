// Stand-in for the YouTube Android Player API's YouTubePlayerView: a renderer stand-in whose player
// reports the cue and play events and logs the id it plays, without showing video.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** A player view; {@link #getCuedVideoId()} and {@link #getPlayingVideoId()} tell what it holds. */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private String cuedVideoId;
    private String playingVideoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    public String getCuedVideoId() {
        return cuedVideoId;
    }

    public String getPlayingVideoId() {
        return playingVideoId;
    }

    private class Player implements YouTubePlayer {
        private PlayerStateChangeListener listener;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
            listener.onLoading();
            listener.onLoaded(videoId);
        }

        @Override
        public void play() {
            playingVideoId = cuedVideoId;
            Log.i("YouTubePlayer", "play " + playingVideoId);
            listener.onVideoStarted();
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }
    }
}

package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayervideoview;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * A player view: a VideoView with a title on top. One player at a time is the current one; it plays
 * inline where it was laid out or fullscreen over its activity's content, where back closes it.
 */
public class MxVideoPlayer extends FrameLayout {
    /** The player started last and not released yet, null if none. */
    public static MxVideoPlayer currentPlayer;

    public VideoView videoView;
    public TextView titleTextView;
    public boolean fullscreen;

    public MxVideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || !fullscreen) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    backPress();
                }
                return true;
            }
        });
    }

    public void setUp(String url, String title) {
        videoView.setVideoPath(url);
        titleTextView.setText(title);
    }

    /** Starts playing, releasing any other current player first. */
    public void play() {
        if (currentPlayer != this) {
            releaseAllVideos();
        }
        currentPlayer = this;
        videoView.start();
    }

    /** Moves this inline player over the content of its window and goes on playing there. */
    public void startWindowFullscreen() {
        ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
        int position = videoView.getCurrentPosition();
        ((ViewGroup) getParent()).removeView(this);
        showFullscreen(content);
        videoView.seekTo(position);
        videoView.start();
    }

    void showFullscreen(ViewGroup content) {
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = true;
        requestFocus();
    }

    /** Stops the current player; a fullscreen one is also taken off the screen. */
    public static void releaseAllVideos() {
        if (currentPlayer == null) {
            return;
        }
        MxVideoPlayer player = currentPlayer;
        currentPlayer = null;
        player.videoView.stopPlayback();
        if (player.fullscreen) {
            ((ViewGroup) player.getParent()).removeView(player);
            player.fullscreen = false;
        }
    }

    /** Closes the current player if it is fullscreen; true if it did. */
    public static boolean backPress() {
        if (currentPlayer == null || !currentPlayer.fullscreen) {
            return false;
        }
        releaseAllVideos();
        return true;
    }

    /** Accelerometer listener: turning the device sideways puts the inline player that plays fullscreen. */
    public static class MxAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Math.abs(event.values[0]) > 9 && currentPlayer != null && !currentPlayer.fullscreen
                    && currentPlayer.videoView.isPlaying()) {
                currentPlayer.startWindowFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}

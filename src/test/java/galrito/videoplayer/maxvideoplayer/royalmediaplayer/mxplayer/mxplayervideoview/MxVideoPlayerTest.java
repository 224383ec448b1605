/*
 * Checks the accelerometer listener that moves a playing inline player into fullscreen. The player
 * sits in a frame inside the activity. A sideways reading before play leaves it there, while one
 * after play moves it under the activity's content view with fullscreen set. releaseAllVideos then
 * clears the fullscreen flag.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayervideoview;

import android.app.Activity;
import android.hardware.Sensor;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MxVideoPlayerTest {

    @Test
    public void turningSidewaysPutsTheInlinePlayerThatPlaysFullscreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout inline = new FrameLayout(activity);
        activity.setContentView(inline);
        MxVideoPlayer player = new MxVideoPlayer(activity);
        inline.addView(player);
        player.setUp("/sdcard/Movies/beach.mp4", "Beach day");
        // The listener is built with no arguments, so it can reach the player only through state
        // MxVideoPlayer keeps outside the listener.
        MxVideoPlayer.MxAutoFullscreenListener listener = new MxVideoPlayer.MxAutoFullscreenListener();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

        // 9.8 on the x axis is gravity along the device's width, the reading of a phone held
        // sideways.
        listener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{9.8f, 0, 0}).build());
        assertSame(inline, player.getParent());
        player.play();
        listener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{-9.8f, 0, 0}).build());

        assertSame(activity.findViewById(android.R.id.content), player.getParent());
        assertTrue(player.fullscreen);
        MxVideoPlayer.releaseAllVideos();
        assertFalse(player.fullscreen);
    }
}

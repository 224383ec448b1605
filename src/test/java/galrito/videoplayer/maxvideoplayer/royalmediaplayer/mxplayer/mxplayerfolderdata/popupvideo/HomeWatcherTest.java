/*
 * Registers a home-key watcher on the application and sends close-system-dialogs broadcasts with
 * three reasons. It checks that "homekey" calls onHomePressed, "recentapps" calls
 * onHomeLongPressed and "assist" calls neither.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherTest {

    @Test
    public void homeKeyAndRecentAppsReachTheirCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        final StringBuilder calls = new StringBuilder();
        HomeWatcher watcher = new HomeWatcher(app);
        watcher.setOnHomePressedListener(new OnHomePressedListener() {
            public void onHomePressed() {
                calls.append("home ");
            }

            public void onHomeLongPressed() {
                calls.append("recent ");
            }
        });
        watcher.startWatch();
        for (String reason : new String[]{"homekey", "recentapps", "assist"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            // Broadcasts are delivered on the main looper, so it is idled after each send; the
            // order of calls in the builder then follows the order of the reasons.
            ShadowLooper.idleMainLooper();
        }
        assertEquals("home recent ", calls.toString());
    }
}

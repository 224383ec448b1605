/*
 * Checks that setting up MainActivity while the local stub web server is running starts
 * RegistrationIntentService. It then checks that handling that service's intent sends the app's
 * package name as the only token and leaves the service stopped by itself.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.splashexit.token;

import android.content.Intent;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.WebServer;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Test
    public void mainActivityRegistersThePackageNameAndTheServiceStops() throws Exception {
        // The server is stopped in the finally block, so a failed assertion still releases its
        // port.
        StubServer server = WebServer.start();
        try {
            Robolectric.setupActivity(MainActivity.class);
            // Robolectric returns null here if the activity started no service, and the next line
            // then throws NullPointerException.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(RegistrationIntentService.class.getName(), intent.getComponent().getClassName());
            // IntentService stops itself after onHandleIntent too: call it directly so only
            // OnTokenReceived can stop the service.
            RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, intent).create().get();
            service.onHandleIntent(intent);
            // The server appends each received token to tokens.txt as its own line, so a one-item
            // list means exactly one registration request arrived.
            assertEquals(Arrays.asList("galrito.videoplayer.maxvideoplayer.royalmediaplayer"), server.getTokens());
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            server.stop();
        }
    }
}

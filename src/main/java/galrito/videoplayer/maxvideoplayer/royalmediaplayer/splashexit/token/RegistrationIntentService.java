/*
 * Sends the app's package name as a token to a server from a background service, and stops once
 * TokenJSONParser reports back through the listener. Only the failure path writes the
 * "sentTokenToServer" preference, storing false.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.splashexit.token;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class RegistrationIntentService extends IntentService implements TokenJSONParser.TokenListener {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * Runs on the IntentService worker thread; any exception from sending is caught here.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            String token = getPackageName();
            sendRegistrationToServer(token);
            Log.e("hr", "onHandleIntent: "+token);

        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
    }

    private void sendRegistrationToServer(String token) {
        new TokenJSONParser().InsertOrderMaster(this, token);
    }

    /**
     * The status is ignored; the service stops after any reply.
     */
    @Override
    public void OnTokenReceived(boolean status) {
        stopSelf();
    }
}

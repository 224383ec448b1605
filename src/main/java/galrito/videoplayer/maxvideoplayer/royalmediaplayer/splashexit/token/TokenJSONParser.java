package galrito.videoplayer.maxvideoplayer.royalmediaplayer.splashexit.token;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.parser.VideoStatusListJSONParser;

/**
 * Registers a token with the server (GET token?token=T, answered with {"status":true}). The
 * request runs on the caller's thread, so call it off the main thread.
 */
public class TokenJSONParser {

    public interface TokenListener {
        void OnTokenReceived(boolean status);
    }

    public void InsertOrderMaster(TokenListener listener, String token) {
        String answer = VideoStatusListJSONParser.get(VideoStatusListJSONParser.BASE_URL + "token?token=" + Uri.encode(token));
        listener.OnTokenReceived(parseStatus(answer));
    }

    /** The status of a token answer, false when json is null or malformed. */
    public static boolean parseStatus(String json) {
        if (json == null) {
            return false;
        }
        try {
            return new JSONObject(json).getBoolean("status");
        } catch (JSONException e) {
            return false;
        }
    }
}

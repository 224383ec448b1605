/*
 * Reads two ints from the app-private preferences file input_library_config and only reads, never
 * writes. Each value is 0 when it was never stored.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored options the popup hands to MainActivity (extras "flag" and "inputType") when it opens the
 * app; 0 unless set.
 */
public class InputLibraryConfig {
    public static final String PREFS_NAME = "input_library_config";
    public static final String KEY_VIDEOCOUNT_TYPE = "videocountType";
    public static final String KEY_INPUT_TYPE = "inputType";
    private SharedPreferences preferences;

    private InputLibraryConfig(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call. The platform hands back the same preferences object for
     * the same file name, so all wrappers see the same values.
     */
    public static InputLibraryConfig getSettings(Context context) {
        return new InputLibraryConfig(context);
    }

    public int get_Videocount_Type() {
        return preferences.getInt(KEY_VIDEOCOUNT_TYPE, 0);
    }

    public int get_Input_Type() {
        return preferences.getInt(KEY_INPUT_TYPE, 0);
    }
}

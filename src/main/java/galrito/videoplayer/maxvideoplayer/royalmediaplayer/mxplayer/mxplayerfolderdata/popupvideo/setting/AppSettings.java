package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The popup player's stored options, all on unless set otherwise.
 */
public class AppSettings {
    public static final String PREFS_NAME = "popup_settings";
    public static final String KEY_BACKGROUND_PLAYING_POPUP = "backgroundplayingPopup";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_INTERNAL_SUBTITLE = "internalSubtitle";
    private SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppSettings getSettings(Context context) {
        return new AppSettings(context);
    }

    /**
     * Whether minimizing the popup keeps the sound playing.
     */
    public boolean getbackgroundplayingPopup() {
        return preferences.getBoolean(KEY_BACKGROUND_PLAYING_POPUP, true);
    }

    /**
     * Whether a .srt file beside the video is shown.
     */
    public boolean getSubtitle() {
        return preferences.getBoolean(KEY_SUBTITLE, true);
    }

    /**
     * Whether the video's own text tracks are shown.
     */
    public boolean getInternalSubtitle() {
        return preferences.getBoolean(KEY_INTERNAL_SUBTITLE, true);
    }
}

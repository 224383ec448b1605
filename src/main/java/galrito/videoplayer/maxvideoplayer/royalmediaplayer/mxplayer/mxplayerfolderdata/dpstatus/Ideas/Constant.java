/*
 * Holds shared preference keys, request codes and the public Pictures path used across this
 * package.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.os.Environment;

public class Constant {
    /**
     * Computed once, when the class is first loaded.
     */
    public static final String storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    public static final int DEFAULT_INTENT = 108;
    public static final String NOTIFICATION_GENERATE_COUNT = "notification_generate_count";
    /**
     * Preference key whose stored colour string AlertDialogManager uses to tint dialog buttons.
     */
    public static final String APP_COLOR_THEME = "APP_COLOR_THEME";
    public static final String firstTimePermission = "firstTimePermission";
    public static int READ_WRITE_PERMISSION = 121;
    /**
     * Request code that IdeaMain passes when opening ideaGrid.
     */
    public static int READ_WRITE_PERMISSION_TATTOOIDES = 191;


    public static int SD_SCANNER_PERMISSION = 131;
    public static final int REQ_CODE_SETTING = 111;
}

package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.flyco.dialog.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded-corner backgrounds.
 */
public class CornerUtils {

    /** A drawable filled with the colour, its corners rounded by the radius in pixels. */
    public static GradientDrawable cornerDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}

/*
 * Keeps the screen in sensor landscape while started. start adds a zero-size overlay view whose
 * window parameters request that orientation, and stop removes it. The added flag makes repeated
 * calls harmless: start never adds the view twice, and stop never removes a view that is not
 * shown.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * Forces landscape from a service: while started, an empty 0x0 overlay window asks for the sensor
 * landscape orientation.
 */
public class ScreenOrientationEnforcer {
    private WindowManager windowManager;
    private View view;
    private WindowManager.LayoutParams layoutParams;
    private boolean added;

    public ScreenOrientationEnforcer(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new View(context);
        // TYPE_PHONE requires the draw-over-other-apps permission. The window is not focusable and
        // not touchable, so it takes no keys or touches from the windows below it.
        layoutParams = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSPARENT);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    public void start() {
        if (!added) {
            windowManager.addView(view, layoutParams);
            added = true;
        }
    }

    public void stop() {
        if (added) {
            windowManager.removeView(view);
            added = false;
        }
    }
}

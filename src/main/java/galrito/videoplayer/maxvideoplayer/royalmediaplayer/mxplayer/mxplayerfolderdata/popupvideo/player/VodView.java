/*
 * Lets callers pin the video surface to an exact pixel size. setFixedVideoSize stores the size and
 * requests a new layout, and onMeasure then ignores the parent's specs.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that can be given a fixed size, which it then measures to.
 */
public class VodView extends VideoView {
    private int fixedWidth;
    private int fixedHeight;

    public VodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedVideoSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides must be positive for the fixed size to apply. Passing 0 for either side, for
        // example (0, 0), goes back to VideoView's own measuring.
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

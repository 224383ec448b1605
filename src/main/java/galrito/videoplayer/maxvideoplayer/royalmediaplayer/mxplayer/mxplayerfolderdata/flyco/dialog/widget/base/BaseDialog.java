/*
 * Sets up the layout, width and animations of a subclass's dialog in one place. A subclass
 * supplies the content in onCreateView and adjusts it in setUiBeforShow; onCreate calls them in
 * that order and sizes the window in between. widthScale, showAnim and dismissAnim return the
 * subclass type for chaining. widthScale must be set before the first show, because onCreate reads
 * it then; the animations are read at each start and at each dismiss.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;

/**
 * A title-less dialog on a transparent window whose content comes from onCreateView, sized to a
 * share of the screen width, with optional show and dismiss animations.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    private float mWidthScale = 1f;
    private Animation mShowAnim;
    private Animation mDismissAnim;
    private View mContentView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    /** The dialog's content. */
    public abstract View onCreateView();

    /** Called once the content exists, before the dialog shows. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = onCreateView();
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // For example, a scale of 0.85 on a screen 1080 pixels wide gives a window 918 pixels
        // wide; the height follows the content.
        getWindow().setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setUiBeforShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mShowAnim != null) {
            mContentView.startAnimation(mShowAnim);
        }
    }

    /** Plays the dismiss animation, if any, and dismisses when it ends. */
    @Override
    public void dismiss() {
        if (mDismissAnim == null) {
            super.dismiss();
            return;
        }
        mContentView.startAnimation(mDismissAnim);
        // The real dismiss waits for the animation's duration, so the content stays visible while
        // the animation plays.
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // BaseDialog.super calls Dialog.dismiss directly, skipping this override, so the
                // animation does not start again.
                BaseDialog.super.dismiss();
            }
        }, mDismissAnim.getDuration());
    }

    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    public T showAnim(Animation showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    public T dismissAnim(Animation dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    protected int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Builds the whole dialog in its constructor: no title, a transparent window so only the spinner
 * shows, and no cancelling by the back key or an outside touch. Callers show it with run and must
 * close it with ClosePD, because the user cannot dismiss it.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.progressview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small loader dialog: a spinning ProgressBar on a transparent window.
 */
public class MaterialProgressDialog extends Dialog {
    public ProgressBar progressBar;

    public MaterialProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        progressBar = new ProgressBar(context);
        setContentView(progressBar);
    }

    /** Tints the spinner. */
    public void setLoaderColor(int color) {
        // SRC_IN keeps the spinner's shape and replaces its colour with the given one.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Shows the dialog. */
    public void run() {
        show();
    }

    /** Dismisses the dialog. */
    public void ClosePD() {
        dismiss();
    }
}

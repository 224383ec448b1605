/*
 * Base activity for the screens in this package: it provides a shared alert manager, a
 * getActivity() that returns the activity itself, a themed loader dialog per activity, and one
 * static progress dialog shared by all callers.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.progressview.MaterialProgressDialog;

public class LocalActivity extends AppCompatActivity {

    /**
     * Created on first use by setProgress and reused after that.
     */
    MaterialProgressDialog loaderDialog;

    public AlertDialogManager alert = new AlertDialogManager();
    /**
     * Returns this activity, so subclasses can call getActivity() where a FragmentActivity is
     * expected.
     */
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Shows the loader, recoloured each time from the APP_COLOR_THEME preference, or closes it;
     * any exception is printed and swallowed.
     */
    public void setProgress(boolean showProgress) {
        try {
            if (showProgress) {
                if (loaderDialog == null)
                    loaderDialog = new MaterialProgressDialog(getActivity());

                loaderDialog.setLoaderColor(Color.parseColor(Utils.getPref(getActivity(), Constant.APP_COLOR_THEME, "#000000")));
                loaderDialog.run();
            } else {
                if (loaderDialog != null)
                    loaderDialog.ClosePD();
            }
        } catch (Exception e) {
            try {
                System.out.println("" + e.toString());
            } catch (Exception ee) {
                System.out.println("" + e.toString());
            }
        }
    }



    /**
     * Static, so at most one such dialog is tracked across all activities at a time.
     */
    public static ProgressDialog progressDialog;
    /**
     * Dismisses any dialog already showing before creating and showing a new
     * non-cancelable-by-outside-touch one for mActivity.
     */
    public static void progressDialog(Activity mActivity) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setTitle(null);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public static void progressDialogDismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }
}

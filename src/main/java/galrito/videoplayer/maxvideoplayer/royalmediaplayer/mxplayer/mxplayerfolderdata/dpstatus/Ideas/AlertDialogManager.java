package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;

/**
 * Holds at most one dialog. Each show method closes the previous one before building a new one.
 */
public class AlertDialogManager {
    public String TAG = "AlertDialogManager";
    private AlertDialog materialDialog;

    /**
     * Does nothing when no dialog is held. On success the field is null afterwards, but if dismiss
     * or cancel throws, the exception is only printed and the reference is kept.
     */
    public void dismissAlertDialog() {
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    public void showAlertDialog(final Activity activity, String message, boolean cancelable, final boolean finishOnOk) {

        try {
            // Without this, an earlier dialog would stay on screen with no reference left to close
            // it.
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            builder.setMessage(message);
            builder.setCancelable(cancelable);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();

                        } catch (Exception e) {
                            System.out.println("" + e.toString());
                            // If dismiss throws, the return also skips finishing the activity.
                            return;
                        }
                    }

                    // The activity is closed only from OK. Cancelling with back, when allowed,
                    // leaves it open.
                    if (finishOnOk) {
                        activity.finish();
                    }
                }
            });

            materialDialog = builder.create();
            materialDialog.show();
            // -1 is the positive button, which exists only after show(). If the stored theme
            // colour cannot be parsed, the dialog still shows with the default button colour.
            this.materialDialog.getButton(-1).setTextColor(Color.parseColor(Utils.getPref(activity, "APP_COLOR_THEME", "#000000")));
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }


    public void showReadWritePermissionDialog(final Activity activity) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            // The app name fills the format placeholder in the permission message.
            builder.setMessage(String.format(activity.getString(R.string.allow_permission_read_write), new Object[]{activity.getString(R.string.app_name)}));
            // Not cancelable, so the user must press ALLOW or DENY.
            builder.setCancelable(false);
            builder.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();

                        } catch (Exception e) {
                            System.out.println("" + e.toString());
                            return;
                        }
                    }
                    // Opens this app's own details page in system settings. READ_WRITE_PERMISSION
                    // lets the calling activity recognise the return in onActivityResult.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, Constant.READ_WRITE_PERMISSION);

                }
            });
            // DENY only closes the dialog, and the caller is given no callback.
            builder.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            System.out.println("" + e.toString());

                        }
                    }
                }
            });
            materialDialog = builder.create();
            materialDialog.show();


            int textColor = Color.parseColor(Utils.getPref(activity, "APP_COLOR_THEME", "#000000"));
            // -2 is the negative button; both buttons get the same theme colour.
            materialDialog.getButton(-2).setTextColor(textColor);
            materialDialog.getButton(-1).setTextColor(textColor);


        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    @SuppressLint({"WrongConstant"})
    public void showAlertToast(Context context, String message) {
        try {
            // 0 is Toast.LENGTH_SHORT, and the lint suppression covers the literal.
            Toast.makeText(context, message, 0).show();
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    public void showNointernetSettingDialog(final Activity activity, String title, String message) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            System.out.println("" + e.toString());
                            return;
                        }
                    }
                    // 111 is the same value as Constant.REQ_CODE_SETTING.
                    activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 111);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();

                        } catch (Exception e) {
                            System.out.println("" + e.toString());
                            return;

                        }
                    }
                    // Cancel closes the activity. The dialog cannot be backed out of, so the user
                    // either opens settings or leaves.
                    activity.finish();
                }
            });

            materialDialog = builder.create();
            materialDialog.show();
            int textColor = Color.parseColor(Utils.getPref(activity, "APP_COLOR_THEME", "#000000"));
            materialDialog.getButton(-2).setTextColor(textColor);
            materialDialog.getButton(-1).setTextColor(textColor);


        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }
}

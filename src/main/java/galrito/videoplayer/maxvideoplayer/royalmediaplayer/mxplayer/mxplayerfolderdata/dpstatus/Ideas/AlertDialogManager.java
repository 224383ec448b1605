/*
 * Shows alert dialogs and toasts for an Activity and keeps at most one dialog in materialDialog.
 * Each dialog method first calls dismissAlertDialog to close the previous dialog. It then builds
 * an AlertDialog on the context from Utils.GetDialogContext, shows it, and tints its buttons with
 * the colour stored under APP_COLOR_THEME, falling back to black. Button handlers dismiss the
 * dialog and then either finish the activity or open a settings screen whose result returns with a
 * request code from Constant. Each public method wraps its work in a try block that prints any
 * exception instead of throwing it.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;

public class AlertDialogManager {
    public String TAG = "AlertDialogManager";
    /**
     * The dialog this manager showed last, or null; a button that closes the dialog does not clear
     * it, so it is cleared only by the next dismissAlertDialog.
     */
    private AlertDialog materialDialog;

    public void dismissAlertDialog() {
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                // cancel runs even when the dialog is no longer showing, and the field is nulled
                // so a later call does nothing.
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * cancelable controls whether the back key can close the dialog; finishOnOk ends the activity
     * after OK is pressed.
     */
    public void showAlertDialog(final Activity activity, String message, boolean cancelable, final boolean finishOnOk) {

        try {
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
                            // If dismiss throws, the handler returns early and finishOnOk is
                            // skipped.
                            return;
                        }
                    }

                    if (finishOnOk) {
                        activity.finish();
                    }
                }
            });

            materialDialog = builder.create();
            materialDialog.show();
            // The positive button exists only after show(). If the stored theme colour cannot be
            // parsed, the dialog still shows with the default button colour.
            this.materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(Utils.getPref(activity, Constant.APP_COLOR_THEME, "#000000")));
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }


    public void showReadWritePermissionDialog(final Activity activity) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            // The string resource is a format string that receives the app name.
            builder.setMessage(String.format(activity.getString(R.string.allow_permission_read_write), activity.getString(R.string.app_name)));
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
                    // Opens this app's own details page in system settings, and the result returns
                    // to the activity with READ_WRITE_PERMISSION (121).
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, Constant.READ_WRITE_PERMISSION);

                }
            });
            // DENY only closes the dialog; since the dialog is not cancelable, DENY and ALLOW are
            // the only ways out.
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


            // A colour string that Color.parseColor rejects throws here, which skips both tints
            // while the dialog stays on screen.
            int textColor = Color.parseColor(Utils.getPref(activity, Constant.APP_COLOR_THEME, "#000000"));
            // Both buttons get the same theme colour.
            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(textColor);
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(textColor);


        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Shows a short toast and works with any Context, unlike the dialog methods, which need an
     * Activity.
     */
    public void showAlertToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Not cancelable, so the user must choose: Setting opens the main system settings with
     * REQ_CODE_SETTING (111), and Cancel finishes the activity.
     */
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
                    activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), Constant.REQ_CODE_SETTING);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();

                        } catch (Exception e) {
                            System.out.println("" + e.toString());
                            // A failed dismiss returns before finish, so the activity stays open.
                            return;

                        }
                    }
                    activity.finish();
                }
            });

            materialDialog = builder.create();
            materialDialog.show();
            int textColor = Color.parseColor(Utils.getPref(activity, Constant.APP_COLOR_THEME, "#000000"));
            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(textColor);
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(textColor);


        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }
}

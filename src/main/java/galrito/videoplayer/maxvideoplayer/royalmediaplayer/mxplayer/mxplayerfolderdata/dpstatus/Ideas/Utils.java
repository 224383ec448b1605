/*
 * Static helpers shared by the screens in this package: typed reads and writes of one preferences
 * file, checks for connectivity, storage and write permission, date formatting, and creation of
 * the app's save folder under Constant.storagePath. Most helpers print or swallow exceptions and
 * return a fallback value such as false or an empty string instead of throwing.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class Utils {

    public static String TAG = "Utils";


    /**
     * Every setter writes to the preferences file named after the package, in private mode.
     * apply() updates memory at once and writes to disk in the background, and exceptions are only
     * printed.
     */
    public static void setPref(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Getters have no try block, so an error from SharedPreferences reaches the caller; an absent
     * key returns defaultValue.
     */
    public static String getPref(Context context, String key, String defaultValue) {

        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPref(Context context, String key, int value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static int getPref(Context context, String key, int defaultValue) {

        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
    }



    public static void setPref(Context context, String key, long value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static long getPref(Context context, String key, long defaultValue) {

        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(key, defaultValue);
    }


  /**
   * The boxed value is unboxed by putBoolean, so null throws inside the try and is only printed.
   */
  public static void setPref(Context context, String key, Boolean value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Checks mobile first, then wifi; a connecting network also counts, while other network types
     * and any exception give false.
     */
    public static boolean isInternetConnected(Context context) {
        try {
            ConnectivityManager con_manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (con_manager != null) {
                NetworkInfo mobile = con_manager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = con_manager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (mobile != null && mobile.isConnectedOrConnecting()) {
                    return true;
                } else return wifi != null && wifi.isConnectedOrConnecting();
            } else {
                return false;
            }

        } catch (final Exception e) {
            System.out.println("" + e.toString());
            return false;
        }
    }


    /**
     * Uses a Holo light dialog theme on API 11 and up, and a light no-title theme below that.
     */
    public static ContextThemeWrapper GetDialogContext(Activity FragActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ContextThemeWrapper(FragActivity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            return new ContextThemeWrapper(FragActivity, android.R.style.Theme_Light_NoTitleBar);
        }

    }


    /**
     * True only for the fully mounted state, so read-only or absent storage gives false.
     */
    public static boolean isSDcardMounted() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses input_date with input_format, then reformats it with output_format, both in the
     * default locale; a parse failure returns an empty string.
     */
    public static String format(String input_date, String input_format, String output_format) {
        String output_date = "";
        try {
            SimpleDateFormat input_simpleDateFormat = new SimpleDateFormat(input_format, Locale.getDefault());
            Date d = input_simpleDateFormat.parse(input_date);
            SimpleDateFormat sdf_out = new SimpleDateFormat(output_format, Locale.getDefault());
            try {
                output_date = sdf_out.format(d);
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }

        } catch (Exception e) {
            System.out.println("" + e.toString());
        }

        return output_date;
    }

    /**
     * Formats epoch milliseconds with output_format in the default locale and time zone; an
     * invalid pattern returns an empty string.
     */
    public static String format(long input_date, String output_format) {
        String output_date = "";
        try {
            SimpleDateFormat input_simpleDateFormat = new SimpleDateFormat(output_format, Locale.getDefault());
            try {
                output_date = input_simpleDateFormat.format(new Date(input_date));

            } catch (Exception e) {
                System.out.println("" + e.toString());
            }

        } catch (Exception e) {
            System.out.println("" + e.toString());
        }

        return output_date;
    }

    /**
     * True only when this process, or the calling one, holds the external storage write
     * permission.
     */
    public static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the absolute path of the save folder under Constant.storagePath, creating it if
     * needed, or an empty string when storage is not mounted, permission is missing or the folder
     * cannot be made.
     */
    public static String CreateDir(final Activity activity, boolean showdilog) {
        String str = "";
        if (isSDcardMounted() && hasExternalStoragePermission(activity)) {
            File file = new File(Constant.storagePath, "fashionhub");
            if (!file.exists())
                if (file.mkdirs()) {
                    file = new File(Constant.storagePath, "fashionhub");
                } else {
                    file = new File(Constant.storagePath, "fashionhub");
                }

            // A second existence check gives mkdirs one more attempt.
            if (!file.exists())
                if (file.mkdirs()) {
                    file = new File(Constant.storagePath, "fashionhub");
                } else {
                    file = new File(Constant.storagePath, "fashionhub");
                }

            // Only a folder that exists after these attempts yields a path.
            if (file.exists())
                str = file.getAbsolutePath();

            if (new File(Constant.storagePath).exists()) {

                // The dialog appears only when the base path exists but the folder could still not
                // be created, and the caller asked for it.
                if (!file.exists() && showdilog) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
                        builder.setMessage(R.string.sdcard_scan_message);
                        builder.setCancelable(true);

                        builder.setPositiveButton(R.string.btn_sdcard_scan, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    System.out.println("" + e.toString());
                                    return;
                                }
                                Intent intent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
                                // The result of the settings screen comes back to the activity
                                // under Constant.SD_SCANNER_PERMISSION.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivityForResult(intent, Constant.SD_SCANNER_PERMISSION);
                            }
                        });

                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    System.out.println("" + e.toString());
                                }
                            }
                        });

                        AlertDialog alertDialog = builder.create();

                        // Button colours are set after show(), since the dialog's buttons exist
                        // only once it is shown.
                        alertDialog.show();
                        int mcolor = Color.parseColor(Utils.getPref(activity, Constant.APP_COLOR_THEME, "#000000"));
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mcolor);
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mcolor);

                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                    }

                }

            } else {
                // With no base path the folder cannot exist, so the result stays empty.
                str = "";
            }
        }
        return str;
    }

}

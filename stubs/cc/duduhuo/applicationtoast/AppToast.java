// Stand-in for the ApplicationToast library's AppToast: toasts shown with the application context.
package cc.duduhuo.applicationtoast;

import android.app.Application;
import android.widget.Toast;

/** Shows toasts from anywhere once {@link #init} has been given the application. */
public class AppToast {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void showToast(CharSequence text, int duration) {
        Toast.makeText(application, text, duration).show();
    }
}

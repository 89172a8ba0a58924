// Stand-in for the support library's ActivityCompat: the served support-v4 is too old to have
// these calls, so they hand on to the platform's own.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Context.checkSelfPermission and Activity.requestPermissions exist only from API 23, while the
 * support library's calls also work below it.
 */
public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

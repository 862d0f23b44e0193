/*
 * Static helpers over the package manager, plus an integer division.
 */
package brain.teasers.logic.puzzles.riddles.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {

    public static int getApplicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the app's own package cannot be found.
            return 0;
        }
    }

    public static boolean isPackageExists(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int div(int dividend, int divisor) {
        // Truncates toward zero: div(7, 2) is 3 and div(-7, 2) is -3; a zero divisor throws
        // ArithmeticException.
        return dividend / divisor;
    }
}

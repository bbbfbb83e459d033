/*
 * Looks up the host app's own PackageInfo through the Context it is given.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's package, version and install times.
 */
public final class AppInfo {

    public final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    public final PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks only for the basic PackageInfo, with no extra sections such as
            // activities or signatures.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must handle this null, which comes back when the package manager does not
            // find this package.
            return null;
        }
    }
}

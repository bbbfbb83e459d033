package app.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads what the host app declares in its manifest.
 */
public final class ApplicationInfoHelper {

    public final Context context;

    public ApplicationInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * The manifest meta-data value under the given name, or null when the app declares none.
     */
    public final String getManifestMetaData(String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

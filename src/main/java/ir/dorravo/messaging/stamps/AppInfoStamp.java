/*
 * Turns the app's PackageInfo into stamp fields, reading it afresh on each toMap call.
 */
package ir.dorravo.messaging.stamps;

import android.content.pm.PackageInfo;

import app.info.AppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppInfoStamp extends MapStamp {

    public final AppInfo appInfo;

    public AppInfoStamp(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public StampType getStampType() {
        return StampType.APP_INFO_STAMP;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        PackageInfo info = appInfo.getPackageInfo();
        // With no PackageInfo the map stays empty, and the stamp writes no fields.
        if (info != null) {
            map.put("package", info.packageName);
            map.put("versionName", info.versionName);
            // getLongVersionCode holds versionCode in its low 32 bits and versionCodeMajor in the
            // high ones.
            map.put("versionCode", info.getLongVersionCode());
            // Both times are milliseconds since the epoch.
            map.put("installTime", info.firstInstallTime);
            map.put("updateTime", info.lastUpdateTime);
        }
        return map;
    }
}

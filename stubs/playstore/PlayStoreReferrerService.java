/*
 * Stand-in for the Play Store's install-referrer service, a device service that is not rebuilt:
 * under Robolectric it installs a "com.android.vending" package new enough for the Install Referrer
 * library and binds the library's service intent to a binder that answers with the referrer and
 * times the host gives.
 */
package playstore;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import static org.robolectric.Shadows.shadowOf;

public final class PlayStoreReferrerService extends IGetInstallReferrerService.Stub {

    public static final String PACKAGE = "com.android.vending";
    public static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    public static final ComponentName SERVICE =
            new ComponentName(PACKAGE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    public final String referrer;
    public final long clickSeconds;
    public final long installBeginSeconds;
    public int requests;

    private PlayStoreReferrerService(String referrer, long clickSeconds, long installBeginSeconds) {
        this.referrer = referrer;
        this.clickSeconds = clickSeconds;
        this.installBeginSeconds = installBeginSeconds;
    }

    /**
     * Installs the Play Store on the Robolectric device with a service answering this referrer.
     */
    public static PlayStoreReferrerService install(Application app, String referrer, long clickSeconds, long installBeginSeconds)
            throws Exception {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = PACKAGE;
        playStore.setLongVersionCode(80837300);
        shadowOf(app.getPackageManager()).installPackage(playStore);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        shadowOf(app.getPackageManager()).addIntentFilterForService(SERVICE, new IntentFilter(ACTION));
        PlayStoreReferrerService service = new PlayStoreReferrerService(referrer, clickSeconds, installBeginSeconds);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION).setComponent(SERVICE), SERVICE, service);
        return service;
    }

    @Override
    public Bundle c(Bundle request) {
        requests++;
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        answer.putLong("referrer_click_timestamp_seconds", clickSeconds);
        answer.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        return answer;
    }
}

/*
 * Runs on the CPU thread once the Play Install Referrer API has returned details. It logs the
 * referrer string to both loggers, ties ReferrerSaveAction to the lifecycle's config-updates
 * Completable, and passes the raw referrer string to the deeplink launcher.
 */
package attribution.core;

import android.util.Log;

import com.android.installreferrer.api.ReferrerDetails;

import io.reactivex.rxjava3.core.Completable;

import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.RxUtils;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferrerCaptureSuccessHandler extends Lambda implements Function0 {
    public final ReferrerCapturer referrerCapturer;
    public final ReferrerDetails referrerDetails;

    public ReferrerCaptureSuccessHandler(ReferrerCapturer referrerCapturer, ReferrerDetails referrerDetails) {
        super(0);
        this.referrerCapturer = referrerCapturer;
        this.referrerDetails = referrerDetails;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.info("Referrer", "Referrer data captured successfully", TuplesKt.to("referrer", referrerDetails.getInstallReferrer()));
        Log.i("Metrix", "Referrer data captured successfully, referrer: " + referrerDetails.getInstallReferrer());
        Completable configUpdates = referrerCapturer.metrixLifecycle.observeConfigUpdates();
        ReferrerSaveAction saveAction = new ReferrerSaveAction(this);
        // No storage is written here; ReferrerSaveAction builds the stored record and marks the
        // referrer captured.
        RxUtils.subscribe(configUpdates, new String[0], saveAction);
        // The referrer string is sent on without waiting for the save.
        referrerCapturer.deeplinkLauncher.sendReferrerUri(referrerDetails.getInstallReferrer());
        return Unit.INSTANCE;
    }
}

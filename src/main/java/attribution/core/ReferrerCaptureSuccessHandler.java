package attribution.core;

import android.util.Log;

import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.RxUtils;

/**
 * Runs on the CPU thread once the details have been read.
 */
public final class ReferrerCaptureSuccessHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ReferrerCapturer referrerCapturer;
    public final com.android.installreferrer.api.ReferrerDetails referrerDetails;

    public ReferrerCaptureSuccessHandler(ReferrerCapturer referrerCapturer, com.android.installreferrer.api.ReferrerDetails referrerDetails) {
        super(0);
        this.referrerCapturer = referrerCapturer;
        this.referrerDetails = referrerDetails;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.info("Referrer", "Referrer data captured successfully", kotlin.TuplesKt.to("referrer", referrerDetails.getInstallReferrer()));
        Log.i("Metrix", "Referrer data captured successfully, referrer: " + referrerDetails.getInstallReferrer());
        io.reactivex.rxjava3.core.Completable configUpdates = referrerCapturer.metrixLifecycle.observeConfigUpdates();
        ReferrerSaveAction saveAction = new ReferrerSaveAction(this);
        // Saving waits until config updates are ready. The deeplink below is sent straight away,
        // so it can go out before the data is stored.
        RxUtils.subscribe(configUpdates, new String[0], saveAction);
        referrerCapturer.deeplinkLauncher.sendReferrerUri(referrerDetails.getInstallReferrer());
        return kotlin.Unit.INSTANCE;
    }
}

package attribution.core;

import android.util.Log;

import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.CompletableUtils;

/**
 * Runs on the CPU thread once the details have been read.
 */
public final class ReferrerCaptureSuccessHandler extends m.y.d.j_2 implements m.y.c.a {
    public final ReferrerCapturer referrerCapturer;
    public final i.c.a.a.d referrerDetails;

    public ReferrerCaptureSuccessHandler(ReferrerCapturer referrerCapturer, i.c.a.a.d referrerDetails) {
        super(0);
        this.referrerCapturer = referrerCapturer;
        this.referrerDetails = referrerDetails;
    }

    @Override
    public Object c() {
        Logger.INSTANCE.info("Referrer", "Referrer data captured successfully", m.p_2.a("referrer", referrerDetails.b()));
        Log.i("Metrix", "Referrer data captured successfully, referrer: " + referrerDetails.b());
        l.b.a.b.b configUpdates = referrerCapturer.metrixLifecycle.observeConfigUpdates();
        ReferrerSaveAction saveAction = new ReferrerSaveAction(this);
        // Saving waits until config updates are ready. The deeplink below is sent straight away,
        // so it can go out before the data is stored.
        CompletableUtils.subscribeTillReady(configUpdates, new String[0], saveAction);
        DeeplinkLauncher deeplinkLauncher = referrerCapturer.deeplinkLauncher;
        String installReferrer = referrerDetails.b();
        deeplinkLauncher.sendReferrerUri(installReferrer);
        return m.t.a;
    }
}

package attribution.core;

import app.core.ServerTimeManager;

import ir.dorravo.ReferrerData;
import ir.dorravo.utils.TimeSpan;

import java.util.concurrent.TimeUnit;

/**
 * Persists the captured referrer. It runs only after config is ready, as arranged by
 * ReferrerCaptureSuccessHandler.
 */
public final class ReferrerSaveAction extends m.y.d.j_2 implements m.y.c.a {
    public final ReferrerCaptureSuccessHandler owner;

    public ReferrerSaveAction(ReferrerCaptureSuccessHandler owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object c() {
        ReferrerCaptureSuccessHandler owner = this.owner;
        ReferrerCapturer referrerCapturer = owner.referrerCapturer;
        ServerTimeManager timeProvider = referrerCapturer.timeProvider;
        // Both times arrive in seconds and are shifted by the server time difference. A stored
        // time is the reported seconds plus that offset.
        TimeSpan installBegin = new TimeSpan(owner.referrerDetails.a(), TimeUnit.SECONDS).plus(timeProvider.getServerDifferenceTime());
        ServerTimeManager serverTimeProvider = this.owner.referrerCapturer.timeProvider;
        TimeSpan installEnd = new TimeSpan(this.owner.referrerDetails.c(), TimeUnit.SECONDS).plus(serverTimeProvider.getServerDifferenceTime());
        String installReferrer = this.owner.referrerDetails.b();
        ReferrerData data = new ReferrerData(true, installBegin, installEnd, installReferrer);
        // The data is written before the flag, and notifyReady comes last. Anything reacting to
        // ready finds both stored.
        referrerCapturer.referrerData.setValue(referrerCapturer, ReferrerCapturer.delegatedProperties[1], data);
        ReferrerCapturer capturer = this.owner.referrerCapturer;
        capturer.referrerRetrieved.setValue(capturer, ReferrerCapturer.delegatedProperties[0], Boolean.TRUE);
        this.owner.referrerCapturer.metrixLifecycle.notifyReady();
        return m.t.a;
    }
}

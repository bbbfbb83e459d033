/*
 * Builds and stores the referrer record from the captured details, then marks the referrer
 * captured and tells the lifecycle it is ready.
 */
package attribution.core;

import app.core.ServerTimeManager;

import ir.dorravo.ReferrerData;
import ir.dorravo.utils.TimeSpan;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferrerSaveAction extends Lambda implements Function0 {
    public final ReferrerCaptureSuccessHandler owner;

    public ReferrerSaveAction(ReferrerCaptureSuccessHandler owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        ReferrerCapturer referrerCapturer = owner.referrerCapturer;
        ServerTimeManager timeProvider = referrerCapturer.timeProvider;
        // Both timestamps are read in seconds and shifted by the server time difference, so 1000 s
        // with a 5 s difference gives 1005 s.
        TimeSpan installBegin = new TimeSpan(owner.referrerDetails.getInstallBeginTimestampSeconds(), TimeUnit.SECONDS).plus(timeProvider.getServerDifferenceTime());
        TimeSpan installEnd = new TimeSpan(owner.referrerDetails.getReferrerClickTimestampSeconds(), TimeUnit.SECONDS).plus(timeProvider.getServerDifferenceTime());
        String installReferrer = owner.referrerDetails.getInstallReferrer();
        ReferrerData data = new ReferrerData(true, installBegin, installEnd, installReferrer);
        // The data is written before the retrieved flag, so anything that sees the flag true also
        // finds the record.
        referrerCapturer.referrerData.setValue(referrerCapturer, ReferrerCapturer.delegatedProperties[1], data);
        referrerCapturer.referrerRetrieved.setValue(referrerCapturer, ReferrerCapturer.delegatedProperties[0], Boolean.TRUE);
        referrerCapturer.metrixLifecycle.notifyReady();
        return Unit.INSTANCE;
    }
}

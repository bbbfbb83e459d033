/*
 * Builds, when subscribed, the seven stamps attached to every outgoing parcel: app, device,
 * connection, SIM, referrer, user attributes and user id.
 */
package app.metrix.events;

import attribution.core.ReferrerCapturer;

import io.reactivex.rxjava3.core.Single;

import ir.dorravo.ReferrerData;
import ir.dorravo.di.CoreComponent;
import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.messaging.stamps.AppInfoStamp;
import ir.dorravo.messaging.stamps.ConnectionInfoStamp;
import ir.dorravo.messaging.stamps.DeviceInfoStamp;
import ir.dorravo.messaging.stamps.ParcelStamp;
import ir.dorravo.messaging.stamps.ReferrerInfoStamp;
import ir.dorravo.messaging.stamps.SimInfoStamp;
import ir.dorravo.messaging.stamps.UserAttributesStamp;
import ir.dorravo.messaging.stamps.UserInfoStamp;

import java.util.Arrays;
import java.util.List;

/**
 * Makes the stamps a parcel carries, from the registered component's services at the time of
 * sending.
 */
public final class ParcelStamper {

    public final Single<List<ParcelStamp>> createStamps() {
        // fromCallable defers the work until subscription, so each subscription reads the services
        // afresh, and subscribeOn below runs that work on the CPU scheduler.
        return Single.fromCallable(() -> {
            // Reads whichever core component is registered in ComponentRegistry at the moment the
            // Single runs.
            CoreComponent component = ComponentRegistry.INSTANCE.getCoreComponent();
            ReferrerCapturer capturer = component.getReferrerCapturer();
            // Reads the capturer's delegated referrer property through its getter, with entry 1 of
            // delegatedProperties as the property reference; the cast expects a ReferrerData.
            ReferrerData referrerData = (ReferrerData) capturer.referrerData.getValue(capturer, ReferrerCapturer.delegatedProperties[1]);
            // Arrays.asList gives a fixed-size list, so code receiving the stamps cannot add or
            // remove entries.
            return Arrays.<ParcelStamp>asList(
                    new AppInfoStamp(component.getAppInfo()),
                    new DeviceInfoStamp(component.getDeviceInfo()),
                    new ConnectionInfoStamp(component.getNetworkInfo()),
                    new SimInfoStamp(component.getTelephonyHelper()),
                    new ReferrerInfoStamp(referrerData),
                    new UserAttributesStamp(component.getUserAttributesStore()),
                    new UserInfoStamp(component.getUserIdHolder()));
        }).subscribeOn(TaskScheduler.cpuThread());
    }
}

/*
 * Holds the attribution state and drives the request for it. requestAttribution calls the
 * attribution API with the app and user ids and routes a result to AttributionResultHandler or an
 * error to AttributionErrorHandler. Both of those may call scheduleRetry, which reruns the request
 * after a delay that grows tenfold each time. Three storage entries (retrieved flag,
 * listener-called flag, stored data) are shared with the listener, result and deeplink classes,
 * which reach them through delegatedProperties.
 */
package attribution.core;

import io.reactivex.rxjava3.core.Single;

import ir.dorravo.AttributionData;
import ir.dorravo.AttributionListener;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.TimeSpan;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.RxUtils;

import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.core.MetrixLifecycle;
import app.info.ApplicationInfoHelper;
import app.metrix.events.EventCourier;
import network.ApiProvider;
import session.AppLifecycleListener;
import storage.MetrixStorage;
import storage.MetrixStorageEntry;

public final class AttributionManager {
    // Property references handed to the storage entries' getValue/setValue
    public static final KProperty[] delegatedProperties;
    /**
     * Number of retries scheduled so far; scheduleRetry increments it and the log lines report it.
     */
    public int retryCount;
    /**
     * Set by AttributionListenerAction and null until a listener registers; every notifier checks
     * it for null before posting.
     */
    public AttributionListener attributionListener;
    public final MetrixLifecycle metrixLifecycle;
    public final ApiProvider networkCourier;
    public final EventCourier eventCourier;
    public final ApplicationInfoHelper applicationInfoHelper;
    public final AppLifecycleListener appLifecycleListener;
    /**
     * Backed by storage key attribution_captured, default false; set true on a final result and
     * cleared by DeeplinkTokenAction.
     */
    public final MetrixStorageEntry attributionRetrieved;
    public final MetrixStorageEntry listenerCalled;
    public final MetrixStorageEntry attributionData;

    static {
        // The array order is a contract: other classes pass index 0 for attributionRetrieved, 1
        // for listenerCalled and 2 for attributionData, so reordering would hand the entries the
        // wrong property.
        KProperty[] properties = new KProperty[3];
        MutablePropertyReference1Impl retrievedProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AttributionManager.class), "attributionRetrieved", "getAttributionRetrieved()Z");
        Reflection.mutableProperty1(retrievedProperty);
        properties[0] = retrievedProperty;
        MutablePropertyReference1Impl listenerCalledProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AttributionManager.class), "listenerCalled", "getListenerCalled()Z");
        Reflection.mutableProperty1(listenerCalledProperty);
        properties[1] = listenerCalledProperty;
        MutablePropertyReference1Impl dataProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AttributionManager.class), "attributionData",
                "getAttributionData()Lir/dorravo/AttributionData;");
        Reflection.mutableProperty1(dataProperty);
        properties[2] = dataProperty;
        delegatedProperties = properties;
    }

    public AttributionManager(MetrixLifecycle metrixLifecycle, ApiProvider networkCourier, EventCourier eventCourier,
            ApplicationInfoHelper applicationInfoHelper, AppLifecycleListener appLifecycleListener, MetrixStorage metrixStorage) {
        this.metrixLifecycle = metrixLifecycle;
        this.networkCourier = networkCourier;
        this.eventCourier = eventCourier;
        this.applicationInfoHelper = applicationInfoHelper;
        this.appLifecycleListener = appLifecycleListener;
        attributionRetrieved = metrixStorage.bool("attribution_captured", false);
        listenerCalled = metrixStorage.bool("attribution_listener_called", false);
        // This default AttributionData is what readers get before any result has been stored.
        attributionData = metrixStorage.obj("attribution_data", new AttributionData(),
                AttributionData.class);
    }

    public static final void requestAttribution(AttributionManager attributionManager) {
        Logger.INSTANCE.trace("Attribution", "Requesting for attribution info",
                TuplesKt.to("Retry count", attributionManager.retryCount));
        ApiProvider courier = attributionManager.networkCourier;
        Single attributionRequest = courier.getApi()
                .getAttributionData(courier.appManifest.getAppId(), courier.userInfoHolder.getUserId())
                .observeOn(TaskScheduler.cpuThread());
        AttributionResultHandler resultHandler = new AttributionResultHandler(attributionManager);
        // The error handler is passed second and the result handler third.
        RxUtils.subscribe(attributionRequest, new AttributionErrorHandler(attributionManager), resultHandler);
    }

    /**
     * Pre-increment makes the first call wait 10 s, the second 100 s and the third 1000 s; the
     * cast truncates the double from Math.pow.
     */
    public final void scheduleRetry() {
        // Waits 10^retryCount seconds before the next request
        long delay = (long) Math.pow(10, ++retryCount);
        final class ScheduledRequest extends Lambda implements Function0 {
            public ScheduledRequest() {
                super(0);
            }

            @Override
            public Object invoke() {
                AttributionManager.requestAttribution(AttributionManager.this);
                return Unit.INSTANCE;
            }
        }
        // The delayed task calls requestAttribution on the CPU thread, whose handlers can call
        // scheduleRetry again, so retries keep going with growing delays.
        TaskScheduler.runOnCpuDelayed(new TimeSpan(delay, TimeUnit.SECONDS), new ScheduledRequest());
    }
}

package attribution.core;

import ir.dorravo.AttributionData;
import ir.dorravo.AttributionListener;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.TimeSpan;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.SingleUtils;

import java.util.concurrent.TimeUnit;

import m.y.d.q;

import app.core.MetrixLifecycle;
import app.metrix.events.EventCourier;
import network.ApiProvider;
import session.AppLifecycleListener;
import storage.ApplicationInfoHelper;
import storage.MetrixStorage;
import storage.MetrixStorageEntry;

/**
 * Requests attribution from the server and delivers it to the listener. The flags and the data
 * persist in storage.
 */
public final class AttributionManager {
    // Property references handed to the storage entries' getValue/setValue
    public static final m.b0.i_2[] delegatedProperties;
    /**
     * Kept in memory only. scheduleRetry raises it, and each request logs it.
     */
    public int retryCount;
    /**
     * Set by AttributionListenerAction. While it is null, results are stored but not delivered.
     */
    public AttributionListener attributionListener;
    public final MetrixLifecycle metrixLifecycle;
    public final ApiProvider networkCourier;
    public final EventCourier eventCourier;
    public final ApplicationInfoHelper applicationInfoHelper;
    public final AppLifecycleListener appLifecycleListener;
    public final MetrixStorageEntry attributionRetrieved;
    public final MetrixStorageEntry listenerCalled;
    public final MetrixStorageEntry attributionData;

    static {
        // The handlers rely on this slot order: 0 attributionRetrieved, 1 listenerCalled, 2
        // attributionData.
        m.b0.i_2[] properties = new m.b0.i_2[3];
        m.y.d.l_2 retrievedProperty = new m.y.d.l_2(q.a(AttributionManager.class), "attributionRetrieved", "getAttributionRetrieved()Z");
        q.a(retrievedProperty);
        properties[0] = retrievedProperty;
        m.y.d.l_2 listenerCalledProperty = new m.y.d.l_2(q.a(AttributionManager.class), "listenerCalled", "getListenerCalled()Z");
        q.a(listenerCalledProperty);
        properties[1] = listenerCalledProperty;
        m.y.d.l_2 dataProperty = new m.y.d.l_2(q.a(AttributionManager.class), "attributionData",
                "getAttributionData()Lir/dorravo/AttributionData;");
        q.a(dataProperty);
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
        attributionData = metrixStorage.obj("attribution_data", new AttributionData(null, null, null, null, null, null, 63, null),
                AttributionData.class);
    }

    /**
     * Static so the task classes can call it. It does not change retryCount, and every outcome
     * goes to either AttributionResultHandler or AttributionErrorHandler.
     */
    public static final void requestAttribution(AttributionManager attributionManager) {
        Logger.INSTANCE.trace("Attribution", "Requesting for attribution info",
                m.p_2.a("Retry count", Integer.valueOf(attributionManager.retryCount)));
        ApiProvider courier = attributionManager.networkCourier;
        l.b.a.b.p_2 attributionRequest = courier.getApi()
                .getAttribution(courier.appInfo.getAppId(), courier.deviceInfo.getMetrixId())
                .a(TaskScheduler.cpuThread());
        AttributionResultHandler resultHandler = new AttributionResultHandler(attributionManager);
        SingleUtils.subscribe(attributionRequest, new AttributionErrorHandler(attributionManager), resultHandler);
    }

    public final void scheduleRetry() {
        // Waits 10^retryCount seconds before the next request
        long delay = (long) Math.pow(10, ++retryCount);
        TimeUnit unit = TimeUnit.SECONDS;
        final class ScheduledRequest extends m.y.d.j_2 implements m.y.c.a {
            public ScheduledRequest() {
                super(0);
            }

            @Override
            public Object c() {
                AttributionManager.requestAttribution(AttributionManager.this);
                return m.t.a;
            }
        }
        // The scheduled request calls requestAttribution directly, so its outcome again reaches
        // the result or error handler.
        TaskScheduler.runOnCpuDelayed(new TimeSpan(delay, unit), new ScheduledRequest());
    }
}

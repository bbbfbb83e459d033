/*
 * Keeps the SDK config and the time of its last update in two persistent storage entries, and
 * refreshes the config from the server. updateConfig asks the API for the manifest's app id, hands
 * the response to SdkConfigConsumer, maps it with SdkConfigMapper and moves to the CPU thread.
 * OnConfigReceived then writes both entries, while OnConfigError only logs; either way the shared
 * MetrixLifecycle marks the config step as done. Both entries are read and written through the
 * property references built in the static block.
 */
package app.core;

import app.TimeUtils;
import storage.MetrixStorage;
import storage.MetrixStorageEntry;
import network.ApiProvider;
import network.SdkConfigConsumer;
import network.SdkConfigMapper;

import io.reactivex.rxjava3.core.Single;

import ir.dorravo.internal.SDKConfig;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.TimeSpan;
import ir.dorravo.utils.rx.RxUtils;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ConfigStore {

    public static final TimeSpan threeDayTimeout = new TimeSpan(3L, TimeUnit.DAYS);

    public static final ConfigDefaults defaults = new ConfigDefaults();

    /**
     * Also three days long, but built through TimeUtils.days instead of directly.
     */
    public static final TimeSpan defaultTimeout = TimeUtils.days(3L);

    public static final TimeSpan configRefreshInterval = new TimeSpan(30L, TimeUnit.MINUTES);

    public final MetrixLifecycle lifecycle;

    public final ApiProvider courier;

    /**
     * Created in the constructor under the key "sdk_config", with a fresh SDKConfig passed as the
     * default value.
     */
    public final MetrixStorageEntry configEntry;

    public final SDKConfig getConfig() {
        // Index 0 of configPropertyDelegates is the config property reference, which the entry
        // needs as the delegated property.
        return (SDKConfig) this.configEntry.getValue(this, configPropertyDelegates[0]);
    }

    /**
     * Fetches the config. The server time it carries is kept, a received config is stored, and the
     * lifecycle is told either way.
     */
    public final void updateConfig() {
        // The mapped value is what OnConfigReceived casts to SDKConfig, and observeOn makes both
        // callbacks run on the CPU thread.
        Single config = courier.getApi().getSdkConfig(courier.appManifest.getAppId())
                .doOnSuccess(new SdkConfigConsumer(courier))
                .map(SdkConfigMapper.INSTANCE)
                .observeOn(TaskScheduler.cpuThread());
        // Returns at once without a result; callers learn that the fetch finished only through the
        // lifecycle's config relay.
        RxUtils.subscribe(config, new OnConfigError(this), new OnConfigReceived(this));
    }

    /**
     * Index 0 is the config property and index 1 is configLastUpdateTime; getConfig and
     * OnConfigReceived rely on this order.
     */
    public static final KProperty[] configPropertyDelegates;

    /**
     * Created under "config_last_update_time" with a default of zero milliseconds, and set to
     * TimeUtils.now() each time a config is received.
     */
    public final MetrixStorageEntry configLastUpdateTimeEntry;

    /**
     * Read-only accessors for the three static time spans.
     */
    public static final class ConfigDefaults {
        public final TimeSpan getThreeDayTimeout() {
            return ConfigStore.threeDayTimeout;
        }

        public final TimeSpan getConfigRefreshInterval() {
            return ConfigStore.configRefreshInterval;
        }

        public final TimeSpan getDefaultTimeout() {
            return ConfigStore.defaultTimeout;
        }
    }

    public ConfigStore(MetrixLifecycle metrixLifecycle, ApiProvider networkCourier, MetrixStorage metrixStorage) {
        Intrinsics.checkParameterIsNotNull(metrixLifecycle, "metrixLifecycle");
        Intrinsics.checkParameterIsNotNull(networkCourier, "networkCourier");
        Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");
        this.lifecycle = metrixLifecycle;
        this.courier = networkCourier;
        this.configEntry = metrixStorage.obj("sdk_config", new SDKConfig(), SDKConfig.class);
        this.configLastUpdateTimeEntry = metrixStorage.obj("config_last_update_time", new TimeSpan(0, TimeUnit.MILLISECONDS), TimeSpan.class);
    }

    // Property references backing the storage delegates.
    static {
        // The order must match the indexes used elsewhere: 0 for config, 1 for
        // configLastUpdateTime.
        KProperty[] properties = new KProperty[2];
        MutablePropertyReference1Impl configReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfigStore.class), "config", "getConfig()Lir/dorravo/internal/SDKConfig;");
        Reflection.mutableProperty1(configReference);
        properties[0] = configReference;
        MutablePropertyReference1Impl lastUpdateReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfigStore.class), "configLastUpdateTime",
                "getConfigLastUpdateTime()Lir/dorravo/utils/TimeSpan;");
        Reflection.mutableProperty1(lastUpdateReference);
        properties[1] = lastUpdateReference;
        configPropertyDelegates = properties;
    }
}

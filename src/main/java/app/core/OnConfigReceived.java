/*
 * Success callback for ConfigStore.updateConfig. It logs the new config, stores it in the config
 * entry, records the current time as the last update time, and then notifies the lifecycle.
 */
package app.core;

import app.TimeUtils;

import ir.dorravo.internal.SDKConfig;
import ir.dorravo.utils.TimeSpan;
import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnConfigReceived extends Lambda implements Function1 {
    public final ConfigStore configStore;

    public OnConfigReceived(ConfigStore configStore) {
        super(1);
        this.configStore = configStore;
    }

    @Override
    public Object invoke(Object value) {
        SDKConfig config = (SDKConfig) value;
        Logger.INSTANCE.info("Config", "New SDK config retrieved", TuplesKt.to("Config", config));
        // The null check comes after logging, so a null config is logged first and then throws
        // here.
        Intrinsics.checkExpressionValueIsNotNull(config, "it");
        configStore.configEntry.setValue(configStore, ConfigStore.configPropertyDelegates[0], config);
        TimeSpan now = TimeUtils.now();
        configStore.configLastUpdateTimeEntry.setValue(configStore, ConfigStore.configPropertyDelegates[1], now);
        // The notification comes last, so observers of config updates run only after both values
        // have been written.
        configStore.lifecycle.notifyConfigUpdated();
        return Unit.INSTANCE;
    }
}

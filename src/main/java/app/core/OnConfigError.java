/*
 * Error callback for ConfigStore.updateConfig. It logs the failure as a warning and still marks
 * the config step as done, so anything waiting on observeConfigUpdates goes on instead of waiting
 * forever.
 */
package app.core;

import ir.dorravo.utils.log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnConfigError extends Lambda implements Function1 {
    public final ConfigStore configStore;

    public OnConfigError(ConfigStore configStore) {
        super(1);
        this.configStore = configStore;
    }

    @Override
    public Object invoke(Object value) {
        Throwable error = (Throwable) value;
        Intrinsics.checkParameterIsNotNull(error, "it");
        Logger.INSTANCE.warn("Config", "Failed to retrieve SDK config", error);
        configStore.lifecycle.notifyConfigUpdated();
        return Unit.INSTANCE;
    }
}

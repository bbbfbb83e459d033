package app.core;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;
import ir.dorravo.utils.TimeSpan;
import ir.dorravo.utils.log.Logger;

import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * ServerTimeManager is responsible for maintaining the time difference between server time
 * and device's local time.
 */
public final class ServerTimeManager {
    public final MetrixStorageEntry<TimeSpan> serverDifferenceTimeStore;

    public ServerTimeManager(MetrixStorage metrixStorage) {
        // The difference is stored under "server_time_difference". It defaults to zero, so server
        // time equals device time until an update is stored.
        serverDifferenceTimeStore = metrixStorage.obj("server_time_difference",
                new TimeSpan(0, TimeUnit.MILLISECONDS), TimeSpan.class);
    }

    public final TimeSpan getServerDifferenceTime() {
        return serverDifferenceTimeStore.getValue(this, propertyDelegates[0]);
    }

    /**
     * Updates the stored server difference, only if it is at least one hour.
     *
     * @param serverTime server time.
     */
    public final void updateServerDifferenceTime(TimeSpan serverTime) {
        Logger.INSTANCE.debug("Config", "Updating server time difference.", TuplesKt.to("Server time", serverTime));
        // The difference is server minus device clock, positive when the server is ahead. Example:
        // server 10:00 and device 08:30 give +90 minutes.
        TimeSpan difference = new TimeSpan(
                serverTime.inMillis() - System.currentTimeMillis(),
                TimeUnit.MILLISECONDS
        );

        // if the difference is at least one hour, update the difference
        if (difference.abs().compareTo(new TimeSpan(1L, TimeUnit.HOURS)) >= 0) {
            // Differences under one hour are never stored, so the previous value (initially zero)
            // stays in effect.
            serverDifferenceTimeStore.setValue(this, propertyDelegates[0], difference);
        }
    }

    /**
     * Returns current server time, which is equal to the difference time from server time added
     * to the current device time.
     *
     * @return returns object of {@link TimeSpan} which represents current server time.
     */
    public final TimeSpan getServerTime() {
        // Example: a stored +90 minutes is added to the current device millis on every call.
        return new TimeSpan(
                System.currentTimeMillis() + getServerDifferenceTime().inMillis(),
                TimeUnit.MILLISECONDS
        );
    }

    // Property reference for the delegated server time difference.
    public static final KProperty[] propertyDelegates;

    static {
        MutablePropertyReference1Impl serverDifferenceTimeProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ServerTimeManager.class),
                "serverDifferenceTime",
                "getServerDifferenceTime()Lir/dorravo/utils/TimeSpan;");
        Reflection.mutableProperty1(serverDifferenceTimeProperty);
        propertyDelegates = new KProperty[]{serverDifferenceTimeProperty};
    }
}

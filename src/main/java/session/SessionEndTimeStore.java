/*
 * Holds a persistent storage entry for the time the last session ended. SessionResetAction writes
 * it through setValue, passing this store and PROPERTIES[0] as the delegated property.
 */
package session;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;

import ir.dorravo.utils.TimeSpan;

import java.util.concurrent.TimeUnit;

public final class SessionEndTimeStore {

    public static final KProperty[] PROPERTIES;

    static {
        // Property reference for lastSessionEndTime, and the only element of PROPERTIES. It is
        // passed as the KProperty argument when the entry is read or written.
        MutablePropertyReference1Impl lastSessionEndTimeProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionEndTimeStore.class), "lastSessionEndTime", "getLastSessionEndTime()Lir/dorravo/utils/TimeSpan;");
        Reflection.mutableProperty1(lastSessionEndTimeProperty);
        PROPERTIES = new KProperty[]{lastSessionEndTimeProperty};
    }

    public final MetrixStorageEntry lastSessionEndTime;

    public SessionEndTimeStore(MetrixStorage metrixStorage) {
        Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");

        // Stored under the key last_session_end_time with TimeSpan as its type. The default handed
        // to the storage is a zero-millisecond TimeSpan.
        lastSessionEndTime = metrixStorage.obj("last_session_end_time", new TimeSpan(0, TimeUnit.MILLISECONDS), TimeSpan.class);
    }
}

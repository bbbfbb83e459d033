package session;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;

import ir.dorravo.utils.TimeSpan;

import java.util.concurrent.TimeUnit;

public final class SessionEndTimeStore {

    /**
     * Property metadata passed to the storage getter and setter. Index 0 is lastSessionEndTime.
     */
    public static final kotlin.reflect.KProperty[] PROPERTIES;

    static {
        kotlin.jvm.internal.MutablePropertyReference1Impl lastSessionEndTimeProperty = new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SessionEndTimeStore.class), "lastSessionEndTime", "getLastSessionEndTime()Lir/dorravo/utils/TimeSpan;");
        kotlin.jvm.internal.Reflection.mutableProperty1(lastSessionEndTimeProperty);
        PROPERTIES = new kotlin.reflect.KProperty[]{lastSessionEndTimeProperty};
    }

    public final MetrixStorageEntry lastSessionEndTime;

    public SessionEndTimeStore(MetrixStorage metrixStorage) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");

        // Until a session has ended, the stored value defaults to time 0 in milliseconds.
        lastSessionEndTime = metrixStorage.obj("last_session_end_time", new TimeSpan(0, TimeUnit.MILLISECONDS), TimeSpan.class);
    }
}

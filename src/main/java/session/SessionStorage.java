package session;

import app.metrix.utils.IdGenerator;
import storage.MetrixStorage;
import storage.MetrixStorageEntry;

public final class SessionStorage {
    /**
     * Property metadata for storage access. Index 0 is sessionId and index 1 is sessionNumber, and
     * SessionResetAction relies on that order.
     */
    public static final kotlin.reflect.KProperty[] PROPERTIES;

    static {
        kotlin.jvm.internal.MutablePropertyReference1Impl sessionIdProperty = new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SessionStorage.class), "sessionId", "getSessionId()Ljava/lang/String;");
        kotlin.jvm.internal.Reflection.mutableProperty1(sessionIdProperty);
        kotlin.jvm.internal.MutablePropertyReference1Impl sessionNumberProperty = new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SessionStorage.class), "sessionNumber", "getSessionNumber()I");
        kotlin.jvm.internal.Reflection.mutableProperty1(sessionNumberProperty);
        PROPERTIES = new kotlin.reflect.KProperty[]{sessionIdProperty, sessionNumberProperty};
    }

    public final MetrixStorageEntry sessionIdStore;
    public final MetrixStorageEntry sessionNumberStore;

    public SessionStorage(MetrixStorage metrixStorage) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");

        // A fresh id is generated on every construction, but it is only the default used when
        // nothing is stored yet.
        this.sessionIdStore = metrixStorage.string("user_session_id", IdGenerator.INSTANCE.generateId(16));
        // Starts at 0 and grows by one on each session reset.
        this.sessionNumberStore = metrixStorage.obj("user_session_number", 0, Integer.class);
    }

    public final String getSessionId() {
        return (String) this.sessionIdStore.getValue(this, PROPERTIES[0]);
    }

    public final int getSessionNumber() {
        return ((Number) this.sessionNumberStore.getValue(this, PROPERTIES[1])).intValue();
    }
}

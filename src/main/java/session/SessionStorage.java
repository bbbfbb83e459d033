/*
 * Holds the persistent current session id and session number as two storage entries. They are read
 * through getSessionId and getSessionNumber with the matching references from PROPERTIES.
 * SessionResetAction writes both entries when a new session starts.
 */
package session;

import app.metrix.utils.IdGenerator;
import storage.MetrixStorage;
import storage.MetrixStorageEntry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SessionStorage {
    /**
     * Index 0 is sessionId and index 1 is sessionNumber. Calls to getValue and setValue must pass
     * the reference that matches the entry.
     */
    public static final KProperty[] PROPERTIES;

    static {
        MutablePropertyReference1Impl sessionIdProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionStorage.class), "sessionId", "getSessionId()Ljava/lang/String;");
        Reflection.mutableProperty1(sessionIdProperty);
        MutablePropertyReference1Impl sessionNumberProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionStorage.class), "sessionNumber", "getSessionNumber()I");
        Reflection.mutableProperty1(sessionNumberProperty);
        PROPERTIES = new KProperty[]{sessionIdProperty, sessionNumberProperty};
    }

    public final MetrixStorageEntry sessionIdStore;
    public final MetrixStorageEntry sessionNumberStore;

    public SessionStorage(MetrixStorage metrixStorage) {
        Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");

        // The default id is generated on every construction of this storage and handed to the
        // user_session_id entry as its default.
        this.sessionIdStore = metrixStorage.string("user_session_id", IdGenerator.INSTANCE.generateId(16));
        // The session number defaults to 0 under the key user_session_number, so the first reset
        // makes it 1.
        this.sessionNumberStore = metrixStorage.obj("user_session_number", 0, Integer.class);
    }

    public final String getSessionId() {
        return (String) this.sessionIdStore.getValue(this, PROPERTIES[0]);
    }

    public final int getSessionNumber() {
        // The entry is typed through Integer, so the value is read as a Number and narrowed to
        // int.
        return ((Number) this.sessionNumberStore.getValue(this, PROPERTIES[1])).intValue();
    }
}

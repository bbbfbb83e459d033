package session;

import attribution.core.storage.IdGenerator;
import attribution.core.storage.SdkStorage;
import attribution.core.storage.StorageEntry;

public final class SessionStorage {
    /**
     * Property metadata for storage access. Index 0 is sessionId and index 1 is sessionNumber, and
     * SessionResetAction relies on that order.
     */
    public static final m.b0.i_2[] PROPERTIES;

    static {
        m.y.d.l_2 sessionIdProperty = new m.y.d.l_2(m.y.d.q.a(SessionStorage.class), "sessionId", "getSessionId()Ljava/lang/String;");
        m.y.d.q.a(sessionIdProperty);
        m.y.d.l_2 sessionNumberProperty = new m.y.d.l_2(m.y.d.q.a(SessionStorage.class), "sessionNumber", "getSessionNumber()I");
        m.y.d.q.a(sessionNumberProperty);
        PROPERTIES = new m.b0.i_2[]{sessionIdProperty, sessionNumberProperty};
    }

    public final StorageEntry sessionIdStore;
    public final StorageEntry sessionNumberStore;

    public SessionStorage(SdkStorage metrixStorage) {
        m.y.d.i_2.b(metrixStorage, "metrixStorage");

        // A fresh id is generated on every construction, but it is only the default used when
        // nothing is stored yet.
        this.sessionIdStore = metrixStorage.storedString("user_session_id", IdGenerator.INSTANCE.generateId(16));
        // Starts at 0 and grows by one on each session reset.
        this.sessionNumberStore = metrixStorage.storedInt("user_session_number", 0);
    }

    public final String getSessionId() {
        return (String) this.sessionIdStore.getValue(this, PROPERTIES[0]);
    }

    public final int getSessionNumber() {
        return ((Number) this.sessionNumberStore.getValue(this, PROPERTIES[1])).intValue();
    }
}

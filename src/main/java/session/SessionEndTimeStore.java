package session;

import attribution.core.storage.SdkStorage;
import attribution.core.storage.StorageEntry;

import ir.dorravo.utils.Time;

import java.util.concurrent.TimeUnit;

public final class SessionEndTimeStore {

    /**
     * Property metadata passed to the storage getter and setter. Index 0 is lastSessionEndTime.
     */
    public static final m.b0.i_2[] PROPERTIES;

    static {
        m.y.d.l_2 lastSessionEndTimeProperty = new m.y.d.l_2(m.y.d.q.a(SessionEndTimeStore.class), "lastSessionEndTime", "getLastSessionEndTime()Lir/dorravo/utils/Time;");
        m.y.d.q.a(lastSessionEndTimeProperty);
        PROPERTIES = new m.b0.i_2[]{lastSessionEndTimeProperty};
    }

    public final StorageEntry lastSessionEndTime;

    public SessionEndTimeStore(SdkStorage metrixStorage) {
        m.y.d.i_2.b(metrixStorage, "metrixStorage");

        // Until a session has ended, the stored value defaults to time 0 in milliseconds.
        lastSessionEndTime = metrixStorage.storedObject("last_session_end_time", new Time(0, TimeUnit.MILLISECONDS), Time.class);
    }
}

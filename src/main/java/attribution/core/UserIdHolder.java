package attribution.core;

import app.core.MetrixLifecycle;

import ir.dorravo.UserIdListener;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;

import m.y.d.q;

public final class UserIdHolder {
    // Property references handed to the storage entries' getValue/setValue
    public static final m.b0.i_2[] delegatedProperties;
    public UserIdListener userIdListener;
    public final MetrixLifecycle metrixLifecycle;
    public final MetrixStorageEntry userId;
    public final MetrixStorageEntry listenerCalled;

    static {
        // Slot 0 is userId and slot 1 is listenerCalled. getUserId depends on that order.
        m.b0.i_2[] properties = new m.b0.i_2[2];
        m.y.d.l_2 userIdProperty = new m.y.d.l_2(q.a(UserIdHolder.class), "userId", "getUserId()Ljava/lang/String;");
        q.a(userIdProperty);
        properties[0] = userIdProperty;
        m.y.d.l_2 listenerCalledProperty = new m.y.d.l_2(q.a(UserIdHolder.class), "listenerCalled", "getListenerCalled()Z");
        q.a(listenerCalledProperty);
        properties[1] = listenerCalledProperty;
        delegatedProperties = properties;
    }

    /**
     * Both values live in storage, so they outlast this instance. getUserId returns the default
     * given here until a value is saved.
     */
    public UserIdHolder(MetrixLifecycle metrixLifecycle, MetrixStorage metrixStorage) {
        this.metrixLifecycle = metrixLifecycle;
        userId = metrixStorage.string("metrix_user_id", "");
        listenerCalled = metrixStorage.bool("userId_listener_called", false);
    }

    public final String getUserId() {
        return (String) userId.getValue(this, delegatedProperties[0]);
    }
}

/*
 * Keeps the server-assigned user id in storage and tells a registered listener about it once. Both
 * updateUserId and setUserIdListener end in notifyListener, so the listener fires on whichever of
 * the two arrives second. This holds only while the stored id is non-empty and the stored
 * listenerCalled flag is false.
 */
package attribution.core;

import app.core.MetrixLifecycle;

import ir.dorravo.UserIdListener;
import ir.dorravo.internal.TaskScheduler;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;

import kotlin.Unit;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class UserIdHolder {
    // Property references handed to the storage entries' getValue/setValue
    public static final KProperty[] delegatedProperties;
    /**
     * Null until setUserIdListener is called. Replacing it does not re-send an id already
     * delivered, because listenerCalled stays true.
     */
    public UserIdListener userIdListener;
    public final MetrixLifecycle metrixLifecycle;
    public final MetrixStorageEntry userId;
    public final MetrixStorageEntry listenerCalled;

    static {
        // Index 0 is userId and index 1 is listenerCalled, matching the getValue and setValue
        // calls below.
        KProperty[] properties = new KProperty[2];
        MutablePropertyReference1Impl userIdProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserIdHolder.class), "userId", "getUserId()Ljava/lang/String;");
        Reflection.mutableProperty1(userIdProperty);
        properties[0] = userIdProperty;
        MutablePropertyReference1Impl listenerCalledProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserIdHolder.class), "listenerCalled", "getListenerCalled()Z");
        Reflection.mutableProperty1(listenerCalledProperty);
        properties[1] = listenerCalledProperty;
        delegatedProperties = properties;
    }

    public UserIdHolder(MetrixLifecycle metrixLifecycle, MetrixStorage metrixStorage) {
        this.metrixLifecycle = metrixLifecycle;
        // The empty-string default is how notifyListener tells that no id has been stored yet.
        userId = metrixStorage.string("metrix_user_id", "");
        listenerCalled = metrixStorage.bool("userId_listener_called", false);
    }

    public final String getUserId() {
        return (String) userId.getValue(this, delegatedProperties[0]);
    }

    /**
     * Keeps the id the server gave this user.
     */
    public final void updateUserId(String id) {
        userId.setValue(this, delegatedProperties[0], id);
        notifyListener();
    }

    public final void setUserIdListener(UserIdListener listener) {
        userIdListener = listener;
        notifyListener();
    }

    /**
     * The listener gets the id once, on the UI thread, as soon as both are there.
     */
    public final void notifyListener() {
        String id = getUserId();
        UserIdListener listener = userIdListener;
        if (listener != null && !id.isEmpty() && !(Boolean) listenerCalled.getValue(this, delegatedProperties[1])) {
            // The id and the listener are captured now, so the UI task delivers them even if
            // either field changes before it runs.
            TaskScheduler.runOnUi(() -> {
                listener.onUserIdReceived(id);
                return Unit.INSTANCE;
            });
            // Set right after posting, so a later updateUserId with a different id does not notify
            // again.
            listenerCalled.setValue(this, delegatedProperties[1], Boolean.TRUE);
        }
    }
}

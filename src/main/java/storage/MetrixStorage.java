/*
 * Hands out typed entries that all share one SharedPreferences file. Each entry gets a JSON
 * adapter from the Serializer for the requested class.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import ir.dorravo.internal.Serializer;

/**
 * The SDK's key-value store: SharedPreferences holding each value as JSON through the Serializer.
 */
public final class MetrixStorage {

    public final Serializer serializer;
    public final SharedPreferences preferences;

    public MetrixStorage(Serializer serializer, Context context) {
        this.serializer = serializer;
        // Every instance over the same app opens the same "sdk_storage" file. Entries with equal
        // keys therefore read and write one value, even across instances.
        this.preferences = context.getSharedPreferences("sdk_storage", Context.MODE_PRIVATE);
    }

    public final <T> MetrixStorageEntry<T> obj(String key, T defaultValue, Class<T> type) {
        // Nothing is read here; the returned entry goes to the preferences on each getValue.
        return new MetrixStorageEntry<>(preferences, key, defaultValue, serializer.adapter(type));
    }

    public final MetrixStorageEntry<Boolean> bool(String key, boolean defaultValue) {
        // The boolean default is boxed so the generic obj path and a Boolean adapter apply.
        return obj(key, defaultValue, Boolean.class);
    }

    public final MetrixStorageEntry<String> string(String key, String defaultValue) {
        return obj(key, defaultValue, String.class);
    }
}

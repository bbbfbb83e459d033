package storage;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

import kotlin.reflect.KProperty;

/**
 * One value in MetrixStorage. Every read goes to the preferences, so entries over the same key see
 * the same value; the default is returned until a value is set or when the stored one can't be read.
 */
public final class MetrixStorageEntry<T> {

    public final SharedPreferences preferences;
    public final String key;
    public final T defaultValue;
    public final JsonAdapter<T> adapter;

    public MetrixStorageEntry(SharedPreferences preferences, String key, T defaultValue, JsonAdapter<T> adapter) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.adapter = adapter;
    }

    public final T getValue(Object thisRef, KProperty property) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            T value = adapter.fromJson(json);
            return value == null ? defaultValue : value;
        } catch (IOException e) {
            return defaultValue;
        }
    }

    public final void setValue(Object thisRef, KProperty property, T value) {
        preferences.edit().putString(key, adapter.toJson(value)).apply();
    }
}

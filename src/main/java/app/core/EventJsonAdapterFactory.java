package app.core;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.metrix.events.Event;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives Moshi the custom adapter for Event only. Returning null tells Moshi to try the next
 * factory, so other types, subtypes included, fall through.
 */
public final class EventJsonAdapterFactory implements JsonAdapter.Factory {

    public static final EventJsonAdapterFactory INSTANCE = new EventJsonAdapterFactory();

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> set, Moshi moshi) {
        Event.Adapter adapter = null;
        if (Intrinsics.areEqual(type, Event.class)) {
            Intrinsics.checkExpressionValueIsNotNull(moshi, "moshi");
            adapter = new Event.Adapter(moshi);
        }
        return adapter;
    }
}

package app.core;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.dorravo.messaging.Message;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives Moshi the custom adapter for Message only. Returning null tells Moshi to try the next
 * factory, so other types, subtypes included, fall through.
 */
public final class EventJsonAdapterFactory implements JsonAdapter.Factory {

    public static final EventJsonAdapterFactory INSTANCE = new EventJsonAdapterFactory();

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> set, Moshi moshi) {
        Message.Adapter adapter = null;
        if (Intrinsics.areEqual(type, Message.class)) {
            Intrinsics.checkExpressionValueIsNotNull(moshi, "moshi");
            adapter = new Message.Adapter(moshi);
        }
        return adapter;
    }
}

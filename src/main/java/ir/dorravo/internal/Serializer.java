/*
 * Builds a single Moshi at construction and hands it, or adapters from it, to the rest of the SDK.
 * The SDK's own adapters go in first, and MoshiBuilderConfigurer then adds to the same builder
 * before build.
 */
package ir.dorravo.internal;

import app.core.MoshiBuilderConfigurer;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;

import ir.dorravo.messaging.Parcel;
import ir.dorravo.utils.TimeSpan;

import java.util.concurrent.TimeUnit;

/**
 * The SDK's one Moshi. Events go through their own adapter, parcels write themselves, and a
 * TimeSpan is a number of milliseconds.
 */
public final class Serializer {

    public final Moshi jsonParser;

    public Serializer() {
        // Moshi consults adapters in the order they were added, so these two take precedence over
        // any TimeSpan or Parcel adapter the configurer adds later.
        Moshi.Builder builder = new Moshi.Builder().add(new TimeSpanAdapter()).add(Parcel.ADAPTER_FACTORY);
        MoshiBuilderConfigurer.INSTANCE.invoke(builder);
        jsonParser = builder.build();
    }

    public final Moshi getJsonParser() {
        return jsonParser;
    }

    public final <T> JsonAdapter<T> adapter(Class<T> type) {
        return jsonParser.adapter(type);
    }

    public static final class TimeSpanAdapter {
        @ToJson
        public long toJson(TimeSpan time) {
            return time.inMillis();
        }

        @FromJson
        public TimeSpan fromJson(long millis) {
            return new TimeSpan(millis, TimeUnit.MILLISECONDS);
        }
    }
}

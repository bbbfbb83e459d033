/*
 * Defines the base type for stamps, pieces of data each tagged with a StampType that can write
 * themselves as JSON fields or return themselves as a map. ParcelStampAdapter lets Moshi write
 * stamps but not read them: it opens a JSON object, has the stamp write its fields using the
 * adapter's Moshi, then closes the object, while reading is refused.
 */
package ir.dorravo.messaging.stamps;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public abstract class ParcelStamp {

    static {
        new StampDefaults();
    }

    public abstract StampType getStampType();

    /**
     * The adapter calls this between beginObject and endObject, so an implementation writes only
     * name and value pairs and must not open or close the enclosing object itself.
     */
    public abstract void writeJson(Moshi moshi, JsonWriter writer) throws IOException;

    public abstract Map<String, Object> toMap();

    public static class ParcelStampAdapter extends JsonAdapter {
        public final Moshi moshi;

        public ParcelStampAdapter(Moshi moshi) {
            Intrinsics.checkParameterIsNotNull(moshi, "moshi");
            this.moshi = moshi;
        }

        @Override
        public Object fromJson(JsonReader reader) {
            // fromJson() always throws, so the following line is never reached
            fromJson();
            throw null;
        }

        /**
         * A null writer writes nothing. A null stamp still gets beginObject() and endObject()
         * with nothing written between them.
         */
        @Override
        public void toJson(JsonWriter writer, Object value) throws IOException {
            ParcelStamp stamp = (ParcelStamp) value;
            if (writer != null) {
                writer.beginObject();
                if (stamp != null) {
                    stamp.writeJson(this.moshi, writer);
                }
                writer.endObject();
            }
        }

        /**
         * Throws NotImplementedError on every call.
         */
        public ParcelStamp fromJson() {
            throw new NotImplementedError("ParcelStamp json parsing is not supported");
        }
    }


    public static final class StampDefaults {
    }

}

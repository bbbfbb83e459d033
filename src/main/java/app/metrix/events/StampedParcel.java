/*
 * Parcel that also carries stamps. Its JSON is the base parcel's fields followed by a "metaData"
 * object that holds one nested object per stamp, named by the stamp type's name.
 */
package app.metrix.events;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import ir.dorravo.messaging.Parcel;
import ir.dorravo.messaging.stamps.ParcelStamp;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StampedParcel extends Parcel {
    public final List<ParcelStamp> stamps;

    public StampedParcel(Parcel parcel, List<? extends ParcelStamp> stamps) {
        // Reuses the wrapped parcel's id and events. The parcel is dereferenced before the null
        // checks run, so a null parcel fails with a NullPointerException rather than the Kotlin
        // check message.
        super(parcel.getId(), parcel.getEvents());
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        Intrinsics.checkParameterIsNotNull(stamps, "stamps");
        this.stamps = (List<ParcelStamp>) stamps;
    }

    @Override
    public void writeJson(Moshi moshi, JsonWriter writer) throws IOException {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        Intrinsics.checkParameterIsNotNull(writer, "writer");

        ParcelStamp.ParcelStampAdapter stampAdapter = new ParcelStamp.ParcelStampAdapter(moshi);
        // The base fields are written first, then metaData is added through the same writer.
        super.writeJson(moshi, writer);
        writer.name("metaData");
        writer.beginObject();

        for (ParcelStamp stamp : stamps) {
            // Stamps are written in list order; two stamps with the same stamp name produce
            // duplicate keys inside metaData.
            writer.name(stamp.getStampType().getStampName());
            writer.beginObject();
            stamp.writeJson(stampAdapter.moshi, writer);
            writer.endObject();
        }

        writer.endObject();
    }
}

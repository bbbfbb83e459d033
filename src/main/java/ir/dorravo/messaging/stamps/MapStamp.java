package ir.dorravo.messaging.stamps;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Map;

/**
 * A stamp whose JSON is its toMap(), one field per entry; null values are left out.
 */
public abstract class MapStamp extends ParcelStamp {

    @Override
    public void writeJson(Moshi moshi, JsonWriter writer) throws IOException {
        JsonAdapter<Object> valueAdapter = moshi.adapter(Object.class);
        for (Map.Entry<String, Object> entry : toMap().entrySet()) {
            writer.name(entry.getKey());
            valueAdapter.toJson(writer, entry.getValue());
        }
    }
}

package attribution.core;

import java.util.LinkedHashMap;
import java.util.Map;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;

/**
 * The user attributes the app has set. attributes is read from MetrixStorage when this store is
 * built, and what putAll adds to it is written back.
 */
public final class UserAttributesStore {

    public final MetrixStorageEntry<Map> storedAttributes;
    public final Map<String, String> attributes;

    public UserAttributesStore(MetrixStorage metrixStorage) {
        storedAttributes = metrixStorage.obj("user_attributes", new LinkedHashMap<>(), Map.class);
        attributes = new LinkedHashMap<String, String>(storedAttributes.getValue(this, null)) {
            @Override
            public void putAll(Map<? extends String, ? extends String> values) {
                super.putAll(values);
                storedAttributes.setValue(UserAttributesStore.this, null, this);
            }
        };
    }
}

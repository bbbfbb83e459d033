package ir.dorravo.messaging.stamps;

import attribution.core.UserAttributesStore;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserAttributesStamp extends MapStamp {

    /**
     * A copy taken when the stamp is made, so later changes don't reach a parcel being written.
     */
    public final Map<String, String> attributes;

    public UserAttributesStamp(UserAttributesStore userAttributesStore) {
        this.attributes = new LinkedHashMap<>(userAttributesStore.attributes);
    }

    @Override
    public StampType getStampType() {
        return StampType.USER_GLOBAL_ATTRIBUTES_STAMP;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.putAll(attributes);
        return map;
    }
}

/*
 * Writes the current user id as the stamp's only field.
 */
package ir.dorravo.messaging.stamps;

import attribution.core.UserIdHolder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserInfoStamp extends MapStamp {

    public final UserIdHolder userIdHolder;

    public UserInfoStamp(UserIdHolder userIdHolder) {
        this.userIdHolder = userIdHolder;
    }

    @Override
    public StampType getStampType() {
        return StampType.USER_INFO_STAMP;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The id is read when toMap runs, not when the stamp is built, so a later id is picked up;
        // a null id leaves the field out.
        map.put("userId", userIdHolder.getUserId());
        return map;
    }
}

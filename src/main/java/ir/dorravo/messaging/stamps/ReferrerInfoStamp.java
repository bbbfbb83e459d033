/*
 * Turns the captured ReferrerData into stamp fields, with the two times written as millisecond
 * numbers.
 */
package ir.dorravo.messaging.stamps;

import ir.dorravo.ReferrerData;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReferrerInfoStamp extends MapStamp {

    public final ReferrerData referrerData;

    public ReferrerInfoStamp(ReferrerData referrerData) {
        this.referrerData = referrerData;
    }

    @Override
    public StampType getStampType() {
        return StampType.REFERRER_INFO_STAMP;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        // captured is a primitive, so available is always written, as false when nothing was
        // captured rather than missing.
        map.put("available", referrerData.captured);
        map.put("referrer", referrerData.referrer);
        // A missing time maps to null, and the key is then left out; a TimeSpan of 1.5 seconds is
        // written as 1500.
        map.put("installBegin", referrerData.installBegin == null ? null : referrerData.installBegin.inMillis());
        map.put("installEnd", referrerData.installEnd == null ? null : referrerData.installEnd.inMillis());
        return map;
    }
}

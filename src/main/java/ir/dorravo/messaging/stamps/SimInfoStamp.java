/*
 * Turns the SIM's operator name, operator code and country into stamp fields, read from
 * TelephonyHelper on each call.
 */
package ir.dorravo.messaging.stamps;

import app.info.TelephonyHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SimInfoStamp extends MapStamp {

    public final TelephonyHelper telephonyHelper;

    public SimInfoStamp(TelephonyHelper telephonyHelper) {
        this.telephonyHelper = telephonyHelper;
    }

    @Override
    public StampType getStampType() {
        return StampType.SIM_INFO_STAMP;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("operatorName", telephonyHelper.getSimOperatorName());
        map.put("operator", telephonyHelper.getSimOperator());
        // Any of these three that TelephonyHelper returns as null is dropped from the written
        // JSON.
        map.put("country", telephonyHelper.getSimCountryIso());
        return map;
    }
}

/*
 * Turns OS, hardware, language and screen details into stamp fields; the JSON keeps this insertion
 * order.
 */
package ir.dorravo.messaging.stamps;

import android.util.DisplayMetrics;

import app.info.DeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceInfoStamp extends MapStamp {

    public final DeviceInfo deviceInfo;

    public DeviceInfoStamp(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public StampType getStampType() {
        return StampType.DEVICE_INFO_STAMP;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Display metrics are read once, so the three screen fields come from the same snapshot.
        DisplayMetrics metrics = deviceInfo.getDisplayMetrics();
        // os is a constant; every other value comes from DeviceInfo on each call.
        map.put("os", "android");
        map.put("osVersion", deviceInfo.getOsVersion());
        map.put("apiLevel", deviceInfo.getApiLevel());
        map.put("manufacturer", deviceInfo.getManufacturer());
        map.put("model", deviceInfo.getModel());
        map.put("language", deviceInfo.getLanguage());
        map.put("phoneType", deviceInfo.getPhoneType());
        map.put("screenWidth", metrics.widthPixels);
        map.put("screenHeight", metrics.heightPixels);
        // densityDpi is dots per inch, for example 480 on an xxhdpi screen, not a scale factor
        // such as 3.0.
        map.put("screenDensity", metrics.densityDpi);
        return map;
    }
}

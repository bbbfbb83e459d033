/*
 * Turns the current connection type and network operator name into stamp fields, asking
 * NetworkInfo on each toMap call.
 */
package ir.dorravo.messaging.stamps;

import app.info.NetworkInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConnectionInfoStamp extends MapStamp {

    public final NetworkInfo networkInfo;

    public ConnectionInfoStamp(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    @Override
    public StampType getStampType() {
        return StampType.CONNECTION_INFO_STAMP;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", networkInfo.getConnectionType());
        // A null operator name drops the operator key from the written JSON, leaving only type.
        map.put("operator", networkInfo.getNetworkOperatorName());
        return map;
    }
}

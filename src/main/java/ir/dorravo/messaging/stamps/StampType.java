/*
 * Lists the kinds of stamps, each paired with the short name string held in stampName, for example
 * APP_INFO_STAMP with "app".
 */
package ir.dorravo.messaging.stamps;

public enum StampType {
    ACQUISITION_INFO_STAMP("acquisition"),
    APP_INFO_STAMP("app"),
    REFERRER_INFO_STAMP("referrer"),
    LOCATION_INFO_STAMP("location"),
    CONNECTION_INFO_STAMP("connection"),
    DEVICE_INFO_STAMP("device"),
    SIM_INFO_STAMP("sim"),
    USER_INFO_STAMP("user"),
    SYSTEM_ATTRIBUTES_STAMP("systemAttr"),
    USER_GLOBAL_ATTRIBUTES_STAMP("userAttr");

    /**
     * Set once in the constructor and never changed.
     */
    public final String stampName;

    StampType(String name) {
        this.stampName = name;
    }

    public final String getStampName() {
        return this.stampName;
    }
}

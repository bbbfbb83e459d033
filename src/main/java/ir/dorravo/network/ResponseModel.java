package ir.dorravo.network;

import ir.dorravo.utils.TimeSpan;

/**
 * The server's answer to a sent parcel: the user id it knows this device by, and its clock.
 */
public final class ResponseModel {

    public String userId;

    public TimeSpan timestamp;
}

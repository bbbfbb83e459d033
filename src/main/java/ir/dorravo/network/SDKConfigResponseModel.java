package ir.dorravo.network;

import ir.dorravo.internal.SDKConfig;
import ir.dorravo.utils.TimeSpan;

/**
 * The server's answer to a config request: its clock and the config.
 */
public final class SDKConfigResponseModel {

    public TimeSpan timestamp;

    public SDKConfig config;
}

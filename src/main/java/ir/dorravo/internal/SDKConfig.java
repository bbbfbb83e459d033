package ir.dorravo.internal;

import ir.dorravo.utils.TimeSpan;

import java.util.concurrent.TimeUnit;

/**
 * The SDK settings the server sends. The defaults apply until a config has been fetched.
 */
public final class SDKConfig {

    /**
     * Whether tracked events are sent at all.
     */
    public boolean postEvents = true;

    /**
     * The public key of the Sentry project that SDK errors are reported to; null until the server
     * sends one.
     */
    public String sentryKey;

    /**
     * How long the app stays in the background before its session ends.
     */
    public TimeSpan sessionEndThreshold = new TimeSpan(30L, TimeUnit.SECONDS);

    @Override
    public String toString() {
        return "SDKConfig(postEvents=" + postEvents + ", sentryKey=" + sentryKey + ", sessionEndThreshold="
                + sessionEndThreshold + ")";
    }
}

/*
 * Static helpers that wrap the device clock, or a given count of days or seconds, in a TimeSpan of
 * the matching unit.
 */
package app;

import ir.dorravo.utils.TimeSpan;

import java.util.concurrent.TimeUnit;

/**
 * Builds TimeSpans: the device clock now, and fixed lengths.
 */
public final class TimeUtils {

    public static TimeSpan now() {
        // These are wall-clock milliseconds since the Unix epoch, so the value shifts if the user
        // changes the device time.
        return new TimeSpan(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public static TimeSpan days(long days) {
        return new TimeSpan(days, TimeUnit.DAYS);
    }

    public static TimeSpan seconds(long seconds) {
        return new TimeSpan(seconds, TimeUnit.SECONDS);
    }
}

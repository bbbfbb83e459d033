/*
 * Represents a length of time as an amount in a TimeUnit and reduces it to milliseconds for
 * comparison, equality, hashing, text and arithmetic. Results of plus and minus are always in
 * milliseconds, while abs keeps the original unit.
 */
package ir.dorravo.utils;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public class TimeSpan {
    public final long amount;
    public final TimeUnit unit;

    public TimeSpan(long amount, TimeUnit timeUnit) {
        Intrinsics.checkParameterIsNotNull(timeUnit, "timeUnit");
        this.amount = amount;
        unit = timeUnit;
    }

    public TimeSpan(int amount, TimeUnit timeUnit) {
        this((long) amount, timeUnit);
    }

    public final int compareTo(TimeSpan other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        long millis = inMillis();
        // Comparing in milliseconds lets spans in different units be ordered, e.g. 90 seconds
        // against 2 minutes gives 90000 < 120000, so -1.
        long otherMillis = other.inMillis();
        return millis < otherMillis ? -1 : (millis == otherMillis ? 0 : 1);
    }

    public final TimeSpan abs() {
        return new TimeSpan(Math.abs(amount), unit);
    }

    public final long inDays() {
        // TimeUnit conversion truncates, so 36 hours gives 1 day.
        return unit.toDays(amount);
    }

    public final TimeSpan minus(TimeSpan other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return new TimeSpan(inMillis() - other.inMillis(), TimeUnit.MILLISECONDS);
    }

    public final long inHours() {
        return unit.toHours(amount);
    }

    public final TimeSpan plus(TimeSpan other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return new TimeSpan(inMillis() + other.inMillis(), TimeUnit.MILLISECONDS);
    }

    public final long inMillis() {
        return unit.toMillis(amount);
    }

    public final long inMinutes() {
        return unit.toMinutes(amount);
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores the unit: 1 minute equals 60 seconds, and 500 microseconds equals 0
        // milliseconds because toMillis drops the fraction; hashCode uses the same milliseconds so
        // it stays consistent.
        return other instanceof TimeSpan && inMillis() == ((TimeSpan) other).inMillis();
    }

    public final long inSeconds() {
        return unit.toSeconds(amount);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(inMillis());
    }

    @Override
    public String toString() {
        return String.valueOf(inMillis());
    }
}

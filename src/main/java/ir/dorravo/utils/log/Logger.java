/*
 * Maps each level method to an android.util.Log priority: trace to VERBOSE, debug to DEBUG, info
 * to INFO, warn to WARN, error to ERROR and fatal to ASSERT. All of them funnel into log, which
 * builds one text and writes it with Log.println.
 */
package ir.dorravo.utils.log;

import android.util.Log;

import kotlin.Pair;

/**
 * The SDK's logger. Each message goes to android.util.Log under the given tag, followed by its
 * pairs as "key=value" and, when given, the throwable's stack trace.
 */
public final class Logger {

    public static final Logger INSTANCE = new Logger();

    public static final String DEFAULT_TAG = "Dorravo";

    public final void trace(String tag, String message, Pair... data) {
        log(Log.VERBOSE, tag, message, null, data);
    }

    public final void debug(String tag, String message, Pair... data) {
        log(Log.DEBUG, tag, message, null, data);
    }

    public final void info(String tag, String message, Pair... data) {
        log(Log.INFO, tag, message, null, data);
    }

    public final void warn(String tag, String message, Pair... data) {
        log(Log.WARN, tag, message, null, data);
    }

    public final void warn(String tag, String message, Throwable error, Pair... data) {
        log(Log.WARN, tag, message, error, data);
    }

    public final void error(String tag, String message, Pair... data) {
        log(Log.ERROR, tag, message, null, data);
    }

    public final void error(String tag, String message, Throwable error, Pair... data) {
        log(Log.ERROR, tag, message, error, data);
    }

    /**
     * The two-argument error and fatal overloads use DEFAULT_TAG and pass no pairs, so data is an
     * empty array.
     */
    public final void error(String message, Throwable error) {
        log(Log.ERROR, DEFAULT_TAG, message, error);
    }

    /**
     * ASSERT is the highest Log priority.
     */
    public final void fatal(String message, Throwable error) {
        log(Log.ASSERT, DEFAULT_TAG, message, error);
    }

    private void log(int priority, String tag, String message, Throwable error, Pair... data) {
        // For message "Sent" with pairs (count, 3) and (tag, a), the text becomes "Sent  count=3
        // tag=a", each pair after two spaces.
        StringBuilder text = new StringBuilder(message);
        for (Pair pair : data) {
            text.append("  ").append(pair.getFirst()).append('=').append(pair.getSecond());
        }
        if (error != null) {
            // The stack trace goes on its own line after the pairs.
            text.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, tag, text.toString());
    }
}

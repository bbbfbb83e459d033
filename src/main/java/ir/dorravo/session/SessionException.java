package ir.dorravo.session;

import kotlin.Pair;

/**
 * A session update that could not be made; data holds the pairs its log line carries.
 */
public final class SessionException extends Exception {

    public final Pair[] data;

    public SessionException(String message, Pair... data) {
        super(message);
        this.data = data;
    }
}

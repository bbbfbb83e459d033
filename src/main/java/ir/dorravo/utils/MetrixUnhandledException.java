package ir.dorravo.utils;

/**
 * Wraps an error that escaped an SDK task, so logs tell it apart from the app's own errors.
 */
public final class MetrixUnhandledException extends RuntimeException {

    public MetrixUnhandledException(Throwable cause) {
        super(cause);
    }
}

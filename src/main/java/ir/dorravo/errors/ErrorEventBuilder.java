package ir.dorravo.errors;

import io.sentry.event.helper.EventBuilderHelper;

import m.y.d.i_2;

/**
 *  Basic [EventBuilderHelper] for error events
 */
public final class ErrorEventBuilder implements EventBuilderHelper {

    /**
     * The constructor stores neither argument, so this helper holds no state.
     */
    public ErrorEventBuilder(String applicationPackageName, Throwable error) {
        i_2.b(applicationPackageName, "applicationPackageName");
        i_2.b(error, "error");
    }
}

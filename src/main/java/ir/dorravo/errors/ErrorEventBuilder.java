package ir.dorravo.errors;

import io.sentry.event.helper.EventBuilderHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 *  Basic [EventBuilderHelper] for error events
 */
public final class ErrorEventBuilder implements EventBuilderHelper {

    /**
     * The constructor stores neither argument, so this helper holds no state.
     */
    public ErrorEventBuilder(String applicationPackageName, Throwable error) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(applicationPackageName, "applicationPackageName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
    }
}

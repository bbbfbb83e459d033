/*
 * Turns one Throwable and the app's package name into Sentry event content: the constructor keeps
 * both, and Sentry calls helpBuildingEvent on each event being assembled to add them.
 */
package ir.dorravo.errors;

import io.sentry.event.EventBuilder;
import io.sentry.event.helper.EventBuilderHelper;
import io.sentry.event.interfaces.ExceptionInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 *  Basic [EventBuilderHelper] for error events
 */
public final class ErrorEventBuilder implements EventBuilderHelper {

    public final String applicationPackageName;
    public final Throwable error;

    /**
     * Keeps the app's package and the error, which every event this helper builds then carries.
     */
    public ErrorEventBuilder(String applicationPackageName, Throwable error) {
        Intrinsics.checkParameterIsNotNull(applicationPackageName, "applicationPackageName");
        Intrinsics.checkParameterIsNotNull(error, "error");
        this.applicationPackageName = applicationPackageName;
        this.error = error;
    }

    @Override
    public void helpBuildingEvent(EventBuilder eventBuilder) {
        // String.valueOf turns a missing exception message into the text "null" instead of a null
        // message; the package tag and the exception interface built from the error go onto the
        // same builder.
        eventBuilder.withMessage(String.valueOf(error.getMessage()))
                .withTag("package", applicationPackageName)
                .withSentryInterface(new ExceptionInterface(error));
    }
}

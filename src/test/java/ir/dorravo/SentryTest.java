/*
 * Checks what happens when a task on the SDK's CPU thread throws. The thread must go on running
 * later tasks and log the error. Once the SDK has started and fetched its config, a Sentry event
 * describing the exception must also be buffered under the cache directory.
 */
package ir.dorravo;

import io.sentry.event.Event;
import io.sentry.event.interfaces.ExceptionInterface;
import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.internal.TaskScheduler;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SentryTest extends SdkTest {

    private static final String MESSAGE = "Unhandled error occurred in Metrix computation thread";

    private File[] buffered() {
        File[] files = new File(app.getCacheDir(), "sentry-buffered-events").listFiles();
        // listFiles returns null while the directory does not exist, which counts as no buffered
        // events.
        return files == null ? new File[0] : files;
    }

    private AtomicBoolean throwThenRunAnother() throws InterruptedException {
        AtomicBoolean laterTaskRan = new AtomicBoolean();
        TaskScheduler.runOnCpu(() -> {
            throw new IllegalStateException("task failed");
        });
        TaskScheduler.runOnCpu(() -> {
            laterTaskRan.set(true);
            return kotlin.Unit.INSTANCE;
        });
        // CPU tasks run in queue order, so once drainCpu's task runs, both tasks above have run;
        // the flag shows the failure did not stop the thread.
        drainCpu();
        return laterTaskRan;
    }

    @Test
    public void beforeTheStartAThrowingTaskIsOnlyLogged() throws Exception {
        // With no core component registered, the failure is expected to give one log line and no
        // buffered file.
        ComponentRegistry.INSTANCE.setCoreComponent(null);
        assertTrue(throwThenRunAnother().get());
        assertEquals(1, logged(MESSAGE));
        assertEquals(0, buffered().length);
    }

    @Test
    public void afterTheStartAThrowingTaskLeavesOneBufferedSentryEvent() throws Exception {
        start();
        await("the config", () -> component.getMetrixLifecycle().configUpdateRelay.getValue());
        assertTrue(throwThenRunAnother().get());
        await("a buffered event", () -> buffered().length == 1);
        Event event;
        // Each buffered file holds one Java-serialized Sentry Event.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(buffered()[0]))) {
            event = (Event) in.readObject();
        }
        assertEquals("task failed", event.getMessage());
        assertEquals(app.getPackageName(), event.getTags().get("package"));
        assertEquals(MESSAGE, event.getExtra().get("customMessage"));
        ExceptionInterface exception = (ExceptionInterface) event.getSentryInterfaces().get(ExceptionInterface.EXCEPTION_INTERFACE);
        // The exception interface stores package and class name apart, so the full name is rebuilt
        // here.
        assertEquals(IllegalStateException.class.getName(),
                exception.getExceptions().getFirst().getExceptionPackageName() + "." + exception.getExceptions().getFirst().getExceptionClassName());
        assertFalse(logged(MESSAGE) == 0);
    }
}

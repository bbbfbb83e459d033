/*
 * Enqueues a unique one-time WorkManager job that runs EventsPosterTask, but only when the current
 * config enables posting events. The config is read on each invoke, so a disabled config makes the
 * call a no-op.
 */
package app.metrix.events;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import ir.dorravo.messaging.EventsPosterTask;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventsPosterScheduler extends Lambda implements Function0 {
    public final EventManager eventManager;

    public EventsPosterScheduler(EventManager eventManager) {
        super(0);
        this.eventManager = eventManager;
    }

    @Override
    public Object invoke() {
        if (eventManager.configStore.getConfig().postEvents) {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(EventsPosterTask.class);
            // Failed runs retry with exponential backoff starting at 10 seconds; the tags let the
            // job be queried or cancelled by tag.
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
                    .addTag("metrix_events_sender_task")
                    .addTag("metrix");
            WorkManager.getInstance(eventManager.context)
                    .beginUniqueWork("metrix_events_sender_task", ExistingWorkPolicy.REPLACE, builder.build())
                    .enqueue();
        }
        return Unit.INSTANCE;
    }
}

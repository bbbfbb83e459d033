/*
 * WorkManager worker that fetches the SDK component, has it inject eventPoster, and blocks on
 * sendEvents until sending ends.
 */
package ir.dorravo.messaging;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.metrix.events.EventManager;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.internal.ComponentRegistry;

/**
 * Sends the pending events; WorkManager runs it again, with backoff, when sending fails.
 */
public final class EventsPosterTask extends Worker {

    public EventManager eventPoster;

    public EventsPosterTask(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        CoreComponent component = ComponentRegistry.INSTANCE.getCoreComponent();
        // When initialize has not run in this process there is no component, so the run asks for a
        // retry instead of failing.
        if (component == null) {
            return Result.retry();
        }
        // inject sets eventPoster, which stays null until this call.
        component.inject(this);
        try {
            // blockingAwait rethrows a failed send as a RuntimeException, wrapping checked ones,
            // and the catch turns that into a retry.
            eventPoster.sendEvents().blockingAwait();
            return Result.success();
        } catch (RuntimeException e) {
            return Result.retry();
        }
    }
}

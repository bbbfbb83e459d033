package ir.dorravo.session;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.internal.ComponentRegistry;

import session.SessionTracker;

/**
 * Runs once the app has been in the background for the session end threshold, and ends the
 * session if no activity was resumed meanwhile.
 */
public final class SessionEndDetectorTask extends Worker {

    public SessionTracker sessionManager;

    public SessionEndDetectorTask(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        CoreComponent component = ComponentRegistry.INSTANCE.getCoreComponent();
        if (component == null) {
            return Result.retry();
        }
        component.inject(this);
        sessionManager.endSessionIfPaused().blockingAwait();
        return Result.success();
    }
}

/*
 * Worker decorator that wraps each scheduled task in a try/catch. A Throwable thrown by the task
 * is logged with the worker's name and, if a core component and its reporter are available,
 * reported as well. The error is not rethrown, so it never reaches RxJava's global error handler
 * and does not end the thread. Disposal and isDisposed go straight to the wrapped worker.
 */
package app.core;

import sentry.SentryReporter;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.utils.MetrixUnhandledException;
import ir.dorravo.utils.log.Logger;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class NamedWorker extends Scheduler.Worker {

    public final String name;

    public final Scheduler.Worker worker;

    @Override
    public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        Intrinsics.checkParameterIsNotNull(runnable, "run");
        Intrinsics.checkParameterIsNotNull(timeUnit, "unit");
        // Delay and unit pass through unchanged, and the Disposable returned is the wrapped
        // worker's, so disposing it cancels the wrapped task.
        Disposable disposable = this.worker.schedule(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable error) {
                    Logger.INSTANCE.error("Unhandled error occurred in Metrix " + name,
                            new MetrixUnhandledException(error));
                    // If the component or its reporter is null, the report is skipped and only the
                    // log above remains.
                    CoreComponent component = ComponentRegistry.INSTANCE.getCoreComponent();
                    if (component != null) {
                        SentryReporter reporter = component.getSentryReporter();
                        if (reporter != null) {
                            reporter.reportError(error, "Unhandled error occurred in Metrix " + name);
                        }
                    }
                }
            }
        }, delay, timeUnit);
        Intrinsics.checkExpressionValueIsNotNull(disposable, "worker.schedule({\n      \u2026}\n        }, delay, unit)");
        return disposable;
    }

    @Override
    public void dispose() {
        this.worker.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.worker.isDisposed();
    }

    public NamedWorker(String name, Scheduler.Worker worker) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(worker, "worker");
        this.name = name;
        this.worker = worker;
    }
}

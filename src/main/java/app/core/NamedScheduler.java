/*
 * Scheduler decorator that keeps a name next to a wrapped scheduler and hands out NamedWorkers.
 * Each task run through it gets that worker's error handling, tagged with the name.
 */
package app.core;

import io.reactivex.rxjava3.core.Scheduler;

import kotlin.jvm.internal.Intrinsics;

public final class NamedScheduler extends Scheduler {

    public final String name;

    public final Scheduler scheduler;

    @Override
    public Scheduler.Worker createWorker() {
        // A new underlying worker on each call; disposing the returned NamedWorker disposes this
        // worker.
        Scheduler.Worker worker = this.scheduler.createWorker();
        Intrinsics.checkExpressionValueIsNotNull(worker, "scheduler.createWorker()");
        return new NamedWorker(name, worker);
    }

    public NamedScheduler(String name, Scheduler scheduler) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");
        this.name = name;
        this.scheduler = scheduler;
    }
}

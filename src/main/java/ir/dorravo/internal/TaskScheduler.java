package ir.dorravo.internal;

import app.core.AppSchedulers;
import app.core.InvokeRunnable;

import io.reactivex.rxjava3.core.Scheduler;

import ir.dorravo.utils.TimeSpan;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * Runs SDK tasks on the shared schedulers. Every task is scheduled on a NamedWorker, whose catch-all
 * is then the first to see what the task throws, so it is logged and reported instead of reaching
 * the thread's uncaught exception handler.
 */
public final class TaskScheduler {

    public static Scheduler cpuThread() {
        return AppSchedulers.computationScheduler;
    }

    public static Scheduler ioThread() {
        return AppSchedulers.ioScheduler;
    }

    public static void runOnUi(Function0 task) {
        AppSchedulers.INSTANCE.uiScheduler().createWorker().schedule(new InvokeRunnable(task));
    }

    public static void runOnCpu(Function0 task) {
        cpuThread().createWorker().schedule(new InvokeRunnable(task));
    }

    public static void runOnCpuDelayed(TimeSpan delay, Function0 task) {
        cpuThread().createWorker().schedule(new InvokeRunnable(task), delay.inMillis(), TimeUnit.MILLISECONDS);
    }
}

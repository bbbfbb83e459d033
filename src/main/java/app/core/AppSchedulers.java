/*
 * Builds the shared RxJava schedulers once, in the static initializer: a single-thread executor
 * for computation work and a fixed pool of two threads for I/O. Each is wrapped in a
 * NamedScheduler, so a task that throws is caught, logged and reported under that scheduler's
 * name. uiScheduler wraps the Android main-thread scheduler the same way, but builds a new wrapper
 * on every call.
 */
package app.core;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class AppSchedulers {

    public static final AppSchedulers INSTANCE = new AppSchedulers();

    public static final Scheduler computationScheduler;

    public static final Scheduler ioScheduler;

    static {
        // One thread, so computation tasks run one at a time in the order they are submitted.
        ExecutorService cpuExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkExpressionValueIsNotNull(cpuExecutor, "Executors.newSingleThreadExecutor()");
        Scheduler cpuScheduler = Schedulers.from(cpuExecutor);
        Intrinsics.checkExpressionValueIsNotNull(cpuScheduler, "Schedulers.from(cpuExecutor)");
        computationScheduler = new NamedScheduler("computation thread", cpuScheduler);
        // At most two I/O tasks run at the same time; further tasks wait for a free thread.
        Scheduler ioPoolScheduler = Schedulers.from(Executors.newFixedThreadPool(2));
        Intrinsics.checkExpressionValueIsNotNull(ioPoolScheduler, "Schedulers.from(Executors.newFixedThreadPool(2))");
        ioScheduler = new NamedScheduler("io thread", ioPoolScheduler);
    }

    public final Scheduler uiScheduler() {
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Intrinsics.checkExpressionValueIsNotNull(mainThread, "AndroidSchedulers.mainThread()");
        return new NamedScheduler("ui thread", mainThread);
    }
}

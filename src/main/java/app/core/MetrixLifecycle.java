/*
 * Tracks SDK lifecycle stages as five Boolean BehaviorRelays, each starting at false. A stage is
 * reached by pushing true into its relay. The observe methods return Completables that finish on
 * the CPU thread once their relay holds true, and because a BehaviorRelay replays its latest
 * value, a subscriber that arrives after the stage was reached completes at once.
 */
package app.core;

import android.content.Context;

import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.rxjava3.core.Completable;

import ir.dorravo.internal.TaskScheduler;

import kotlin.jvm.internal.Intrinsics;

public final class MetrixLifecycle {

    public final BehaviorRelay<Boolean> preInitRelay;

    public final BehaviorRelay<Boolean> startupRelay;

    public final BehaviorRelay<Boolean> readyRelay;

    public final BehaviorRelay<Boolean> configUpdateRelay;

    public final BehaviorRelay<Boolean> pausedRelay;

    public final void notifyConfigUpdated() {
        // Completes every pending observeConfigUpdates subscriber; pushing true again re-emits,
        // but those subscribers have already finished.
        configUpdateRelay.accept(true);
    }

    public final void notifyReady() {
        readyRelay.accept(true);
    }

    public final Completable observeConfigUpdates() {
        // TrueFilter skips false values, take(1) ends after the first true, and ignoreElements
        // turns that into plain completion.
        Completable configUpdates = configUpdateRelay.filter(TrueFilter.INSTANCE).take(1L).ignoreElements().observeOn(TaskScheduler.cpuThread());
        Intrinsics.checkExpressionValueIsNotNull(configUpdates, "configUpdateRelay.filter\u2026().observeOn(cpuThread())");
        return configUpdates;
    }

    public final Completable observePreInit() {
        Completable preInit = preInitRelay.filter(PreInitFilter.INSTANCE).take(1L).ignoreElements().observeOn(TaskScheduler.cpuThread());
        Intrinsics.checkExpressionValueIsNotNull(preInit, "preInitRelay.filter { it\u2026().observeOn(cpuThread())");
        return preInit;
    }

    /**
     * The context is only checked for null here; it is not stored.
     */
    public MetrixLifecycle(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        preInitRelay = BehaviorRelay.createDefault(false);
        startupRelay = BehaviorRelay.createDefault(false);
        readyRelay = BehaviorRelay.createDefault(false);
        configUpdateRelay = BehaviorRelay.createDefault(false);
        pausedRelay = BehaviorRelay.createDefault(false);
    }
}

/*
 * Collects activity lifecycle signals into relays: resumed names, paused names and deeplink URIs.
 * The constructor sends resumed names through a pipeline on the CPU scheduler. It drops a name
 * equal to the last one in activityHistory and appends the rest to that list. The shared stream is
 * subscribed immediately, so the history stays current even with no other subscriber.
 * onActivityLaunched pushes the data URI of an ACTION_VIEW intent to deeplinks. SessionResetAction
 * clears activityHistory when a session resets.
 */
package session;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppLifecycleListener {

    /**
     * BehaviorRelay replays the latest name to each new subscriber, so a late subscriber still
     * sees the current activity.
     */
    public final BehaviorRelay<String> resumedActivities;
    public final BehaviorRelay<Uri> deeplinks;
    public final BehaviorRelay<String> pausedActivities;
    /**
     * Ordered list of recorded activity names in which each appended name differs from the one
     * before it. It is written on the CPU scheduler and cleared by SessionResetAction.
     */
    public List<String> activityHistory;
    /**
     * Resumed activity names with repeats dropped. It is shared, so the history is updated once
     * per name whoever else subscribes.
     */
    public final Observable<String> activityResumeThrottler;

    public AppLifecycleListener() {
        this.resumedActivities = BehaviorRelay.create();
        this.deeplinks = BehaviorRelay.create();
        this.pausedActivities = BehaviorRelay.create();

        this.activityHistory = new ArrayList();

        // observeOn moves the filtering and the history update off the thread that called accept.
        // When SessionLifecycleCallbacks feeds the relay, that thread is the main thread.
        this.activityResumeThrottler = this.resumedActivities.observeOn(TaskScheduler.cpuThread()).filter(new Predicate() {
            @Override
            public boolean test(Object obj) {
                String activity = (String) obj;
                // The isEmpty check must come first, because isSameAsLastActivity calls last,
                // which throws on an empty list. Example: with history [Main, Detail], a resumed
                // Detail is dropped and Main passes.
                return activityHistory.isEmpty() || !isSameAsLastActivity(activity);
            }
         }).doOnNext(new Consumer() {
             @Override
             public void accept(Object obj) {
                 String activity = (String) obj;
                 Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                 // Completable.fromCallable runs the adder at subscribe time on the current
                 // thread, so the name is in the history before the item moves downstream.
                 Completable.fromCallable(new ActivityHistoryAdder(AppLifecycleListener.this, activity)).subscribe();
             }
          }).share();

        Intrinsics.checkExpressionValueIsNotNull(activityResumeThrottler, "activityResumeThrottler\n\u2026 updateFunnel(activity) }");
        // Subscribing here starts the pipeline right away, so the history is updated even before
        // any other observer subscribes.
        RxUtils.subscribe(activityResumeThrottler, new String[0], null);
    }

    public final void onActivityLaunched(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        Intent intent = activity.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "activity.intent");
        String action = intent.getAction();
        // Only an intent whose action equals ACTION_VIEW counts as a deeplink. Any other or null
        // action is just logged as a normal launch.
        boolean launchedByDeeplink = false;
        if (action != null && Intrinsics.areEqual(action, Intent.ACTION_VIEW)) {
            launchedByDeeplink = true;
        }

        if (launchedByDeeplink) {
            Logger.INSTANCE.trace("Session", "activity launched by a deeplink", TuplesKt.to("action", action),
                    TuplesKt.to("data", String.valueOf(intent.getData())));

            Uri data = intent.getData();
            // An ACTION_VIEW intent may carry no data URI, and only a non-null URI is pushed to
            // deeplinks.
            if (data != null) {
                this.deeplinks.accept(data);
            } else {
                Logger.INSTANCE.trace("Session", "deeplink intent data was null");
            }
        } else {
            Logger.INSTANCE.trace("Session", "activity launched normally");
        }
    }

    /**
     * Precondition: activityHistory must not be empty, because CollectionsKt.last throws
     * NoSuchElementException on an empty list.
     */
    public final boolean isSameAsLastActivity(String activity) {
        return Intrinsics.areEqual(CollectionsKt.last(activityHistory), activity);
    }
}

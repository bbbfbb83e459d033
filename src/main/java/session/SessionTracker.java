package session;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.TimeUtils;
import app.core.ConfigStore;
import app.core.MetrixLifecycle;
import app.core.ServerTimeManager;
import app.metrix.events.EventCourier;
import app.metrix.events.EventManager;

import com.jakewharton.rxrelay3.PublishRelay;

import io.reactivex.rxjava3.core.Completable;

import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.session.SessionEndDetectorTask;
import ir.dorravo.utils.TimeSpan;
import ir.dorravo.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;

/**
 * Follows the user's session through activity resumes and pauses. Each resume adds the activity to
 * the flow, unless it repeats the last one; each pause adds to the last activity's duration and
 * records the pause time; once the app has stayed in the
 * background for the config's session end threshold, SessionEndDetectorTask ends the session. The
 * event, lifecycle and event manager arguments are not kept.
 */
public final class SessionTracker {

    /**
     * Property metadata for storage access. Index 0 is lastResumeTime and index 1 lastPauseTime.
     */
    public static final KProperty[] PROPERTIES;

    static {
        MutablePropertyReference1Impl lastResumeTimeProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionTracker.class), "lastResumeTime", "getLastResumeTime()Lir/dorravo/utils/TimeSpan;");
        Reflection.mutableProperty1(lastResumeTimeProperty);
        MutablePropertyReference1Impl lastPauseTimeProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionTracker.class), "lastPauseTime", "getLastPauseTime()Lir/dorravo/utils/TimeSpan;");
        Reflection.mutableProperty1(lastPauseTimeProperty);
        PROPERTIES = new KProperty[]{lastResumeTimeProperty, lastPauseTimeProperty};
    }

    public final ServerTimeManager serverTimeManager;
    public final ConfigStore configStore;
    public final AppLifecycleListener appLifecycleListener;
    public final SessionStorage sessionStorage;
    public final Context context;
    public final SessionEndTimeStore sessionEndTimeStore;
    public final MetrixStorageEntry lastResumeTimeStore;
    public final MetrixStorageEntry lastPauseTimeStore;
    public final SessionStarter sessionStarter = new SessionStarter(this);
    /**
     * The activities of the current session, in the order they were resumed. Touched on the CPU
     * thread only.
     */
    public final List<SessionActivity> flow = new ArrayList<>();
    /**
     * Emits true after each recorded resume and false after each recorded pause.
     */
    public final PublishRelay<Boolean> activityStateRelay = PublishRelay.create();
    public boolean isResumed;

    public SessionTracker(ServerTimeManager serverTimeManager, EventCourier eventCourier, ConfigStore configStore,
                          MetrixLifecycle metrixLifecycle, AppLifecycleListener appLifecycleListener,
                          SessionStorage sessionStorage, EventManager eventManager, Context context,
                          SessionEndTimeStore sessionEndTimeStore, MetrixStorage metrixStorage) {
        this.serverTimeManager = serverTimeManager;
        this.configStore = configStore;
        this.appLifecycleListener = appLifecycleListener;
        this.sessionStorage = sessionStorage;
        this.context = context;
        this.sessionEndTimeStore = sessionEndTimeStore;
        lastResumeTimeStore = metrixStorage.obj("last_activity_resume_time", new TimeSpan(0, TimeUnit.MILLISECONDS), TimeSpan.class);
        lastPauseTimeStore = metrixStorage.obj("last_activity_pause_time", new TimeSpan(0, TimeUnit.MILLISECONDS), TimeSpan.class);

        String[] tags = {"Session"};
        // Every resume, a dropped repeat too, brings the app back to the foreground. It is seen
        // after the flow's own handling of the same resume, which subscribed to the relay first.
        RxUtils.subscribe(appLifecycleListener.resumedActivities.observeOn(TaskScheduler.cpuThread()), tags, activity -> {
            isResumed = true;
            lastResumeTimeStore.setValue(this, PROPERTIES[0], TimeUtils.now());
            return Unit.INSTANCE;
        });
        RxUtils.subscribe(appLifecycleListener.activityResumeThrottler.flatMapCompletable(new SessionResumeHandler(this)),
                tags, () -> Unit.INSTANCE);
        RxUtils.subscribe(appLifecycleListener.pausedActivities.observeOn(TaskScheduler.cpuThread())
                .flatMapCompletable(new SessionPauseHandler(this)), tags, () -> Unit.INSTANCE);
        RxUtils.subscribe(activityStateRelay.filter(resumed -> !resumed), tags, paused -> {
            scheduleSessionEnd();
            return Unit.INSTANCE;
        });
    }

    /**
     * Schedules SessionEndDetectorTask after the session end threshold, replacing one scheduled by
     * an earlier pause.
     */
    public final void scheduleSessionEnd() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SessionEndDetectorTask.class)
                .setInitialDelay(configStore.getConfig().sessionEndThreshold.inMillis(), TimeUnit.MILLISECONDS)
                .addTag("session_end_detector_task")
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork("session_end_detector_task", ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Ends the session unless an activity has been resumed since the last pause. SessionEndLogger
     * logs the ending session before SessionResetAction starts the next one.
     */
    public final Completable endSessionIfPaused() {
        return Completable.defer(() -> isResumed ? Completable.complete()
                        : Completable.fromAction(new SessionResetAction(this)).doOnSubscribe(new SessionEndLogger(this)))
                .subscribeOn(TaskScheduler.cpuThread());
    }
}

package session;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ir.dorravo.internal.Threads;
import ir.dorravo.utils.log.LogHolder;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import m.y.d.i_2;

/**
 * Exposes activity events as streams. activityHistory holds resumed activity names for the current
 * session and is cleared on session reset.
 */
public final class AppLifecycleListener {

    public final i.g.a.b<String> resumedActivities;
    public final i.g.a.b<Uri> deeplinks;
    public final i.g.a.b<String> pausedActivities;
    public List<String> activityHistory;

    public AppLifecycleListener() {
        i.g.a.b<String> activityResumeEvents = i.g.a.b.h();
        this.resumedActivities = activityResumeEvents;

        i.g.a.b<Uri> deepLinkClickEvents = i.g.a.b.h();
        this.deeplinks = deepLinkClickEvents;

        i.g.a.b<String> activityPauseEvents = i.g.a.b.h();
        this.pausedActivities = activityPauseEvents;

        this.activityHistory = new ArrayList();

        // The filter runs on the CPU thread, so activityHistory is read there.
        l.b.a.b.j_2<String> activityResumeThrottler = this.resumedActivities.a(Threads.cpuThread()).a(new l.b.a.e.g_2() {
            @Override
            public boolean a(Object obj) {
                String str = (String) obj;
                // An empty history lets every name through. Otherwise a repeat of the last entry
                // is dropped: with history [A], A is dropped and B passes.
                return (activityHistory.isEmpty() ^ true) ? !isSameAsLastActivity(str) : true;
            }
         }).b(new l.b.a.e.d() {
             @Override
             public void a(Object obj) {
                 String activity = (String) obj;
                 i_2.a((Object) activity, "activity");
                 l.b.a.b.b.a(new ActivityHistoryAdder(AppLifecycleListener.this, activity));
             }
          });

        i_2.a((Object) activityResumeThrottler, "activityResumeThrottler\n\u2026 updateFunnel(activity) }");
        // The stream is subscribed once, here, for the lifetime of the listener.
        RxUtils.subscribeSafely(activityResumeThrottler, new String[0], null, 2, null);
    }

    public final void onActivityLaunched(Activity activity) {
        i_2.b(activity, "activity");

        Intent intent = activity.getIntent();
        i_2.a((Object) intent, "activity.intent");
        String action = intent.getAction();
        boolean launchedByDeeplink = false;
        // Only ACTION_VIEW intents count as deeplinks. Every other action, including a null one,
        // is treated as a normal launch.
        if (action != null && i_2.a(action, (Object)"android.intent.action.VIEW") == true) {
            launchedByDeeplink = true;
        }

        if (launchedByDeeplink) {
            Logger logger = LogHolder.logger;
            m.l_2[] pairs = new m.l_2[2];
            pairs[0] = m.p_2.a("action", action);
            Intent intent2 = activity.getIntent();
            i_2.a((Object) intent2, "activity.intent");
            pairs[1] = m.p_2.a("data", String.valueOf(intent2.getData()));
            logger.trace("Session", "activity launched by a deeplink", pairs);

            Intent intent3 = activity.getIntent();
            i_2.a((Object) intent3, "activity.intent");
            Uri data = intent3.getData();
            // A VIEW intent without data is logged but emits nothing on deeplinks.
            if (data != null) {
                this.deeplinks.a(data);
            } else {
                LogHolder.logger.trace("Session", "deeplink intent data was null");
            }
        } else {
            LogHolder.logger.trace("Session", "activity launched normally");
        }
    }

    public final boolean isSameAsLastActivity(String activity) {
        return i_2.a((Object) (String) m.u.j_2.d(activityHistory), (Object) activity);
    }
}

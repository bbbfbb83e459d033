package attribution.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.reactivex.rxjava3.core.Single;

import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.OptionalValue;
import ir.dorravo.utils.rx.RxUtils;

import kotlin.TuplesKt;
import kotlin.Unit;

import network.ApiProvider;
import network.LocationMapper;

import session.SessionStorage;

import storage.MetrixStorage;

/**
 * Opens the deeplink that a tracker in the install referrer points to. The session and storage
 * arguments are not kept.
 */
public final class DeeplinkLauncher {

    /**
     * The referrer parameter that names the tracker.
     */
    public static final String TRACKER_PARAMETER = "tracker";

    public final ApiProvider apiProvider;
    public final Context context;

    public DeeplinkLauncher(SessionStorage sessionStorage, ApiProvider apiProvider, Context context, MetrixStorage metrixStorage) {
        this.apiProvider = apiProvider;
        this.context = context;
    }

    /**
     * Asks the tracker where it leads and starts that deeplink; a referrer without a tracker, or
     * a tracker that leads nowhere, starts nothing.
     */
    public final void sendReferrerUri(String referrer) {
        String tracker = referrer == null ? null : Uri.parse("?" + referrer).getQueryParameter(TRACKER_PARAMETER);
        if (tracker == null || tracker.isEmpty()) {
            return;
        }
        Single<OptionalValue<String>> location = apiProvider.getApi().getTracker(tracker)
                .map(LocationMapper.INSTANCE).observeOn(TaskScheduler.cpuThread());
        RxUtils.subscribe(location, error -> {
            Logger.INSTANCE.warn("Deeplink", "Failed to resolve the referrer's tracker", (Throwable) error);
            return Unit.INSTANCE;
        }, value -> {
            String deeplink = ((OptionalValue<String>) value).value;
            if (deeplink != null) {
                Logger.INSTANCE.info("Deeplink", "Launching the deferred deeplink", TuplesKt.to("deeplink", deeplink));
                TaskScheduler.runOnUi(() -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return Unit.INSTANCE;
                });
            }
            return Unit.INSTANCE;
        });
    }
}

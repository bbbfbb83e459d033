package app.metrix.events;

import android.content.Context;

import app.core.ConfigStore;
import app.core.MetrixLifecycle;
import app.core.ServerTimeManager;

import attribution.core.UserIdHolder;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import ir.dorravo.internal.Serializer;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.network.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.ApiProvider;

/**
 * Keeps tracked events in the EventStore and sends them: pending events are cut into parcels,
 * stamped and posted; a sent parcel's events leave the store.
 */
public final class EventManager {

    public static final String PLATFORM = "android";

    public static final String SDK_VERSION = "1.0.0";

    /**
     * A parcel holds events whose JSON adds up to at most this many chars, or a single larger one.
     */
    public static final int MAX_PARCEL_SIZE = 50 * 1024;

    public final EventStore eventStore;
    public final ParcelStamper parcelStamper;
    public final ConfigStore configStore;
    public final ApiProvider apiProvider;
    public final UserIdHolder userIdHolder;
    public final ServerTimeManager serverTimeManager;
    public final Context context;
    public final Lazy eventAdapter;

    /**
     * The lifecycle argument is not kept.
     */
    public EventManager(EventStore eventStore, ParcelStamper parcelStamper, ConfigStore configStore, ApiProvider apiProvider,
                        UserIdHolder userIdHolder, ServerTimeManager serverTimeManager, Context context,
                        MetrixLifecycle metrixLifecycle, Serializer serializer) {
        this.eventStore = eventStore;
        this.parcelStamper = parcelStamper;
        this.configStore = configStore;
        this.apiProvider = apiProvider;
        this.userIdHolder = userIdHolder;
        this.serverTimeManager = serverTimeManager;
        this.context = context;
        this.eventAdapter = LazyKt.lazy(() -> serializer.adapter(Event.class));
    }

    /**
     * Adds the event to the pending ones and to the persisted store, then schedules sending.
     */
    public final void track(Event event) {
        eventStore.newEvents.add(event);
        eventStore.countEventType(event.getType());
        EventStore.saveEvent(eventStore, event, true, 0);
        new EventsPosterScheduler(this).invoke();
    }

    /**
     * Cuts the events, in order, into lists of at most MAX_PARCEL_SIZE chars of JSON.
     */
    public final Observable<List<Event>> prepareParcel(List<Event> events) {
        EventJsonSizeMapper sizeMapper = new EventJsonSizeMapper(this);
        List<List<Event>> parcels = new ArrayList<>();
        List<Event> current = new ArrayList<>();
        int size = 0;
        for (Event event : events) {
            int eventSize = (Integer) sizeMapper.invoke(event);
            if (!current.isEmpty() && size + eventSize > MAX_PARCEL_SIZE) {
                parcels.add(current);
                current = new ArrayList<>();
                size = 0;
            }
            current.add(event);
            size += eventSize;
        }
        if (!current.isEmpty()) {
            parcels.add(current);
        }
        return Observable.fromIterable(parcels);
    }

    /**
     * Sends every pending event; fails if any parcel could not be sent.
     */
    public final Completable sendEvents() {
        return Single.fromCallable(eventStore::getPendingEvents)
                .subscribeOn(TaskScheduler.cpuThread())
                .flatMapObservable(new ParcelListMapper(this))
                .map(ParcelFromListCreator.INSTANCE)
                .flatMapSingle(new ParcelStampsMapper(this))
                .filter(NonEmptyStampsFilter.INSTANCE)
                .flatMapCompletable(parcel -> sendParcel((StampedParcel) parcel));
    }

    public final Completable sendParcel(StampedParcel parcel) {
        return apiProvider.getApi()
                .sendEngagementEvent(apiProvider.appManifest.getAppId(), apiProvider.authentication.getAuthorizationHeader(),
                        PLATFORM, SDK_VERSION, parcel)
                .observeOn(TaskScheduler.cpuThread())
                .doOnSuccess(new ParcelSendSuccessConsumer(this, parcel))
                .doOnError(new ParcelSendErrorConsumer(this, parcel))
                .ignoreElement();
    }

    /**
     * Removes the sent events from the store and keeps the user id and server time of the answer.
     */
    public final void onParcelSent(List<Event> events, ResponseModel response) {
        for (Event event : events) {
            eventStore.removedEventIds.add(event.getId());
            eventStore.eventSubject.accept(new StoreChange.Remove(event.getId()));
        }
        if (response.userId != null && !response.userId.isEmpty()) {
            userIdHolder.updateUserId(response.userId);
        }
        if (response.timestamp != null) {
            serverTimeManager.updateServerDifferenceTime(response.timestamp);
        }
    }
}

package app.metrix.events;

import ir.dorravo.utils.logging.Logging;

import java.util.List;

import m.y.d.i_2;

public final class ParcelSendErrorConsumer<T> implements l.b.a.e.d {
    public final EventManager eventManager;
    public final StampedParcel parcel;

    public ParcelSendErrorConsumer(EventManager eventManager, StampedParcel parcel) {
        this.eventManager = eventManager;
        this.parcel = parcel;
    }

    /**
     * The failure is only logged here, with the parcel's event count and the cause; the parcel
     * itself is not touched.
     */
    @Override
    public final void a(Object obj) {
        Throwable th = (Throwable) obj;
        EventManager eventManager = this.eventManager;
        List events = parcel.events;
        i_2.a((Object) th, "it");
        if (eventManager != null) {
            Logging.logger.error("Event", "Parcel sending failed, scheduling a retry", th,
                    m.p_2.a("Event Count", events.size()),
                    m.p_2.a("Cause", th.getLocalizedMessage()));
            return;
        }
        throw null;
    }
}

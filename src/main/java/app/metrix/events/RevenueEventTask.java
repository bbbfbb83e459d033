/*
 * Logs an incoming revenue, then tracks it as a REVENUE event with the slug, amount, order id and
 * currency, plus the current session id, session number and server time. No value is checked
 * before tracking, unlike custom events, whose attributes are validated first.
 */
package app.metrix.events;

import app.metrix.utils.IdGenerator;
import ir.dorravo.messaging.Currency;
import ir.dorravo.messaging.EventPriority;
import ir.dorravo.messaging.EventType;
import ir.dorravo.messaging.Revenue;
import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RevenueEventTask extends Lambda implements Function0 {
    public final String orderId;
    public final Currency currency;
    public final String slug;
    public final EventCourier courier;
    public final double revenue;

    public RevenueEventTask(EventCourier eventCourier, String slug, double revenue, Currency currency, String orderId) {
        super(0);
        this.courier = eventCourier;
        this.slug = slug;
        this.revenue = revenue;
        this.currency = currency;
        this.orderId = orderId;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.info("Event", "New revenue received",
                TuplesKt.to("Slug", slug),
                TuplesKt.to("Revenue", revenue),
                TuplesKt.to("Currency", currency),
                TuplesKt.to("OrderId", orderId)
        );

        // Session values and server time are read when invoke runs, not when the task is built.
        // Each run also generates a new id, so invoking the task twice tracks two events that
        // Event.equals treats as different.
        courier.eventManager.track(
                new Revenue(
                        EventType.REVENUE,
                        IdGenerator.INSTANCE.generateId(12),
                        courier.sessionStorage.getSessionId(),
                        courier.sessionStorage.getSessionNumber(),
                        courier.serverTime.getServerTime(),
                        EventPriority.WHENEVER,
                        slug,
                        revenue,
                        orderId,
                        currency
                ));
        return Unit.INSTANCE;
    }
}

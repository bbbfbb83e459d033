/*
 * Rx predicate, used through one shared instance, that keeps only stamped parcels whose event list
 * is not empty.
 */
package app.metrix.events;

import io.reactivex.rxjava3.functions.Predicate;

public final class NonEmptyStampsFilter<T> implements Predicate {
    public static final NonEmptyStampsFilter INSTANCE = new NonEmptyStampsFilter();

    @Override
    public final boolean test(Object obj) {
        return !((StampedParcel) obj).events.isEmpty();
    }
}

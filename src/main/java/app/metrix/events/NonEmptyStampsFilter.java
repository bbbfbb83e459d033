package app.metrix.events;

public final class NonEmptyStampsFilter<T> implements l.b.a.e.g_2 {
    public static final NonEmptyStampsFilter INSTANCE = new NonEmptyStampsFilter();

    @Override
    public final boolean a(Object obj) {
        // Keeps only stamped parcels that hold at least one event.
        return ((StampedParcel) obj).events.isEmpty() ^ true;
    }
}

package app.metrix.events;

public final class ParcelStamperFactory implements dagger.internal.Factory<ParcelStamper> {

    @Override
    public ParcelStamper get() {
        return new ParcelStamper();
    }

    public static final class InstanceHolder {
        public static final ParcelStamperFactory INSTANCE = new ParcelStamperFactory();
    }
}

/*
 * Stateless Dagger factory; InstanceHolder keeps one shared factory, but get() still makes a new
 * ParcelStamper on every call.
 */
package app.metrix.events;

import dagger.internal.Factory;

public final class ParcelStamperFactory implements Factory<ParcelStamper> {

    @Override
    public ParcelStamper get() {
        return new ParcelStamper();
    }

    public static final class InstanceHolder {
        public static final ParcelStamperFactory INSTANCE = new ParcelStamperFactory();
    }
}

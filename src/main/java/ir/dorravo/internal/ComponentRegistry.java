package ir.dorravo.internal;

import ir.dorravo.di.CoreComponent;

/**
 * Holds the component that the start builds. Null until the start has run.
 */
public final class ComponentRegistry {

    public static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private volatile CoreComponent coreComponent;

    public final CoreComponent getCoreComponent() {
        return coreComponent;
    }

    public final void setCoreComponent(CoreComponent component) {
        coreComponent = component;
    }
}

package app.registrar;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

/**
 * Component factory that delegates creation to one of several Firebase registrars,
 * chosen by an index.
 */
public final class ComponentRegistrarFactory implements ComponentFactory {

    /**
     * Index used to determine which registrar creates the component:
     * 0 - AbtRegistrar
     * 1 - ExecutorsRegistrar
     * 2 - ExecutorsRegistrar
     * 3 - ExecutorsRegistrar
     * 4 - ExecutorsRegistrar
     * 5 - TransportRegistrar
     * 6 - TransportRegistrar
     * 7 - TransportRegistrar
     * 8 - FirebaseInstallationsRegistrar
     * any other value - DefaultUserAgentPublisher
     */
    public final int index;

    /**
     * Creates a new instance of the factory for a specific registrar.
     *
     * @param index The index selecting the registrar.
     */
    public ComponentRegistrarFactory(int index) {
        this.index = index;
    }

    /**
     * Called by the Firebase component system to obtain a component instance.
     *
     * Returns the component created by the registrar selected by the stored index.
     */
    @Override
    public final Object create(ComponentContainer container) {
        // The index is fixed at construction, so one factory always returns the same kind of
        // component. Several indices share a registrar but call different methods, so the index,
        // not the registrar class, identifies the component. Any index outside 0 to 8, negatives
        // included, falls to DefaultUserAgentPublisher. Changing the mapping changes what every
        // existing factory index produces.
        switch (index) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return ExecutorsRegistrar.g(container);
            case 2:
                return ExecutorsRegistrar.e(container);
            case 3:
                return ExecutorsRegistrar.a(container);
            case 4:
                return ExecutorsRegistrar.d(container);
            case 5:
                return TransportRegistrar.c(container);
            case 6:
                return TransportRegistrar.b(container);
            case 7:
                return TransportRegistrar.a(container);
            case 8:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                return DefaultUserAgentPublisher.a(container);
        }
    }
}

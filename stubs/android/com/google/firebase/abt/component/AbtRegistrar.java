// Stand-in for firebase-abt's registrar (firebase-abt is not served by the reachable registries).
// A/B testing is not rebuilt: the registrar offers no components, and its factory hands back the registrar.
package com.google.firebase.abt.component;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public class AbtRegistrar implements ComponentRegistrar {
    public static Object create(ComponentContainer container) {
        return new AbtRegistrar();
    }

    @Override
    public List<Component<?>> getComponents() {
        // Empty here, whereas Firebase's own registrar supplies its A/B testing component.
        return Collections.emptyList();
    }
}

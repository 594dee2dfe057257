/*
 * Service-level component made by SingletonComponent's serviceComponentBuilder; it keeps only the
 * singleton parent and adds no bindings.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
    public final SingletonComponent singletonComponent;

    public ServiceComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}

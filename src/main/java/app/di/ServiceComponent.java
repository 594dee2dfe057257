package app.di;

/**
 * Holds only the singleton component, and builds no providers of its own here.
 */
public final class ServiceComponent implements i4.a_2, l5.a_2 {
    public final SingletonComponent singletonComponent;

    public ServiceComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}

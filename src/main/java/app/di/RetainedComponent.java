package app.di;

public final class RetainedComponent implements f5.a_2,
        j5.a_2,
        j5.f_2,
        l5.a_2 {

    public final SingletonComponent singletonComponent;
    public final RetainedComponent self = this;

    public RetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // instanceProvider is final yet declared below. Java allows this because the constructor
        // assigns it exactly once.
        instanceProvider = m5.a_2.a(new SimpleProvider());
    }

    public final K5.a_2 instanceProvider;
}

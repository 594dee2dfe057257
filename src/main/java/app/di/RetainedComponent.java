/*
 * Retained-scope component made by SingletonComponent's builder; it owns one lazily created
 * retained lifecycle object and builds activity-level AppComponents that share it. Because
 * SimpleProvider is wrapped in DoubleCheck, the first getActivityRetainedLifecycle call creates a
 * RetainedLifecycleImpl and later calls return that same object.
 */
package app.di;

import android.app.Activity;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

public final class RetainedComponent implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {

    public final SingletonComponent singletonComponent;
    public final RetainedComponent self = this;

    public RetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        instanceProvider = DoubleCheck.provider(new SimpleProvider());
    }

    public final Provider instanceProvider;

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The raw Provider returns Object, so this cast relies on SimpleProvider producing a
        // RetainedLifecycleImpl.
        return (ActivityRetainedLifecycle) instanceProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // The activity is ignored; each build() makes a new AppComponent tied to this retained
        // component.
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                return new AppComponent(singletonComponent, RetainedComponent.this);
            }
        };
    }
}

/*
 * Application-wide root component: it stores the modules passed in and creates one memoized
 * provider per binding. Each provider is a SingletonProvider that picks its object by index,
 * wrapped in DoubleCheck so that the first get() builds the object and later calls reuse it.
 * Bindings pull their dependencies from sibling provider fields at get() time, so the object graph
 * is built lazily on first use. It also makes the retained and service child components, passing
 * itself as their parent.
 */
package app.di;

import android.app.Service;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import app.config2.PreferenceEntryPoint;
import app.network.NetworkModule;
import app.util.AppUtil;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

public final class SingletonComponent implements PreferenceEntryPoint,
        dagger.hilt.components.SingletonComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {

    /**
     * Of the stored modules, this is the one SingletonProvider reads; the application Context
     * taken from it feeds preferences, analytics and the cache directory.
     */
    public final ApplicationContextModule applicationContextModule;
    public final AppUtil dataModule;
    public final AppUtil serviceModule;
    public final AppUtil applicationModule;
    public final NetworkModule networkModule;
    public final SingletonComponent self = this;

    public final Provider sharedPreferencesProvider;

    public final Provider appPreferencesHelperProvider;

    public final Provider firebaseAnalyticsProvider;

    public final Provider analyticsHelperProvider;

    public final Provider cacheFileProvider;

    public final Provider cacheProvider;

    public final Provider authInterceptorProvider;

    public final Provider httpLoggingInterceptorProvider;

    public final Provider curlLoggingInterceptorProvider;

    public final Provider okHttpClientProvider;

    public final Provider rxJava2CallAdapterFactoryProvider;

    public final Provider gsonConverterFactoryProvider;

    public final Provider retrofitProvider;

    public final Provider apiServiceProvider;

    public final Provider appRepositoryProvider;

    public final Provider homeRepositoryProvider;

    public final Provider loginRepositoryProvider;

    public final Provider mainRepositoryProvider;

    public final Provider notificationRepositoryProvider;

    public final Provider searchRepositoryProvider;

    public final Provider settingRepositoryProvider;

    public final Provider subscriptionRepositoryProvider;

    public final Provider videoRepositoryProvider;

    /**
     * Every provider field must be assigned before any get() runs, because SingletonProvider reads
     * sibling fields such as apiServiceProvider while building. Since nothing is built here, the
     * assignment order can differ from both the index order and the dependency order.
     */
    public SingletonComponent(
            AppUtil applicationModuleParam,
            ApplicationContextModule applicationContextModuleParam,
            AppUtil dataModuleParam,
            NetworkModule networkModuleParam,
            AppUtil serviceModuleParam) {
        this.dataModule = dataModuleParam;
        this.applicationContextModule = applicationContextModuleParam;
        this.applicationModule = applicationModuleParam;
        this.serviceModule = serviceModuleParam;
        this.networkModule = networkModuleParam;
        // The numbers select the binding that SingletonProvider creates.
        this.sharedPreferencesProvider = provider(1);
        this.appPreferencesHelperProvider = provider(0);
        this.firebaseAnalyticsProvider = provider(3);
        this.analyticsHelperProvider = provider(2);
        this.cacheFileProvider = provider(9);
        this.cacheProvider = provider(8);
        this.authInterceptorProvider = provider(10);
        this.httpLoggingInterceptorProvider = provider(11);
        this.curlLoggingInterceptorProvider = provider(12);
        this.okHttpClientProvider = provider(7);
        this.rxJava2CallAdapterFactoryProvider = provider(13);
        this.gsonConverterFactoryProvider = provider(14);
        // Example chain: retrofitProvider is index 6, whose case reads okHttpClientProvider (7).
        // That reads cacheProvider (8), then cacheFileProvider (9), and the interceptors (10, 11,
        // 12). So the first retrofitProvider.get() builds the file, cache, interceptors and client
        // once and stores each.
        this.retrofitProvider = provider(6);
        this.apiServiceProvider = provider(5);
        this.appRepositoryProvider = provider(4);
        this.homeRepositoryProvider = provider(15);
        this.loginRepositoryProvider = provider(16);
        this.mainRepositoryProvider = provider(17);
        this.notificationRepositoryProvider = provider(18);
        this.searchRepositoryProvider = provider(19);
        this.settingRepositoryProvider = provider(20);
        this.subscriptionRepositoryProvider = provider(21);
        this.videoRepositoryProvider = provider(22);
    }

    private Provider provider(int index) {
        // DoubleCheck caches the first result per SingletonComponent instance, so two root
        // components would each get their own client, preferences helper and repositories.
        return DoubleCheck.provider(new SingletonProvider(this, index));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set leaves the flag unset, so Hilt keeps its default fragment getContext
        // behaviour.
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // ActivityRetainedComponentBuilder declares only build(), so a lambda fits; every call
        // yields a new RetainedComponent that shares this root.
        return () -> new RetainedComponent(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The service instance is ignored; each build() returns a new ServiceComponent with this
        // root as its parent.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ServiceComponent(SingletonComponent.this);
            }
        };
    }
}

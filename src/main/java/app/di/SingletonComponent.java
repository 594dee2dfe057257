package app.di;

import app.network.NetworkModule;
import app.util.AppUtil;

public final class SingletonComponent implements ApplicationInjector,
        w4.i_2, y4.b_2,
        g5.a_2, j5.d_2, j5.i_2, l5.a_2 {

    public final d4.f_2 applicationContextModule;
    public final AppUtil dataModule;
    public final AppUtil serviceModule;
    public final AppUtil applicationModule;
    public final NetworkModule networkModule;
    public final SingletonComponent self = this;

    public final K5.a_2 sharedPreferencesProvider;

    public final K5.a_2 appPreferencesHelperProvider;

    public final K5.a_2 firebaseAnalyticsProvider;

    public final K5.a_2 analyticsHelperProvider;

    public final K5.a_2 cacheFileProvider;

    public final K5.a_2 cacheProvider;

    public final K5.a_2 authInterceptorProvider;

    public final K5.a_2 httpLoggingInterceptorProvider;

    public final K5.a_2 curlLoggingInterceptorProvider;

    public final K5.a_2 okHttpClientProvider;

    public final K5.a_2 rxJava2CallAdapterFactoryProvider;

    public final K5.a_2 gsonConverterFactoryProvider;

    public final K5.a_2 retrofitProvider;

    public final K5.a_2 apiServiceProvider;

    public final K5.a_2 appRepositoryProvider;

    public final K5.a_2 homeRepositoryProvider;

    public final K5.a_2 loginRepositoryProvider;

    public final K5.a_2 mainRepositoryProvider;

    public final K5.a_2 notificationRepositoryProvider;

    public final K5.a_2 searchRepositoryProvider;

    public final K5.a_2 settingRepositoryProvider;

    public final K5.a_2 subscriptionRepositoryProvider;

    public final K5.a_2 videoRepositoryProvider;

    /**
     * Every provider receives this instance, and SingletonProvider reads sibling provider fields
     * only inside get(). The fields may therefore be assigned out of dependency order, provided no
     * get() runs before this constructor returns; a field not yet assigned would still be null.
     */
    public SingletonComponent(
            AppUtil applicationModuleParam,
            d4.f_2 applicationContextModuleParam,
            AppUtil dataModuleParam,
            NetworkModule networkModuleParam,
            AppUtil serviceModuleParam) {
        // The modules are stored before any provider is built; SingletonProvider reads
        // applicationContextModule from this instance for cases 0 and 1.
        this.dataModule = dataModuleParam;
        this.applicationContextModule = applicationContextModuleParam;
        this.applicationModule = applicationModuleParam;
        this.serviceModule = serviceModuleParam;
        this.networkModule = networkModuleParam;
        // The numbers select the binding that SingletonProvider creates.
        this.sharedPreferencesProvider = androidx.activity.h_2.f(this, 1);
        this.appPreferencesHelperProvider = androidx.activity.h_2.f(this, 0);
        this.firebaseAnalyticsProvider = androidx.activity.h_2.f(this, 3);
        // Index 2 builds AnalyticsLogger, which in turn asks firebaseAnalyticsProvider (3) for its
        // FirebaseAnalytics.
        this.analyticsHelperProvider = androidx.activity.h_2.f(this, 2);
        this.cacheFileProvider = androidx.activity.h_2.f(this, 9);
        this.cacheProvider = androidx.activity.h_2.f(this, 8);
        this.authInterceptorProvider = androidx.activity.h_2.f(this, 10);
        this.httpLoggingInterceptorProvider = androidx.activity.h_2.f(this, 11);
        this.curlLoggingInterceptorProvider = androidx.activity.h_2.f(this, 12);
        this.okHttpClientProvider = androidx.activity.h_2.f(this, 7);
        this.rxJava2CallAdapterFactoryProvider = androidx.activity.h_2.f(this, 13);
        this.gsonConverterFactoryProvider = androidx.activity.h_2.f(this, 14);
        this.retrofitProvider = androidx.activity.h_2.f(this, 6);
        this.apiServiceProvider = androidx.activity.h_2.f(this, 5);
        // Index 4 builds ContentDetailRepositoryImpl; ContentDetailViewModel takes its repository
        // from this field.
        this.appRepositoryProvider = androidx.activity.h_2.f(this, 4);
        this.homeRepositoryProvider = androidx.activity.h_2.f(this, 15);
        // Index 16 builds AuthRepositoryImpl. LoginViewModel, SignInViewModel and SettingViewModel
        // all get their AuthRepository from this field.
        this.loginRepositoryProvider = androidx.activity.h_2.f(this, 16);
        this.mainRepositoryProvider = androidx.activity.h_2.f(this, 17);
        this.notificationRepositoryProvider = androidx.activity.h_2.f(this, 18);
        this.searchRepositoryProvider = androidx.activity.h_2.f(this, 19);
        this.settingRepositoryProvider = androidx.activity.h_2.f(this, 20);
        this.subscriptionRepositoryProvider = androidx.activity.h_2.f(this, 21);
        this.videoRepositoryProvider = androidx.activity.h_2.f(this, 22);
    }
}

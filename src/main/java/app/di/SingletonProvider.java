/*
 * Builds each application-wide object on demand: get() switches on the index fixed at construction
 * and constructs the matching binding, fetching dependencies through the owning
 * SingletonComponent's provider fields. Because those fields are DoubleCheck-wrapped, a dependency
 * requested by several cases, such as the preferences helper or the API service, is made once and
 * shared. The network cases chain into each other: the API service needs Retrofit, Retrofit needs
 * the HTTP client, and the client needs the cache, the interceptors and a cache file. An index
 * outside 0 to 22 throws AssertionError carrying that index.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsLogger;
import app.api.ApiService;
import app.auth.repo.AuthRepository;
import app.network.WatchRemoteSource;
import app.update.repository.AppUpdateRepositoryImpl;
import app.network.interceptor.AuthorizationHeaderInterceptor;
import app.network.interceptor.CurlLoggingInterceptor;
import app.prefs.AppPreferencesHelper;
import app.network2.ItemRepository;
import app.payment.remote.PaymentRepositoryImpl;
import app.page.repository.PageRepositoryImpl;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// Creates the singleton binding selected by index.
public final class SingletonProvider implements Provider {
  /**
   * The backend's base URL. The system property "selvoto.api.base_url" replaces it, e.g. to point
   * runs and tests at a server on 127.0.0.1.
   */
  public static final String BASE_URL_PROPERTY = "selvoto.api.base_url";

  /**
   * Used only when the system property is unset. Retrofit rejects a base URL whose path does not
   * end in a slash, so an override must keep the trailing slash.
   */
  public static final String DEFAULT_BASE_URL = "https://media-service.example/api/v3/";

  public final SingletonComponent singletonComponent;

  /**
   * Fixed per instance; SingletonComponent gives each provider field a distinct value from 0 to
   * 22.
   */
  public final int index;

  public SingletonProvider(SingletonComponent singletonComponent, int index) {
    this.singletonComponent = singletonComponent;
    this.index = index;
  }

  @Override
  public final Object get() {
    // Adding a binding means adding a case here, a field in SingletonComponent and a matching
    // provider(n) call with an unused index.
    switch (index) {
      case 0: { // AppPreferencesHelper
        // The null check reports a missing Application as a NullPointerException here rather than
        // passing null into the helper.
        Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));
        if (application == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // This is index 1 in SingletonComponent, so the helper and any other user of the
        // preferences share one SharedPreferences object.
        SharedPreferences sharedPreferences = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
        return new AppPreferencesHelper(application, sharedPreferences);
      }

      case 1: { // android.content.SharedPreferences
        Context context = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; the fixed file name
        // means every run opens the same stored preferences.
        return context.getSharedPreferences("selvoto-prefs", 0);
      }

      case 2: // AnalyticsLogger
      // Depends on index 3, so the logger wraps the single FirebaseAnalytics instance held by the
      // root component.
      return new AnalyticsLogger((FirebaseAnalytics) singletonComponent.firebaseAnalyticsProvider.get());

      case 3: { // com.google.firebase.analytics.FirebaseAnalytics
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));
        if (analytics == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return analytics;
      }

      // Returns a WatchRemoteSource built from the shared API service and preferences helper;
      // appRepositoryProvider yields it, and ViewModelFactoryProvider casts it to
      // ContentDetailRepository.
      case 4: { // ContentDetailRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new WatchRemoteSource(appPreferencesHelper, apiService);
      }

      case 5: { // ApiService
        Retrofit retrofit = (Retrofit) singletonComponent.retrofitProvider.get();
        // Retrofit generates an implementation of the ApiService interface backed by this Retrofit
        // instance; caching it at index 5 gives every repository the same service object.
        return (ApiService) retrofit.create(ApiService.class);
      }

      case 6: { // retrofit2.Retrofit
        OkHttpClient okHttpClient = (OkHttpClient) singletonComponent.okHttpClientProvider.get();
        RxJava2CallAdapterFactory callAdapterFactory = (RxJava2CallAdapterFactory) singletonComponent.rxJava2CallAdapterFactoryProvider.get();
        GsonConverterFactory converterFactory = (GsonConverterFactory) singletonComponent.gsonConverterFactoryProvider.get();
        // The property is read only when Retrofit is first built, because DoubleCheck stores the
        // result, so changing it later does not redirect calls. Gson converts the bodies, and the
        // RxJava 2 adapter lets service methods return RxJava types.
        return new Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)).client(okHttpClient)
            .addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).build();
      }

      case 7: { // okhttp3.OkHttpClient
        Cache cache = (Cache) singletonComponent.cacheProvider.get();
        AuthorizationHeaderInterceptor authInterceptor = (AuthorizationHeaderInterceptor) singletonComponent.authInterceptorProvider.get();
        HttpLoggingInterceptor httpLoggingInterceptor = (HttpLoggingInterceptor) singletonComponent.httpLoggingInterceptorProvider.get();
        CurlLoggingInterceptor curlLoggingInterceptor = (CurlLoggingInterceptor) singletonComponent.curlLoggingInterceptorProvider.get();
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor prints the request as the authorization interceptor has left it.
        builder.addInterceptor(authInterceptor);
        builder.addInterceptor(httpLoggingInterceptor);
        // Both timeouts are set with TimeUnit.MINUTES.
        TimeUnit unit = TimeUnit.MINUTES;
        // Two minutes, or 120 seconds, both for reading a response and for opening a connection;
        // the write timeout keeps OkHttp's default.
        builder.readTimeout(2, unit);
        builder.connectTimeout(2, unit);
        return builder.build();
      }

      case 8: // okhttp3.Cache (10 MB)
      // The 10L keeps the product a long: 10 * 1024 * 1024 = 10,485,760 bytes, the most the cache
      // may hold on disk before OkHttp evicts entries.
      return new Cache((File) singletonComponent.cacheFileProvider.get(), 10L * 1024 * 1024);

      case 9: // java.io.File for the HTTP cache
      // Under the app's cache directory, which the app can write.
      return new File(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule).getCacheDir(), "okhttp_cache");

      case 10: { // AuthorizationHeaderInterceptor
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        AuthorizationHeaderInterceptor interceptor = new AuthorizationHeaderInterceptor();
        // The helper is injected by field assignment after the no-argument constructor, so the
        // interceptor has no helper until this line runs.
        interceptor.appPreferencesHelper = appPreferencesHelper;
        return interceptor;
      }

      case 11: { // okhttp3.logging.HttpLoggingInterceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs request and response lines, headers and bodies for every call made through the
        // client.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
      }

      case 12: // CurlLoggingInterceptor
      return new CurlLoggingInterceptor();

      case 13: // retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
      return RxJava2CallAdapterFactory.create();

      case 14: // retrofit2.converter.gson.GsonConverterFactory
      return GsonConverterFactory.create();

      // Cases 15 to 22 each pair the shared ApiService with the shared preferences helper; only
      // the concrete repository class differs, and each result is cached in its own provider
      // field.
      case 15: { // HomeRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        // The fully qualified name keeps this class apart from app.repository.ApiRepository, which
        // case 18 builds.
        return new app.network.repository.ApiRepository(appPreferencesHelper, apiService);
      }

      case 16: { // AuthRepositoryImpl
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        return new AuthRepository(appPreferencesHelper, apiService);
      }

      case 17: { // MainRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new AppUpdateRepositoryImpl(appPreferencesHelper, apiService);
      }

      case 18: { // NotificationRepository
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new app.repository.ApiRepository(appPreferencesHelper, apiService);
      }

      case 19: { // SearchRepository
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new ItemRepository(appPreferencesHelper, apiService);
      }

      case 20: { // SettingRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new u4.ApiRepository(appPreferencesHelper, apiService);
      }

      case 21: { // SubscriptionRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new PaymentRepositoryImpl(appPreferencesHelper, apiService);
      }

      case 22: { // VideoRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new PageRepositoryImpl(appPreferencesHelper, apiService);
      }

      // Reached only for an index outside 0 to 22; SingletonComponent passes none.
      default: throw new AssertionError(index);
    }
  }
}

package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsLogger;
import app.api.ApiService;
import app.auth.repo.AuthRepositoryImpl;
import app.contentdetail.ContentDetailRepositoryImpl;
import app.home.HomeRepositoryImpl;
import app.main.MainRepositoryImpl;
import app.network.interceptor.AuthorizationHeaderInterceptor;
import app.network.interceptor.CurlLoggingInterceptor;
import app.notification.NotificationRepository;
import app.prefs.AppPreferencesHelper;
import app.search.SearchRepository;
import app.setting.SettingRepositoryImpl;
import app.subscription.SubscriptionRepositoryImpl;
import app.video.VideoRepositoryImpl;

import o6.D_2;
import o6.E_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// Creates the singleton binding selected by index.
public final class SingletonProvider implements K5.a_2 {
  public final SingletonComponent singletonComponent;

  /**
   * Must be one of 0 to 22, matching the numbers SingletonComponent passes; any other value makes
   * get() throw AssertionError.
   */
  public final int index;

  public SingletonProvider(SingletonComponent singletonComponent, int index) {
    this.singletonComponent = singletonComponent;
    this.index = index;
  }

  @Override
  public final Object get() {
    // Nothing is cached in this class; dependencies come from the component's provider fields on
    // each call. Example chain: a repository asks for ApiService (5), which needs Retrofit (6),
    // which needs the HTTP client (7). The client pulls the cache (8) and its file (9) plus
    // interceptors 10 to 12, and interceptor 10 in turn needs preferences (0, then 1).
    switch (index) {
      case 0: { // AppPreferencesHelper
        // A null application fails here with a NullPointerException instead of being passed into
        // AppPreferencesHelper.
        Application application = com.bumptech.glide.d_2.q(singletonComponent.applicationContextModule.a);
        if (application == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        SharedPreferences sharedPreferences = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
        return new AppPreferencesHelper(application, sharedPreferences);
      }

      case 1: { // android.content.SharedPreferences
        Context context = com.bumptech.glide.d_2.q(singletonComponent.applicationContextModule.a);
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Mode 0 is Context.MODE_PRIVATE, so the preference file is readable only by this app.
        return context.getSharedPreferences("selvoto-prefs", 0);
      }

      case 2: // AnalyticsLogger
      return new AnalyticsLogger((FirebaseAnalytics) singletonComponent.firebaseAnalyticsProvider.get());

      case 3: { // com.google.firebase.analytics.FirebaseAnalytics
        // A null from Firebase fails fast here rather than later inside AnalyticsLogger.
        FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        if (analytics == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return analytics;
      }

      // SingletonComponent exposes this case as appRepositoryProvider, not under a content-detail
      // name.
      case 4: { // ContentDetailRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new ContentDetailRepositoryImpl(appPreferencesHelper, apiService);
      }

      case 5: { // ApiService
        Retrofit retrofit = (Retrofit) singletonComponent.retrofitProvider.get();
        // Retrofit builds the ApiService implementation from the interface's annotations at this
        // call.
        return (ApiService) retrofit.create(ApiService.class);
      }

      case 6: { // retrofit2.Retrofit
        E_2 okHttpClient = (E_2) singletonComponent.okHttpClientProvider.get();
        RxJava2CallAdapterFactory callAdapterFactory = (RxJava2CallAdapterFactory) singletonComponent.rxJava2CallAdapterFactoryProvider.get();
        GsonConverterFactory converterFactory = (GsonConverterFactory) singletonComponent.gsonConverterFactoryProvider.get();
        // Retrofit rejects a base URL that doesn't end in a slash; relative endpoint paths resolve
        // under it.
        return new Retrofit.Builder().baseUrl("https://media-service.example/api/v3/").client(okHttpClient)
            .addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).build();
      }

      case 7: { // o6.E_2 (HTTP client)
        o6.c_2 cache = (o6.c_2) singletonComponent.cacheProvider.get();
        AuthorizationHeaderInterceptor authInterceptor = (AuthorizationHeaderInterceptor) singletonComponent.authInterceptorProvider.get();
        B6.b_2 httpLoggingInterceptor = (B6.b_2) singletonComponent.httpLoggingInterceptorProvider.get();
        CurlLoggingInterceptor curlLoggingInterceptor = (CurlLoggingInterceptor) singletonComponent.curlLoggingInterceptorProvider.get();
        D_2 builder = new D_2();
        builder.c.add(authInterceptor);
        builder.c.add(httpLoggingInterceptor);
        // Both s and r are set from the same call with TimeUnit.MINUTES.
        TimeUnit unit = TimeUnit.MINUTES;
        builder.s = p6.b_2.b(unit);
        builder.r = p6.b_2.b(unit);
        return new E_2(builder);
      }

      case 8: // o6.c_2 (HTTP cache)
      return new o6.c_2((File) singletonComponent.cacheFileProvider.get());

      case 9: // java.io.File for the HTTP cache
      // A relative path: Java resolves it against the process's current working directory.
      return new File("okhttp_cache");

      case 10: { // AuthorizationHeaderInterceptor
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        AuthorizationHeaderInterceptor interceptor = new AuthorizationHeaderInterceptor();
        // The helper goes into the field after construction, and the interceptor is returned only
        // once it is set.
        interceptor.appPreferencesHelper = appPreferencesHelper;
        return interceptor;
      }

      case 11: { // B6.b_2 (HTTP logging interceptor)
        B6.b_2 interceptor = new B6.b_2();
        interceptor.c = 4;
        return interceptor;
      }

      case 12: // CurlLoggingInterceptor
      return new CurlLoggingInterceptor();

      case 13: // retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
      return RxJava2CallAdapterFactory.create();

      case 14: // retrofit2.converter.gson.GsonConverterFactory
      return GsonConverterFactory.create();

      case 15: { // HomeRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new HomeRepositoryImpl(appPreferencesHelper, apiService);
      }

      case 16: { // AuthRepositoryImpl
        // Fetch order differs from the other repositories, but the argument order is the same:
        // preferences first, ApiService second.
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        return new AuthRepositoryImpl(appPreferencesHelper, apiService);
      }

      case 17: { // MainRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new MainRepositoryImpl(appPreferencesHelper, apiService);
      }

      case 18: { // NotificationRepository
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new NotificationRepository(appPreferencesHelper, apiService);
      }

      case 19: { // SearchRepository
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new SearchRepository(appPreferencesHelper, apiService);
      }

      case 20: { // SettingRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new SettingRepositoryImpl(appPreferencesHelper, apiService);
      }

      case 21: { // SubscriptionRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new SubscriptionRepositoryImpl(appPreferencesHelper, apiService);
      }

      case 22: { // VideoRepositoryImpl
        ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
        AppPreferencesHelper appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        return new VideoRepositoryImpl(appPreferencesHelper, apiService);
      }

      // Reached only for an index outside 0 to 22.
      default: throw new AssertionError(index);
    }
  }
}

package app.di;

import K3.e0_2;

import app.download.n_2;
import app.download.u_2;

/**
 * Holds the singleton and retained components. a() passes both of them on, so both must be set
 * when it runs.
 */
public final class AppComponent implements d4.b_2, n_2, u_2, A4.h_2, I4.d_2, Z4.a_2, a5.f_2, i5.a_2, j5.h_2,
        l5.a_2 {

    public final AppComponent self = this;
    public final SingletonComponent singletonComponent;
    public final RetainedComponent retainedComponent;

    public AppComponent(SingletonComponent singletonComponent, RetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    /**
     * Builds the view model factory from the keys of the view models that can be injected.
     */
    public final S3.e_2 a() {
        // There are ten view model names in alphabetical order: six are separate arguments and the
        // last four are in the trailing array. The indices 0 to 9 in ViewModelFactoryProvider
        // follow this same order.
        e0_2 variableMap =
                e0_2.n(
                                          "com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel",
                                          "com.selvoto.talkiesapp.viewmodel.HomeViewModel",
                                          "com.selvoto.talkiesapp.viewmodel.LoginViewModel",
                                          "com.selvoto.talkiesapp.viewmodel.MainViewModel",
                                          "com.selvoto.talkiesapp.viewmodel.NotificationViewModel",
                                          "com.selvoto.talkiesapp.viewmodel.SearchViewModel",
                                          new String[]{"com.selvoto.talkiesapp.viewmodel.SettingViewModel",
                                          "com.selvoto.talkiesapp.viewmodel.SignInViewModel",
                                          "com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel",
                                          "com.selvoto.talkiesapp.viewmodel.VideoViewModel"});
        l.g_2 builder = new l.g_2(singletonComponent, retainedComponent, 0);
        return new S3.e_2(variableMap, builder, 8);
    }
}

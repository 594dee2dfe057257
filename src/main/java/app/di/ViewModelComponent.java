/*
 * View model component built by AppComponent's view model builder: its constructor creates ten
 * ViewModelFactoryProvider objects, each bound to one index. getHiltViewModelMap hands these
 * providers to Hilt keyed by class name. The providers are not memoized, so each get() constructs
 * a new view model, while the repositories and preferences helper passed in come from the shared
 * SingletonComponent.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    /**
     * The same root object goes to every provider, and ViewModelFactoryProvider case 6 also
     * reaches it through this field.
     */
    public final SingletonComponent singletonComponent;

    /**
     * Index 0; its view model receives the object from appRepositoryProvider, which
     * SingletonProvider builds as a WatchRemoteSource.
     */
    public final ViewModelFactoryProvider contentDetailViewModelProvider;

    public final ViewModelFactoryProvider homeViewModelProvider;

    public final ViewModelFactoryProvider loginViewModelProvider;

    public final ViewModelFactoryProvider mainViewModelProvider;

    public final ViewModelFactoryProvider notificationViewModelProvider;

    public final ViewModelFactoryProvider searchViewModelProvider;

    public final ViewModelFactoryProvider settingViewModelProvider;

    public final ViewModelFactoryProvider signInViewModelProvider;

    public final ViewModelFactoryProvider subscriptionViewModelProvider;

    public final ViewModelFactoryProvider videoViewModelProvider;

    public ViewModelComponent(
            SingletonComponent singletonComponent,
            RetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;

        // Handing over this before the constructor finishes works because no provider's get() runs
        // until after construction, when Hilt reads the map.
        this.contentDetailViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 0);

        this.homeViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 1);

        this.loginViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 2);

        this.mainViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 3);

        this.notificationViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 4);

        this.searchViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 5);

        this.settingViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 6);

        this.signInViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 7);

        this.subscriptionViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 8);

        this.videoViewModelProvider = new ViewModelFactoryProvider(
                singletonComponent, this, 9);
    }

    /**
     * The providers keyed by view model class name, the keys AppComponent lists.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // A new HashMap is built on every call. The key strings must match AppComponent's set
        // exactly, package included, because Hilt looks up a requested class by its name. Each key
        // must also point to the provider whose index selects that class's case in
        // ViewModelFactoryProvider.
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        map.put("com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel", contentDetailViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.HomeViewModel", homeViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.LoginViewModel", loginViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.MainViewModel", mainViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.NotificationViewModel", notificationViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.SearchViewModel", searchViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.SettingViewModel", settingViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.SignInViewModel", signInViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel", subscriptionViewModelProvider);
        map.put("com.selvoto.talkiesapp.viewmodel.VideoViewModel", videoViewModelProvider);
        return map;
    }
}

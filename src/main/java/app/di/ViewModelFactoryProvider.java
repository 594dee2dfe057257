/*
 * Creates one view model class per index for ViewModelComponent's map: get() switches on the fixed
 * index and passes in repositories and the preferences helper from SingletonComponent's memoized
 * providers. Nothing is cached here, so each get() returns a fresh view model, while all view
 * models built from the same root share the same repository and helper objects. The casts must
 * agree with what SingletonProvider returns for each provider field, or get() fails with a
 * ClassCastException.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;
import com.selvoto.talkiesapp.viewmodel.HomeViewModel;
import com.selvoto.talkiesapp.viewmodel.LoginViewModel;
import com.selvoto.talkiesapp.viewmodel.MainViewModel;
import com.selvoto.talkiesapp.viewmodel.NotificationViewModel;
import com.selvoto.talkiesapp.viewmodel.SearchViewModel;
import com.selvoto.talkiesapp.viewmodel.SettingViewModel;
import com.selvoto.talkiesapp.viewmodel.SignInViewModel;
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel;
import com.selvoto.talkiesapp.viewmodel.VideoViewModel;

import app.auth.repo.AuthRepository;
import app.network.ContentDetailRepository;
import app.network.repository.HomeRepository;
import app.update.repository.AppUpdateRepository;
import app.repository.ApiRepository;
import app.prefs.AppPreferencesHelper;
import app.network2.ItemRepository;
import u4.RemoteApi;
import app.payment.remote.PaymentRepository;
import app.page.repository.PageRepository;

// Creates the view model selected by index.
public final class ViewModelFactoryProvider implements Provider<ViewModel> {

  public final SingletonComponent singletonComponent;
  public final ViewModelComponent viewModelComponent;
  /**
   * ViewModelComponent sets this to a value from 0 to 9, one per view model class; any other value
   * reaches the AssertionError.
   */
  public final int index;

  public ViewModelFactoryProvider(
      SingletonComponent singletonComponent,
      ViewModelComponent viewModelComponent,
      int index) {
    this.singletonComponent = singletonComponent;
    this.viewModelComponent = viewModelComponent;
    this.index = index;
  }

  @Override
  public final ViewModel get() {
    switch (index) {
      case 0: // com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel 
      // appRepositoryProvider is index 4 in SingletonComponent, whose case builds a
      // WatchRemoteSource; this cast to ContentDetailRepository holds only while that class
      // implements it.
      return new ContentDetailViewModel((ContentDetailRepository) singletonComponent.appRepositoryProvider.get(), (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get());

      case 1: // com.selvoto.talkiesapp.viewmodel.HomeViewModel 
      return new HomeViewModel((HomeRepository) singletonComponent.homeRepositoryProvider.get(), (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get());

      case 2: // com.selvoto.talkiesapp.viewmodel.LoginViewModel 
      return new LoginViewModel((AuthRepository) singletonComponent.loginRepositoryProvider.get(), (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get());

      case 3: // com.selvoto.talkiesapp.viewmodel.MainViewModel 
      return new MainViewModel((AppUpdateRepository) singletonComponent.mainRepositoryProvider.get(), (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get());

      case 4: // com.selvoto.talkiesapp.viewmodel.NotificationViewModel 
      // The notification and search view models (cases 4 and 5) take only a repository, without
      // the preferences helper.
      return new NotificationViewModel((ApiRepository) singletonComponent.notificationRepositoryProvider.get());

      case 5: // com.selvoto.talkiesapp.viewmodel.SearchViewModel 
      return new SearchViewModel((ItemRepository) singletonComponent.searchRepositoryProvider.get());

      case 6: { // com.selvoto.talkiesapp.viewmodel.SettingViewModel 
        SettingViewModel model = new SettingViewModel((RemoteApi) singletonComponent.settingRepositoryProvider.get(), (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get());
        // The login repository is set as a field after construction rather than passed to the
        // constructor. viewModelComponent.singletonComponent is the same root passed in as
        // singletonComponent, so this yields the same AuthRepository that the login and sign-in
        // view models receive.
        model.loginRepo = (AuthRepository) viewModelComponent.singletonComponent.loginRepositoryProvider.get();
        return model;
      }

      case 7: // com.selvoto.talkiesapp.viewmodel.SignInViewModel 
      return new SignInViewModel((AuthRepository) singletonComponent.loginRepositoryProvider.get(), (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get());

      case 8: // com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel 
      return new SubscriptionViewModel((PaymentRepository) singletonComponent.subscriptionRepositoryProvider.get(), (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get());

      case 9: // com.selvoto.talkiesapp.viewmodel.VideoViewModel 
      return new VideoViewModel((PageRepository) singletonComponent.videoRepositoryProvider.get(), (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get());

      // Reached only for an index outside 0 to 9.
      default: throw new AssertionError(index);
    }
  }
}

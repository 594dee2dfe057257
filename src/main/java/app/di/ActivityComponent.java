/*
 * Fragment-level component for the injector interfaces it implements: each build() of
 * AppComponent's fragment builder creates one, handing it the shared SingletonComponent and that
 * AppComponent. It adds no bindings of its own and sends view model factory requests up to its
 * parent.
 */
package app.di;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class ActivityComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent,
        app.login.LoginFragment_GeneratedInjector, app.login.LoginOtpFragment_GeneratedInjector,
        app.login.PasscodeFragment_GeneratedInjector, app.login.passcode.PasscodeFragment_GeneratedInjector,
        app.main.MainFragment_GeneratedInjector, app.otp.OtpFragment_GeneratedInjector,
        app.profile.EditProfileFragmentInjector, app.forceupdate.ForceUpdateFragmentInjector,
        app.fragment.FragmentInjector, app.detail.SubscriptionHistoryFragmentInjector, app.detail2.CastDetailDialogInjector,
        app.detail2.ContentDetailDialogInjector, app.settings.SettingsComponent, app.viewholder.SettingsFragmentComponent,
        app.viewholder.PairDeviceFragmentComponent {

    public final SingletonComponent singletonComponent;
    public final AppComponent appComponent;

    public ActivityComponent(
            SingletonComponent singletonComponent,
            AppComponent appComponent) {
        this.singletonComponent = singletonComponent;
        this.appComponent = appComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating gives fragments the same view model key set and ViewModelComponent builder as
        // their host activity component, so both levels can create the same ten view models.
        return appComponent.getHiltInternalFactoryFactory();
    }
}

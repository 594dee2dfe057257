/*
 * Activity-level component created by RetainedComponent's builder; it holds the singleton and
 * retained components and passes them down to its children. getHiltInternalFactoryFactory pairs
 * the class names of the injectable view models with a builder that makes a fresh
 * ViewModelComponent. fragmentComponentBuilder makes the fragment-level ActivityComponent with
 * this instance as its parent. Nothing is cached here: each call builds a new set, builder or
 * child component.
 */
package app.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public final class AppComponent implements dagger.hilt.android.components.ActivityComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint,
        GeneratedComponent {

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
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Guava's ImmutableSet.of takes six elements and then a varargs array, so the set holds
        // all ten names: six inline and four in the array. Each must equal a key in
        // ViewModelComponent.getHiltViewModelMap, because a name in this set with no map entry has
        // no provider to create its view model.
        Set<String> variableMap =
                ImmutableSet.of(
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
        // The handle and lifecycle passed in are not kept, since none of the view model
        // constructors in ViewModelFactoryProvider take them; the builder only carries the parent
        // components into the new ViewModelComponent.
        ViewModelComponentBuilder builder = new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                return new ViewModelComponent(singletonComponent, retainedComponent);
            }
        };
        // A new factory object is returned on every call; nothing here caches it.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(variableMap, builder);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment argument is dropped; each build() returns a new ActivityComponent whose
        // parent is the enclosing AppComponent, reached through AppComponent.this.
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                return new ActivityComponent(singletonComponent, AppComponent.this);
            }
        };
    }
}

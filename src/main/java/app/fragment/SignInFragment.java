/*
 * Builds and wires the sign-in form. onCreateView inflates the layout, looks up every required
 * child view by id and packs them into a SignInBinding. It also registers this fragment as the
 * host activity's current fragment and sets which fields are visible from the stored
 * is_social_login flag. onViewCreated then obtains the sign-in and login view models and observes
 * their LiveData with the view's lifecycle. It attaches one shared text watcher to the three input
 * fields and gives the submit and back buttons their ButtonClickListener actions. preferences must
 * already be injected when onCreateView runs, which BaseHiltFragment's onAttach does.
 */
package app.fragment;

import androidx.viewbinding.ViewBindings;
import bindings.SignInBinding;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.FormTextWatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.HeaderBinding;
import app.download.LiveDataObserver;
import app.store.ModelObserver;

import com.hbb20.CountryCodePicker;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.view.main.MainActivity;
import com.selvoto.talkiesapp.viewmodel.LoginViewModel;
import com.selvoto.talkiesapp.viewmodel.SignInViewModel;

import app.base.ActivityHost;

import app.prefs.AppPreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SignInFragment extends BaseHiltFragment {
    /**
     * Set in onCreateView and read by ButtonClickListener; every use checks it for null.
     */
    public SignInBinding binding;
    /**
     * Filled by BaseHiltFragment.inject from the singleton component's
     * appPreferencesHelperProvider.
     */
    public AppPreferencesHelper preferences;
    /**
     * Assigned in onViewCreated before the click listeners are attached, so the submit path finds
     * it set.
     */
    public SignInViewModel viewModel;

    /**
     * A single watcher instance shared by the first-name, e-mail and mobile fields, so it receives
     * edits from all three.
     */
    public final FormTextWatcher textWatcher = new FormTextWatcher(this, 5);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View binding_view;
        LinearLayout linearLayout;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false: the root is returned from this method and the fragment system
        // adds it to the container.
        View inflate = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // i always holds the id being looked up, so the exception at the end names the first view
        // that was missing.
        int i = R.id.sign_in_submit;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(inflate, R.id.sign_in_submit);
        if (appCompatButton != null) {
            i = R.id.email_field;
            EditText editText = ViewBindings.findChildViewById(inflate, R.id.email_field);
            if (editText != null) {
                i = R.id.first_name_field;
                EditText editText2 = ViewBindings.findChildViewById(inflate, R.id.first_name_field);
                if (editText2 != null) {
                    i = R.id.mobile_field;
                    EditText editText3 = ViewBindings.findChildViewById(inflate, R.id.mobile_field);
                    if (editText3 != null) {
                        i = R.id.code_logo;
                        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.code_logo);
                        if (imageView != null) {
                            i = R.id.code_toggle;
                            ImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.code_toggle);
                            if (imageView2 != null) {
                                i = R.id.code_header;
                                View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.code_header);
                                if (findChildViewById != null) {
                                    HeaderBinding bind = HeaderBinding.bind(findChildViewById);
                                    i = R.id.mobile_layout;
                                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(inflate, R.id.mobile_layout);
                                    if (linearLayout2 != null) {
                                        i = R.id.country_code_picker;
                                        CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(inflate, R.id.country_code_picker);
                                        if (countryCodePicker != null) {
                                            i = R.id.sign_in_title;
                                            TextView textView = ViewBindings.findChildViewById(inflate, R.id.sign_in_title);
                                            if (textView != null) {
                                                i = R.id.sign_in_subtitle;
                                                TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.sign_in_subtitle);
                                                if (textView2 != null) {
                                                    // Reached only when every lookup above found its
                                                    // view; the header view is bound through
                                                    // HeaderBinding rather than stored directly.
                                                    this.binding = new SignInBinding((ConstraintLayout) inflate, appCompatButton, editText, editText2, editText3, imageView, imageView2, bind, linearLayout2, countryCodePicker, textView, textView2, 2);
                                                    ActivityHost activityHost = this.activityHost;
                                                    // The host is cast to MainActivity, so any other
                                                    // ActivityHost fails here with a ClassCastException.
                                                    if (activityHost != null) {
                                                        ((MainActivity) activityHost).currentFragment = this;
                                                    }
                                                    AppPreferencesHelper helper = this.preferences;
                                                    if (helper == null) {
                                                        // preferences is still null if onCreateView runs
                                                        // before injection; Kotlin's helper then throws, and
                                                        // the throw null after it is never reached.
                                                        Intrinsics.throwUninitializedPropertyAccessException("appPreferencesHelper");
                                                        throw null;
                                                    }
                                                    // Social sign-in hides the e-mail field
                                                    if (helper.getBoolean("is_social_login", false)) {
                                                        SignInBinding signInBinding = this.binding;
                                                        if (signInBinding != null) {
                                                            binding_view = (EditText) signInBinding.emailField;
                                                        } else {
                                                            binding_view = null;
                                                        }
                                                        if (binding_view != null) {
                                                            binding_view.setVisibility(View.GONE);
                                                        }
                                                        SignInBinding signInBinding2 = this.binding;
                                                        if (signInBinding2 != null) {
                                                            linearLayout = (LinearLayout) signInBinding2.mobileLayout;
                                                        } else {
                                                            linearLayout = null;
                                                        }
                                                        if (linearLayout != null) {
                                                            linearLayout.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        SignInBinding signInBinding3 = this.binding;
                                                        if (signInBinding3 != null) {
                                                            binding_view = (EditText) signInBinding3.emailField;
                                                        } else {
                                                            binding_view = null;
                                                        }
                                                        if (binding_view != null) {
                                                            // A visible e-mail field makes ButtonClickListener
                                                            // require an address; in the social branch the
                                                            // hidden field skips that check.
                                                            binding_view.setVisibility(View.VISIBLE);
                                                        }
                                                        SignInBinding signInBinding4 = this.binding;
                                                        if (signInBinding4 != null) {
                                                            linearLayout = (LinearLayout) signInBinding4.mobileLayout;
                                                        } else {
                                                            linearLayout = null;
                                                        }
                                                        if (linearLayout != null) {
                                                            // With the layout gone as set here,
                                                            // ButtonClickListener's mobile-number check is
                                                            // skipped under either flag value.
                                                            linearLayout.setVisibility(View.GONE);
                                                        }
                                                    }
                                                    SignInBinding signInBinding5 = this.binding;
                                                    if (signInBinding5 != null) {
                                                        // binding was assigned above, so this returns the
                                                        // inflated root.
                                                        return signInBinding5.getRoot();
                                                    }
                                                    return null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the code_toggle view is absent, i is R.id.code_toggle and the message ends
        // with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView editText;
        TextView editText2;
        EditText editText3;
        Intrinsics.checkNotNullParameter(view, "view");
        // The view models are fetched after the view exists, which the observers need for
        // getViewLifecycleOwner.
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProvider(this) scopes both view models to this fragment and uses the factory
        // from BaseHiltFragment's getDefaultViewModelProviderFactory.
        viewModel = new ViewModelProvider(this).get(SignInViewModel.class);
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        SignInViewModel signInViewModel = viewModel;
        if (signInViewModel != null) {
            LiveData loadingLiveData = signInViewModel.loadingLiveData;
            if (loadingLiveData != null) {
                // Observers bound to getViewLifecycleOwner stop receiving updates when the view is
                // destroyed.
                loadingLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(17, new ModelObserver(loginViewModel, 5)));
            }
        }
        SignInViewModel signInViewModel2 = viewModel;
        if (signInViewModel2 != null) {
            LiveData errorLiveData = signInViewModel2.errorLiveData;
            if (errorLiveData != null) {
                // FragmentResponseHandler gets 0 for the sign-in view model's errors, 1 for the
                // login token and 2 for login errors, one code per LiveData.
                errorLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(17, new FragmentResponseHandler(this, 0)));
            }
        }
        loginViewModel.tokenLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(17, new FragmentResponseHandler(this, 1)));
        loginViewModel.errorLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(17, new FragmentResponseHandler(this, 2)));
        SignInBinding signInBinding = binding;
        if (!(signInBinding == null || (editText3 = (EditText) signInBinding.firstNameField) == null)) {
            editText3.addTextChangedListener(textWatcher);
        }
        SignInBinding signInBinding2 = binding;
        if (!(signInBinding2 == null || (editText2 = (EditText) signInBinding2.emailField) == null)) {
            editText2.addTextChangedListener(textWatcher);
        }
        SignInBinding signInBinding3 = binding;
        if (!(signInBinding3 == null || (editText = (EditText) signInBinding3.mobileField) == null)) {
            editText.addTextChangedListener(textWatcher);
        }
        AppCompatButton appCompatButton = null;
        ImageView imageView = null;
        SignInBinding signInBinding4 = binding;
        if (!(signInBinding4 == null || (appCompatButton = (AppCompatButton) signInBinding4.submitButton) == null)) {
            // Action 0 runs the form checks and the submission in ButtonClickListener.
            appCompatButton.setOnClickListener(new ButtonClickListener(this, 0));
        }
        SignInBinding signInBinding5 = binding;
        if (!(signInBinding5 == null || (imageView = (ImageView) signInBinding5.backButton) == null)) {
            // Any action other than 0 makes ButtonClickListener press back on the base activity.
            imageView.setOnClickListener(new ButtonClickListener(this, 1));
        }
    }
}

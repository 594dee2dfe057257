/*
 * Drives the edit-profile screen: it inflates and binds the layout, wires view-model results and
 * button clicks, and starts a load of the user's details. onCreateView must run first because
 * every other method reaches views through getBinding, which throws while the binding is unset.
 * onViewCreated then obtains a fragment-scoped SettingViewModel through the Hilt factory from
 * HiltFragment. It registers six LiveData observers on the view lifecycle, attaches
 * EditProfileClickListener instances with action codes 0 to 4, and finally launches
 * UserDetailTask. The public fields are the shared state that the click listener reads and
 * updates.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;
import com.hbb20.CountryCodePicker;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.UserDetailResponse;
import com.selvoto.talkiesapp.viewmodel.LoginViewModel;
import com.selvoto.talkiesapp.viewmodel.SettingViewModel;
import com.selvoto.talkiesapp.viewmodel.SignInViewModel;

import app.util.AppUtil;
import app.coroutines.UserDetailTask;
import app.databinding.FragmentSettingBinding;
import app.download.LiveDataObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import app.ui.callback.LanguageCheckedChangeListener;

public final class EditProfileFragment extends HiltFragment {
    /**
     * Set in onCreateView and read only through getBinding, which enforces that it has been set.
     */
    public FragmentSettingBinding binding;
    /**
     * Assigned in onViewCreated. While it is null, click branches validate input but launch
     * nothing.
     */
    public SettingViewModel settingViewModel;
    /**
     * Read and updated by the mobile-update click branch. Nothing in this class assigns it, so
     * that branch does nothing until another component sets it.
     */
    public UserDetailResponse userDetails;
    /**
     * Sent as the preferred language by the language-save click branch; the empty string is the
     * value before any selection.
     */
    public String preferredLanguage = "";

    /**
     * Acts as a non-null accessor. A null binding raises an uninitialized-property error, and the
     * following throw null is never reached; it only ends the method for Java's flow rules.
     */
    public final FragmentSettingBinding getBinding() {
        FragmentSettingBinding fragmentSettingBinding = this.binding;
        if (fragmentSettingBinding != null) {
            return fragmentSettingBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("editProfileBinding");
        throw null;
    }

    /**
     * The snackbar is anchored to the root ScrollView, so this must not be called before
     * onCreateView or after the binding is gone.
     */
    public final void showSnackbar(final String msg) {
        ScrollView root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        AppUtil.showSnackbar(root, msg);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it to the container.
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // id always holds the view currently being looked up. When a lookup fails, the exception
        // at the end names the first missing view; for example, if merge_pin is absent, id is
        // R.id.merge_pin and the message gives that resource name.
        int id = R.id.verify_mobile;
        TextView textView = ViewBindings.findChildViewById(view, R.id.verify_mobile);
        if (textView != null) {
            id = R.id.profile_email;
            EditText editText = ViewBindings.findChildViewById(view, R.id.profile_email);
            if (editText != null) {
                id = R.id.first_name_field;
                EditText editText2 = ViewBindings.findChildViewById(view, R.id.first_name_field);
                if (editText2 != null) {
                    id = R.id.otp_field;
                    EditText editText3 = ViewBindings.findChildViewById(view, R.id.otp_field);
                    if (editText3 != null) {
                        id = R.id.merge_layout;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.merge_layout);
                        if (linearLayout != null) {
                            id = R.id.merge_button;
                            Button button = ViewBindings.findChildViewById(view, R.id.merge_button);
                            if (button != null) {
                                id = R.id.merge_group;
                                Group group = ViewBindings.findChildViewById(view, R.id.merge_group);
                                if (group != null) {
                                    id = R.id.merge_mobile;
                                    EditText editText4 = ViewBindings.findChildViewById(view, R.id.merge_mobile);
                                    if (editText4 != null) {
                                        id = R.id.merge_title;
                                        // Title views like this one are only checked for presence
                                        // and are not stored in the binding.
                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.merge_title)) != null) {
                                            id = R.id.merge_subtitle;
                                            if (((TextView) ViewBindings.findChildViewById(view, R.id.merge_subtitle)) != null) {
                                                id = R.id.merge_pin;
                                                EditText editText5 = ViewBindings.findChildViewById(view, R.id.merge_pin);
                                                if (editText5 != null) {
                                                    id = R.id.new_pin;
                                                    EditText editText6 = ViewBindings.findChildViewById(view, R.id.new_pin);
                                                    if (editText6 != null) {
                                                        id = R.id.mobile_layout;
                                                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.mobile_layout);
                                                        if (linearLayout2 != null) {
                                                            id = R.id.profile_mobile;
                                                            EditText editText7 = ViewBindings.findChildViewById(view, R.id.profile_mobile);
                                                            if (editText7 != null) {
                                                                id = R.id.language_group;
                                                                RadioGroup radioGroup = ViewBindings.findChildViewById(view, R.id.language_group);
                                                                if (radioGroup != null) {
                                                                    id = R.id.rb_english;
                                                                    AppCompatRadioButton appCompatRadioButton = ViewBindings.findChildViewById(view, R.id.rb_english);
                                                                    if (appCompatRadioButton != null) {
                                                                        id = R.id.rb_hindi;
                                                                        AppCompatRadioButton appCompatRadioButton2 = ViewBindings.findChildViewById(view, R.id.rb_hindi);
                                                                        if (appCompatRadioButton2 != null) {
                                                                            id = R.id.confirm_pin;
                                                                            EditText editText8 = ViewBindings.findChildViewById(view, R.id.confirm_pin);
                                                                            if (editText8 != null) {
                                                                                id = R.id.pin_title;
                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.pin_title)) != null) {
                                                                                    id = R.id.country_code_picker;
                                                                                    CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(view, R.id.country_code_picker);
                                                                                    if (countryCodePicker != null) {
                                                                                        id = R.id.merge_country_code_picker;
                                                                                        CountryCodePicker countryCodePicker2 = ViewBindings.findChildViewById(view, R.id.merge_country_code_picker);
                                                                                        if (countryCodePicker2 != null) {
                                                                                            id = R.id.update_language;
                                                                                            Button button2 = ViewBindings.findChildViewById(view, R.id.update_language);
                                                                                            if (button2 != null) {
                                                                                                id = R.id.language_title;
                                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.language_title)) != null) {
                                                                                                    id = R.id.update_pin;
                                                                                                    Button button3 = ViewBindings.findChildViewById(view, R.id.update_pin);
                                                                                                    if (button3 != null) {
                                                                                                        id = R.id.profile_title;
                                                                                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.profile_title)) != null) {
                                                                                                            id = R.id.update_profile;
                                                                                                            Button button4 = ViewBindings.findChildViewById(view, R.id.update_profile);
                                                                                                            if (button4 != null) {
                                                                                                                // The 22 views must be passed in the order the
                                                                                                                // binding constructor expects. The inflated root is
                                                                                                                // cast to ScrollView, so a layout with a different
                                                                                                                // root type fails here with ClassCastException.
                                                                                                                this.binding = new FragmentSettingBinding((ScrollView) view, textView, editText, editText2, editText3, linearLayout, button, group, editText4, editText5, editText6, linearLayout2, editText7, radioGroup, appCompatRadioButton, appCompatRadioButton2, editText8, countryCodePicker, countryCodePicker2, button2, button3, button4);
                                                                                                                ScrollView root = getBinding().root;
                                                                                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                                                                return root;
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
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; id still names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Passing the fragment as owner scopes the view models to this fragment, and the factory
        // comes from HiltFragment's getDefaultViewModelProviderFactory.
        this.settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        SignInViewModel signInViewModel = new ViewModelProvider(this).get(SignInViewModel.class);
        // Each observer block re-reads the field and skips registration if the view model or that
        // LiveData is null, so one missing stream does not block the others.
        SettingViewModel settingViewModel = this.settingViewModel;
        if (settingViewModel != null) {
            LiveData liveData = settingViewModel.userDetailLiveData;
            if (liveData != null) {
                // Observing with the view lifecycle owner removes the observers when the view is
                // destroyed, so recreating the view does not stack duplicate observers on the same
                // LiveData.
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                // Each stream gets its own ProfileUpdateCallback index: userDetail 0,
                // updateProfile 1, updateLanguage 2, resetPin 3, mergeAccount 4, updateMobile 5.
                // These indexes do not match the click action codes; for example, the passcode
                // button is action 1, but its result arrives at callback 3.
                ProfileUpdateCallback callback = new ProfileUpdateCallback(this, 0);
                liveData.observe(viewLifecycleOwner, new LiveDataObserver(22, callback));
            }
        }
        SettingViewModel settingViewModel2 = this.settingViewModel;
        if (settingViewModel2 != null) {
            LiveData liveData2 = settingViewModel2.updateProfileLiveData;
            if (liveData2 != null) {
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                ProfileUpdateCallback callback2 = new ProfileUpdateCallback(this, 1);
                liveData2.observe(viewLifecycleOwner2, new LiveDataObserver(22, callback2));
            }
        }
        SettingViewModel settingViewModel3 = this.settingViewModel;
        if (settingViewModel3 != null) {
            LiveData liveData3 = settingViewModel3.updateLanguageLiveData;
            if (liveData3 != null) {
                LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
                ProfileUpdateCallback callback3 = new ProfileUpdateCallback(this, 2);
                liveData3.observe(viewLifecycleOwner3, new LiveDataObserver(22, callback3));
            }
        }
        SettingViewModel settingViewModel4 = this.settingViewModel;
        if (settingViewModel4 != null) {
            LiveData liveData4 = settingViewModel4.resetPinLiveData;
            if (liveData4 != null) {
                LifecycleOwner viewLifecycleOwner4 = getViewLifecycleOwner();
                ProfileUpdateCallback callback4 = new ProfileUpdateCallback(this, 3);
                liveData4.observe(viewLifecycleOwner4, new LiveDataObserver(22, callback4));
            }
        }
        SettingViewModel settingViewModel5 = this.settingViewModel;
        if (settingViewModel5 != null) {
            LiveData liveData5 = settingViewModel5.mergeAccountLiveData;
            if (liveData5 != null) {
                LifecycleOwner viewLifecycleOwner5 = getViewLifecycleOwner();
                ProfileUpdateCallback callback5 = new ProfileUpdateCallback(this, 4);
                liveData5.observe(viewLifecycleOwner5, new LiveDataObserver(22, callback5));
            }
        }
        SettingViewModel settingViewModel6 = this.settingViewModel;
        if (settingViewModel6 != null) {
            LiveData liveData6 = settingViewModel6.updateMobileLiveData;
            if (liveData6 != null) {
                LifecycleOwner viewLifecycleOwner6 = getViewLifecycleOwner();
                ProfileUpdateCallback callback6 = new ProfileUpdateCallback(this, 5);
                liveData6.observe(viewLifecycleOwner6, new LiveDataObserver(22, callback6));
            }
        }
        ((RadioGroup) getBinding().languageRadioGroup).setOnCheckedChangeListener(new LanguageCheckedChangeListener(this, 1));
        ((Button) getBinding().updateProfileButton).setOnClickListener(new EditProfileClickListener(this, 0));
        ((Button) getBinding().updatePinButton).setOnClickListener(new EditProfileClickListener(this, 1));
        ((Button) getBinding().updateLanguageButton).setOnClickListener(new EditProfileClickListener(this, 2));
        getBinding().mergeAccountButton.setOnClickListener(new EditProfileClickListener(this, 3));
        getBinding().updateMobileButton.setOnClickListener(new EditProfileClickListener(this, 4));
        // The details fetch is launched after all observers are registered, and it runs again each
        // time the view is created.
        SettingViewModel settingViewModel7 = this.settingViewModel;
        if (settingViewModel7 != null) {
            com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(settingViewModel7), Dispatchers.getIO(), new UserDetailTask(settingViewModel7, null), 2);
        }
    }
}

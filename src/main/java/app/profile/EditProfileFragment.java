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

import com.hbb20.CountryCodePicker;
import com.selvoto.talkiesapp.model.UserDetailResponse;
import com.selvoto.talkiesapp.viewmodel.LoginViewModel;
import com.selvoto.talkiesapp.viewmodel.SettingViewModel;
import com.selvoto.talkiesapp.viewmodel.SignInViewModel;

import app.util.AppUtil;
import app.coroutines.UserDetailTask;
import app.databinding.FragmentSettingBinding;
import app.download.LiveDataObserver;
import kotlinx.coroutines.Dispatchers;
import app.ui.callback.LanguageCheckedChangeListener;

/**
 * Screen holding the profile, pin, language, account-merge and mobile forms. Most members require
 * the binding that onCreateView assigns.
 */
public final class EditProfileFragment extends HiltFragment {
    public static final int INITIAL_STATE = 0;
    public FragmentSettingBinding binding;
    public SettingViewModel settingViewModel;
    /**
     * Read by the mobile-update click branch, which does nothing while this is null.
     */
    public UserDetailResponse userDetails;
    /**
     * Starts empty and is sent unchanged by the language-update click branch.
     */
    public String preferredLanguage = "";

    /**
     * Before onCreateView assigns binding, this never returns normally. If the preceding call
     * returns, throw null raises a NullPointerException.
     */
    public final FragmentSettingBinding getBinding() {
        FragmentSettingBinding fragmentSettingBinding = this.binding;
        if (fragmentSettingBinding != null) {
            return fragmentSettingBinding;
        }
        M3.b_2.Q0("editProfileBinding");
        throw null;
    }

    /**
     * Anchored on the binding root, so it works only after onCreateView.
     */
    public final void showSnackbar(final String msg) {
        ScrollView root = getBinding().root;
        M3.b_2.r(root, "getRoot(...)");
        AppUtil.showSnackbar(root, msg);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        M3.b_2.s(inflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(2131558480, container, false);
        // id always holds the view currently being looked up, so the exception below names the
        // first one that is missing.
        int id = 2131362014;
        // Lookups run in a fixed order, and the first null aborts binding creation.
        TextView textView = (TextView) M3.b_2.I(2131362014, view);
        if (textView != null) {
            id = 2131362178;
            EditText editText = (EditText) M3.b_2.I(2131362178, view);
            if (editText != null) {
                id = 2131362179;
                EditText editText2 = (EditText) M3.b_2.I(2131362179, view);
                if (editText2 != null) {
                    id = 2131362400;
                    EditText editText3 = (EditText) M3.b_2.I(2131362400, view);
                    if (editText3 != null) {
                        id = 2131362434;
                        LinearLayout linearLayout = (LinearLayout) M3.b_2.I(2131362434, view);
                        if (linearLayout != null) {
                            id = 2131362435;
                            Button button = (Button) M3.b_2.I(2131362435, view);
                            if (button != null) {
                                id = 2131362436;
                                Group group = (Group) M3.b_2.I(2131362436, view);
                                if (group != null) {
                                    id = 2131362437;
                                    EditText editText4 = (EditText) M3.b_2.I(2131362437, view);
                                    if (editText4 != null) {
                                        id = 2131362438;
                                        // Some TextViews are only checked for presence and are not
                                        // passed to the binding.
                                        if (((TextView) M3.b_2.I(2131362438, view)) != null) {
                                            id = 2131362439;
                                            if (((TextView) M3.b_2.I(2131362439, view)) != null) {
                                                id = 2131362542;
                                                EditText editText5 = (EditText) M3.b_2.I(2131362542, view);
                                                if (editText5 != null) {
                                                    id = 2131362555;
                                                    EditText editText6 = (EditText) M3.b_2.I(2131362555, view);
                                                    if (editText6 != null) {
                                                        id = 2131362574;
                                                        LinearLayout linearLayout2 = (LinearLayout) M3.b_2.I(2131362574, view);
                                                        if (linearLayout2 != null) {
                                                            id = 2131362576;
                                                            EditText editText7 = (EditText) M3.b_2.I(2131362576, view);
                                                            if (editText7 != null) {
                                                                id = 2131362653;
                                                                RadioGroup radioGroup = (RadioGroup) M3.b_2.I(2131362653, view);
                                                                if (radioGroup != null) {
                                                                    id = 2131362655;
                                                                    AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) M3.b_2.I(2131362655, view);
                                                                    if (appCompatRadioButton != null) {
                                                                        id = 2131362656;
                                                                        AppCompatRadioButton appCompatRadioButton2 = (AppCompatRadioButton) M3.b_2.I(2131362656, view);
                                                                        if (appCompatRadioButton2 != null) {
                                                                            id = 2131362658;
                                                                            EditText editText8 = (EditText) M3.b_2.I(2131362658, view);
                                                                            if (editText8 != null) {
                                                                                id = 2131362819;
                                                                                if (((TextView) M3.b_2.I(2131362819, view)) != null) {
                                                                                    id = 2131362826;
                                                                                    CountryCodePicker countryCodePicker = (CountryCodePicker) M3.b_2.I(2131362826, view);
                                                                                    if (countryCodePicker != null) {
                                                                                        id = 2131362840;
                                                                                        CountryCodePicker countryCodePicker2 = (CountryCodePicker) M3.b_2.I(2131362840, view);
                                                                                        if (countryCodePicker2 != null) {
                                                                                            id = 2131362953;
                                                                                            Button button2 = (Button) M3.b_2.I(2131362953, view);
                                                                                            if (button2 != null) {
                                                                                                id = 2131362954;
                                                                                                if (((TextView) M3.b_2.I(2131362954, view)) != null) {
                                                                                                    id = 2131362955;
                                                                                                    Button button3 = (Button) M3.b_2.I(2131362955, view);
                                                                                                    if (button3 != null) {
                                                                                                        id = 2131362956;
                                                                                                        if (((TextView) M3.b_2.I(2131362956, view)) != null) {
                                                                                                            id = 2131362957;
                                                                                                            Button button4 = (Button) M3.b_2.I(2131362957, view);
                                                                                                            if (button4 != null) {
                                                                                                                // Arguments must follow the order of
                                                                                                                // FragmentSettingBinding's constructor parameters.
                                                                                                                // The root cast requires the layout's top view to be
                                                                                                                // a ScrollView.
                                                                                                                this.binding = new FragmentSettingBinding((ScrollView) view, textView, editText, editText2, editText3, linearLayout, button, group, editText4, editText5, editText6, linearLayout2, editText7, radioGroup, appCompatRadioButton, appCompatRadioButton2, editText8, countryCodePicker, countryCodePicker2, button2, button3, button4);
                                                                                                                ScrollView root = getBinding().root;
                                                                                                                M3.b_2.r(root, "getRoot(...)");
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
        // Reached only when a lookup returned null. The message carries the resource name of that
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        M3.b_2.s(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because the click listeners and every observer below go through it.
        this.settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        SignInViewModel signInViewModel = new ViewModelProvider(this).get(SignInViewModel.class);
        SettingViewModel settingViewModel = this.settingViewModel;
        if (settingViewModel != null) {
            // Observers are registered against the view lifecycle owner, not the fragment.
            // ProfileUpdateCallback indices 0 to 5 follow this order: user details, profile,
            // language, pin, merge, mobile.
            LiveData liveData = settingViewModel.userDetailLiveData;
            if (liveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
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
        // Click indices must match the branches of EditProfileClickListener's switch. 3 is the
        // account merge and 4 falls to the mobile-update default branch.
        getBinding().mergeAccountButton.setOnClickListener(new EditProfileClickListener(this, 3));
        getBinding().updateMobileButton.setOnClickListener(new EditProfileClickListener(this, 4));
        SettingViewModel settingViewModel7 = this.settingViewModel;
        if (settingViewModel7 != null) {
            // Launched last, after all observers and listeners are registered, so the loaded user
            // details have an observer when they arrive.
            com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(settingViewModel7), Dispatchers.getIO(), new UserDetailTask(settingViewModel7, null), 2);
        }
    }
}

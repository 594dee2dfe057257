/*
 * Builds the settings screen. onCreateView inflates the layout and checks every required view
 * before it creates the binding. onViewCreated then gets SettingViewModel, observes its logout and
 * error LiveData for the view's lifetime, shows the stored user name and wires each row to a
 * SettingClickListener. The apiService and localStore fields are filled by the superclass during
 * onAttach, which comes before both view methods in the fragment lifecycle. getBinding is the
 * access point for the binding and fails fast if it is used before onCreateView.
 */
package app.settings;

import androidx.viewbinding.ViewBindings;
import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.Intrinsics;
import app.config2.UserSessionUtils;
import app.databinding.FragmentSettingBinding;
import app.databinding.HeaderBinding;
import app.download.LiveDataObserver;
import app.prefs.AppPreferencesHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.UserDetailResponse;
import com.selvoto.talkiesapp.viewmodel.SettingViewModel;

public final class SettingsFragment extends HiltBaseFragment {
    /**
     * Null until onCreateView succeeds; read it through getBinding rather than directly.
     */
    public FragmentSettingBinding binding;
    /**
     * Assigned in onViewCreated from a fragment-scoped ViewModelProvider, so the same instance
     * comes back while this fragment's ViewModelStore lives.
     */
    public SettingViewModel settingViewModel;
    /**
     * Injected by HiltBaseFragment.injectFragment from the singleton component's
     * appPreferencesHelperProvider.
     */
    public AppPreferencesHelper apiService;
    /**
     * Injected alongside apiService, from analyticsHelperProvider.
     */
    public AnalyticsLogger localStore;

    public final FragmentSettingBinding getBinding() {
        FragmentSettingBinding fragmentSettingBinding = this.binding;
        if (fragmentSettingBinding != null) {
            return fragmentSettingBinding;
        }
        // Throws when the binding is null, so callers never receive null; the throw null after it
        // is never reached because this call always throws.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_setting, container, false);
        // Id reported when a required view is missing from the layout
        int missingId = R.id.arrow_back;
        // Each lookup below runs only if the previous view was found, and missingId is moved
        // forward just before it, so at the first failure missingId names exactly that view.
        // Example: if arrow_back and btn_about_us exist but btn_edit_profile does not, the chain
        // stops with missingId = R.id.btn_edit_profile.
        LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, R.id.arrow_back);
        if (linearLayout != null) {
            missingId = R.id.btn_about_us;
            View viewById = ViewBindings.findChildViewById(inflate, R.id.btn_about_us);
            if (viewById != null) {
                missingId = R.id.btn_edit_profile;
                View viewById2 = ViewBindings.findChildViewById(inflate, R.id.btn_edit_profile);
                if (viewById2 != null) {
                    missingId = R.id.btn_payment;
                    View viewById3 = ViewBindings.findChildViewById(inflate, R.id.btn_payment);
                    if (viewById3 != null) {
                        missingId = R.id.btn_privacy_policy;
                        View viewById4 = ViewBindings.findChildViewById(inflate, R.id.btn_privacy_policy);
                        if (viewById4 != null) {
                            missingId = R.id.btn_share;
                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(inflate, R.id.btn_share);
                            if (linearLayout2 != null) {
                                missingId = R.id.camera;
                                LinearLayout linearLayout3 = ViewBindings.findChildViewById(inflate, R.id.camera);
                                if (linearLayout3 != null) {
                                    missingId = R.id.coord_layout;
                                    View viewById5 = ViewBindings.findChildViewById(inflate, R.id.coord_layout);
                                    if (viewById5 != null) {
                                        // The coord_layout view is wrapped in its own
                                        // HeaderBinding instead of being stored as a plain view.
                                        HeaderBinding headerBinding = HeaderBinding.bind(viewById5);
                                        missingId = R.id.imgview;
                                        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.imgview);
                                        if (imageView != null) {
                                            missingId = R.id.logoutbtn;
                                            Button button = ViewBindings.findChildViewById(inflate, R.id.logoutbtn);
                                            if (button != null) {
                                                missingId = R.id.nametv;
                                                TextView textView = ViewBindings.findChildViewById(inflate, R.id.nametv);
                                                if (textView != null) {
                                                    missingId = R.id.tx_about;
                                                    // The tx_ views must exist for the chain to
                                                    // continue, but they are not kept and take no part
                                                    // in the binding.
                                                    if (ViewBindings.findChildViewById(inflate, R.id.tx_about) != null) {
                                                        missingId = R.id.tx_edit_profile;
                                                        if (ViewBindings.findChildViewById(inflate, R.id.tx_edit_profile) != null) {
                                                            missingId = R.id.tx_payment;
                                                            if (ViewBindings.findChildViewById(inflate, R.id.tx_payment) != null) {
                                                                missingId = R.id.tx_privacy_policy;
                                                                if (ViewBindings.findChildViewById(inflate, R.id.tx_privacy_policy) != null) {
                                                                    missingId = R.id.tx_share;
                                                                    if (ViewBindings.findChildViewById(inflate, R.id.tx_share) != null) {
                                                                        missingId = R.id.user_details_view_layout;
                                                                        LinearLayout linearLayout4 = ViewBindings.findChildViewById(inflate, R.id.user_details_view_layout);
                                                                        if (linearLayout4 != null) {
                                                                            // The root is cast without a check, so the layout's
                                                                            // root must be a ScrollView or this throws
                                                                            // ClassCastException. It fills both the root slot
                                                                            // and one view slot of the binding.
                                                                            ScrollView scrollView = (ScrollView) inflate;
                                                                            missingId = R.id.userDetailsViewLayout;
                                                                            LinearLayout userDetailsViewLayout = ViewBindings.findChildViewById(inflate, R.id.userDetailsViewLayout);
                                                                            if (userDetailsViewLayout != null) {
                                                                                missingId = R.id.version_layout;
                                                                                LinearLayout linearLayout5 = ViewBindings.findChildViewById(inflate, R.id.version_layout);
                                                                                if (linearLayout5 != null) {
                                                                                    missingId = R.id.tv_about;
                                                                                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.tv_about);
                                                                                    if (textView2 != null) {
                                                                                        missingId = R.id.tv_edit_profile;
                                                                                        TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.tv_edit_profile);
                                                                                        if (textView3 != null) {
                                                                                            missingId = R.id.tv_payment;
                                                                                            TextView textView4 = ViewBindings.findChildViewById(inflate, R.id.tv_payment);
                                                                                            if (textView4 != null) {
                                                                                                missingId = R.id.tv_privacy_policy;
                                                                                                TextView textView5 = ViewBindings.findChildViewById(inflate, R.id.tv_privacy_policy);
                                                                                                if (textView5 != null) {
                                                                                                    missingId = R.id.tv_share;
                                                                                                    TextView textView6 = ViewBindings.findChildViewById(inflate, R.id.tv_share);
                                                                                                    if (textView6 != null) {
                                                                                                        missingId = R.id.tv_username;
                                                                                                        TextView textView7 = ViewBindings.findChildViewById(inflate, R.id.tv_username);
                                                                                                        if (textView7 != null) {
                                                                                                            // The argument order must match the
                                                                                                            // FragmentSettingBinding parameters; swapping two
                                                                                                            // views of the same type would still compile but
                                                                                                            // bind the wrong views.
                                                                                                            this.binding = new FragmentSettingBinding(scrollView, linearLayout, viewById, viewById2, viewById3, viewById4, linearLayout2, linearLayout3, headerBinding, imageView, button, textView, linearLayout4, scrollView, userDetailsViewLayout, linearLayout5, textView2, textView3, textView4, textView5, textView6, textView7);
                                                                                                            ScrollView rootView = getBinding().rootView;
                                                                                                            // The root was just read from a binding built with a
                                                                                                            // non-null ScrollView, so this check passes here.
                                                                                                            Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");
                                                                                                            return rootView;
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
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry name of that id, and the method ends by throwing instead of returning
        // a view.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment as ViewModelStoreOwner, not to the activity, so the view model
        // belongs to this fragment's own store.
        SettingViewModel settingViewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(SettingViewModel.class);
        this.settingViewModel = settingViewModel;
        LiveData liveData = settingViewModel.getLogoutLiveData();
        // The LiveData getters may return null, and in that case the matching observer is skipped.
        if (liveData != null) {
            // The view's lifecycle owner removes the observer when the view is destroyed, so a
            // re-created view does not pile up duplicate observers.
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // Kind 0 is paired with the logout LiveData and kind 1 below with the error LiveData;
            // both hold this fragment and are reached through LiveDataObserver.
            SettingsCallback callback = new SettingsCallback(this, 0);
            liveData.observe(viewLifecycleOwner, new LiveDataObserver(19, callback));
        }
        SettingViewModel settingViewModel2 = this.settingViewModel;
        // The field was assigned a value from ViewModelProvider.get just above, so this check
        // passes.
        if (settingViewModel2 != null) {
            LiveData liveData2 = settingViewModel2.getErrorLiveData();
            if (liveData2 != null) {
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                SettingsCallback callback2 = new SettingsCallback(this, 1);
                liveData2.observe(viewLifecycleOwner2, new LiveDataObserver(19, callback2));
            }
        }
        // With no baseActivity, no user detail is read, and the name view keeps whatever text the
        // layout gave it.
        BaseActivity activity = this.baseActivity;
        UserDetailResponse userDetail;
        if (activity != null) {
            userDetail = UserSessionUtils.getUserDetail(activity);
        } else {
            userDetail = null;
        }
        if (userDetail != null) {
            ((TextView) getBinding().nameText).setText(userDetail.getName());
        }
        ((LinearLayout) getBinding().settingType0Layout).setOnClickListener(new SettingClickListener(this, 0));
        ((LinearLayout) getBinding().settingType1Layout).setOnClickListener(new SettingClickListener(this, 1));
        ((LinearLayout) getBinding().settingType5Layout).setOnClickListener(new SettingClickListener(this, 2));
        // Option numbers follow the order of the calls here, not the view names.
        // settingType0Layout gets 0, settingType1Layout 1, settingType5Layout 2 and this button 3,
        // which SettingClickListener turns into fragment_type 0, 1, 5 and 4.
        getBinding().settingType4Button.setOnClickListener(new SettingClickListener(this, 3));
        // Option 4 opens AboutActivity; the share layout below gets option 5.
        getBinding().aboutButton.setOnClickListener(new SettingClickListener(this, 4));
        ((LinearLayout) getBinding().shareLayout).setOnClickListener(new SettingClickListener(this, 5));
        // Option 6 has no case of its own and falls to the default branch, which shows the logout
        // confirmation dialog.
        getBinding().logoutButton.setOnClickListener(new SettingClickListener(this, 6));
    }
}

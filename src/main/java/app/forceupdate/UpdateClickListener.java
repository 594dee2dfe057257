/*
 * Handles clicks on the update prompt's two buttons, choosing behaviour by the action code given
 * at construction. Action 0 opens the app's store listing, trying the web URL first and the market
 * scheme second, and only logging if neither can be handled. Any other code continues into the
 * app. On first launch it replaces the screen with LoginFragment; otherwise it loads the stored
 * user details and routes as after a login. Clicks arriving while the fragment has no context,
 * activity, fragment manager or stored user do nothing.
 */
package app.forceupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.config2.LoginRouter;
import app.config2.UserSessionUtils;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.UserDetailResponse;
import app.prefs.AppPreferencesHelper;
import app.login.LoginFragment;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateClickListener implements View.OnClickListener {
    /**
     * 0 selects the store link. Every other value, including the 1 used for the later button,
     * falls to the default branch.
     */
    public final int action;
    public final ForceUpdateFragment fragment;

    public UpdateClickListener(ForceUpdateFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ForceUpdateFragment forceUpdateFragment = this.fragment;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(forceUpdateFragment, "this$0");
                // getContext returns null when the fragment is not attached, and the click is then
                // ignored.
                Context context = forceUpdateFragment.getContext();
                if (context != null) {
                    try {
                        // The application package name is appended to the web prefix, so the link
                        // points at this app's own listing.
                        forceUpdateFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(forceUpdateFragment.playStoreUrl + context.getApplicationContext().getPackageName())));
                        return;
                    } catch (ActivityNotFoundException unused) {
                        try {
                            forceUpdateFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(forceUpdateFragment.marketUrl + context.getApplicationContext().getPackageName())));
                            return;
                        } catch (ActivityNotFoundException unused2) {
                            Log.d("ForceUpdate", "Uri not found");
                            return;
                        }
                    }
                } else {
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(forceUpdateFragment, "this$0");
                AppPreferencesHelper appPreferencesHelper = forceUpdateFragment.appPreferencesHelper;
                // Set only by inject during onAttach, so a click before attach throws here.
                if (appPreferencesHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appPreferencesHelper");
                    throw null;
                } else if (appPreferencesHelper.sharedPreferences.getBoolean("isFirstLaunch", true)) {
                    FragmentActivity fragmentActivity = forceUpdateFragment.activity;
                    if (fragmentActivity != null) {
                        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            LoginRouter.replaceFragment(new LoginFragment(), supportFragmentManager, null);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    BaseActivity baseActivity = forceUpdateFragment.activity;
                    UserDetailResponse userDetailResponse;
                    if (baseActivity != null) {
                        userDetailResponse = UserSessionUtils.getUserDetail(baseActivity);
                    } else {
                        userDetailResponse = null;
                    }
                    // With no stored user details, the later button has no effect.
                    if (userDetailResponse != null) {
                        LoginRouter.routeAfterLogin(forceUpdateFragment.activity, userDetailResponse, null);
                        return;
                    }
                    return;
                }
        }
    }
}

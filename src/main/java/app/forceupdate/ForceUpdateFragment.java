/*
 * Builds the update-prompt screen and decides whether the user may skip it. onCreateView inflates
 * the layout, finds the update button, later button, title and message views, and stores them in
 * binding. It then reads the "force_update_required" argument and hides the later button when an
 * update is mandatory. onViewCreated, which runs after onCreateView, attaches UpdateClickListener
 * to both buttons: action 0 for update and action 1 for later. The listener reads the two URL
 * prefixes and appPreferencesHelper, which the injecting base class fills on attach.
 */
package app.forceupdate;

import androidx.viewbinding.ViewBindings;
import binding.MainOrForceUpdateBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvoto.talkiesapp.R;

import app.prefs.AppPreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ForceUpdateFragment extends HiltInjectedFragment {
    public AppPreferencesHelper appPreferencesHelper;
    public MainOrForceUpdateBinding binding;
    /**
     * Stays false when no arguments bundle is supplied, so the later button stays visible by
     * default.
     */
    public boolean forceUpdateRequired;
    /**
     * Market-scheme prefix. UpdateClickListener appends the package name to it and tries it only
     * after the web URL finds no handler.
     */
    public final String marketUrl = "market://details?id=";
    public final String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.force_update_fragment, viewGroup, false);
        // i always holds the id of the view currently being looked up, so the exception at the end
        // can name whichever view is missing first.
        int i = R.id.updateButton;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(inflate, R.id.updateButton);
        if (appCompatButton != null) {
            i = R.id.laterButton;
            AppCompatButton appCompatButton2 = ViewBindings.findChildViewById(inflate, R.id.laterButton);
            if (appCompatButton2 != null) {
                i = R.id.alertTitle;
                TextView textView = ViewBindings.findChildViewById(inflate, R.id.alertTitle);
                if (textView != null) {
                    i = R.id.alertMessage;
                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.alertMessage);
                    if (textView2 != null) {
                        this.binding = new MainOrForceUpdateBinding((ConstraintLayout) inflate, appCompatButton, appCompatButton2, textView, textView2, 6);
                        Bundle arguments = getArguments();
                        if (arguments != null) {
                            // getBoolean returns false when the key is absent, so a bundle without
                            // this key also leaves skipping allowed.
                            this.forceUpdateRequired = arguments.getBoolean("force_update_required");
                        }
                        MainOrForceUpdateBinding releaseRowBinding = this.binding;
                        // Visibility 8 is View.GONE and 0 is View.VISIBLE. A forced update removes
                        // the later button from the layout entirely, so the user can only update.
                        if (releaseRowBinding != null) {
                            ((AppCompatButton) releaseRowBinding.laterButton).setVisibility(this.forceUpdateRequired ? 8 : 0);
                            MainOrForceUpdateBinding releaseRowBinding2 = this.binding;
                            if (releaseRowBinding2 != null) {
                                ConstraintLayout root = releaseRowBinding2.getRoot();
                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                return root;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        }
        // Reached when any of the four views is absent. For example, if the update button is found
        // but the later button is not, i is R.id.laterButton and the message carries that resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        MainOrForceUpdateBinding releaseRowBinding = this.binding;
        // Depends on onCreateView having assigned binding first. Otherwise it throws an
        // uninitialized-property exception.
        if (releaseRowBinding != null) {
            ((AppCompatButton) releaseRowBinding.updateButton).setOnClickListener(new UpdateClickListener(this, 0));
            MainOrForceUpdateBinding releaseRowBinding2 = this.binding;
            if (releaseRowBinding2 != null) {
                ((AppCompatButton) releaseRowBinding2.laterButton).setOnClickListener(new UpdateClickListener(this, 1));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}

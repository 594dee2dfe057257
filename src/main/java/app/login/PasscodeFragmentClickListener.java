/*
 * Handles the two clicks of a PasscodeFragment, chosen by the type given at construction. Type 0
 * shows the support dialog. Any other value joins the six digit texts into the fragment's pin and
 * shows a snackbar when the result is empty. Otherwise it creates a LoginOtpFragment, gives it the
 * fragment's argument bundle with "pin" added, and replaces the current screen with it through
 * LoginRouter.
 */
package app.login;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.config2.LoginRouter;
import app.databinding.CodeEntryBinding;
import app.detail2.SupportDialog;
import app.util.AppUtil;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for handling user interactions within the passcode fragment.
 * Manages help dialog display and navigation for passcode entry.
 */
public final class PasscodeFragmentClickListener implements View.OnClickListener {
    /** Integer representing the type of click interaction for PasscodeFragment instance. */
    public final int type;
    /** Instance of the PasscodeFragment that this listener is attached to. */
    public final PasscodeFragment fragment;

    /**
     * One instance per clickable view; the type fixes the branch for the listener's lifetime.
     */
    public PasscodeFragmentClickListener(PasscodeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        PasscodeFragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    // Shows the help dialog.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Without an activity there is no fragment manager, so the dialog is not
                    // shown.
                    FragmentActivity activity = fragment.activity;
                    DialogFragment dialog = new SupportDialog();
                    if (activity != null) {
                        dialog.show(activity.getSupportFragmentManager(), "HelpInfoDialogFragment");
                    }
                    return;
                }
            default:
                {
                    // Joins the six digits and moves on to the OTP screen.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The texts are joined in order one to six. Only an all-empty entry is
                    // rejected: with one, two and four filled as 1, 2 and 4 and the rest empty,
                    // pin becomes "124", length 3, and the flow continues.
                    StringBuilder builder = new StringBuilder();
                    CodeEntryBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    StringBuilder builder1 = builder.append((Object) binding.digitOne.getText());
                    CodeEntryBinding binding1 = fragment.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    StringBuilder builder2 = builder1.append((Object) binding1.digitTwo.getText());
                    CodeEntryBinding binding2 = fragment.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    StringBuilder builder3 = builder2.append((Object) binding2.digitThree.getText());
                    CodeEntryBinding binding3 = fragment.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    StringBuilder builder4 = builder3.append((Object) binding3.digitFour.getText());
                    CodeEntryBinding binding4 = fragment.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    StringBuilder builder5 = builder4.append((Object) binding4.digitFive.getText());
                    CodeEntryBinding binding5 = fragment.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The assignment stores the joined text in fragment.pin before its length is
                    // tested, so even an empty result overwrites the previous pin.
                    if ((fragment.pin = builder5.append((Object) binding5.digitSix.getText()).toString()).length() == 0) {
                        CodeEntryBinding binding6 = fragment.binding;
                        if (binding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ConstraintLayout rootLayout = binding6.rootLayout;
                        // Throws if the binding has no root layout, before any message is built.
                        Intrinsics.checkNotNull(rootLayout);
                        String message = fragment.getString(R.string.enter_passcode_msg);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        AppUtil.showSnackbar(rootLayout, message);
                    } else {
                        LoginOtpFragment otpFragment = new LoginOtpFragment();
                        // This is the same bundle object the fragment got from getArguments, so
                        // "pin" is added to it as well as handed on, and "phone" and any other
                        // keys carry over. When it is null, the new fragment has no arguments and
                        // skips reading them.
                        Bundle arguments = fragment.arguments;
                        if (arguments != null) {
                            arguments.putString("pin", fragment.pin);
                            otpFragment.setArguments(arguments);
                        }
                        // Navigation happens only when the fragment still has an activity with a
                        // fragment manager; otherwise the created fragment is dropped.
                        FragmentActivity activity = fragment.activity;
                        if (activity != null) {
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            if (supportFragmentManager != null) {
                                LoginRouter.replaceFragment(otpFragment, supportFragmentManager, Boolean.TRUE, true);
                            }
                        }
                    }
                    return;
                }
        }
    }
}

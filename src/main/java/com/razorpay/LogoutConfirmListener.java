/*
 * Closes the dialog first, then posts true to the logout LiveData. Both the pressed button and
 * kind are ignored, so any button wired to this listener logs out.
 */
package com.razorpay;

import android.content.DialogInterface;

import app.settings.SettingsFragment;

/**
 * Button of the settings logout dialog (kind 1, "Yes"): the logout is published on the view
 * model's logoutLiveData, whose observer clears the session and opens the login screen.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public LogoutConfirmListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without a view model the dialog still closes, but nothing is published. setValue is
        // allowed here because dialog clicks arrive on the main thread.
        if (fragment.settingViewModel != null) {
            fragment.settingViewModel.getLogoutLiveData().setValue(Boolean.TRUE);
        }
    }
}

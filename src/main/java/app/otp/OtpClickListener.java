/*
 * One click listener class serves four OTP-screen controls, and actionId, fixed at construction,
 * picks the branch. Branch 0 opens the help dialog, 1 confirms the entered code, 2 goes back, and
 * any other value resends (OtpFragment uses 3). The listener reads and writes the owning
 * fragment's public fields (binding, view models, timer, arguments) directly, so those must be set
 * in onViewCreated before clicks can arrive. Confirm either hands the code to a passcode screen in
 * the login flow or starts a sign-up request. Resend clears the boxes, requests a new code and
 * restarts the countdown.
 */
package app.otp;

import app.coroutines.RequestOtp;
import app.coroutines.SignUpCoroutine;
import app.databinding.PhoneInputBinding;
import app.detail2.SupportDialog;
import app.login.PasscodeFragment;
import app.config2.LoginRouter;
import app.util.AppUtil;

import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.viewmodel.SignInViewModel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.Dispatchers;

public final class OtpClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 falls through to the resend
     * branch.
     */
    public final int actionId;
    public final OtpFragment owner;

    public OtpClickListener(OtpFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        int i = actionId;
        OtpFragment fragment = owner;
        switch (i) {
            case 0: {
                FragmentActivity activity = fragment.baseActivity;
                DialogFragment dialog = new SupportDialog();
                // When the fragment has no baseActivity, the dialog is created but never shown.
                if (activity != null) {
                    dialog.show(activity.getSupportFragmentManager(), "HelpInfoDialogFragment");
                }
                return;
            }
            case 1: {
                // Builds the code by concatenating the four digit boxes in order, from the first
                // box to the fourth.
                StringBuilder builder = new StringBuilder();
                PhoneInputBinding binding1 = fragment.binding;
                EditText digit1;
                Editable text1;
                if (binding1 != null && (digit1 = binding1.phoneInput) != null) {
                    text1 = digit1.getText();
                } else {
                    text1 = null;
                }
                builder.append((Object) text1);
                PhoneInputBinding binding2 = fragment.binding;
                EditText digit2;
                Editable text2;
                if (binding2 != null && (digit2 = (EditText) binding2.passcodeEditTextView2) != null) {
                    text2 = digit2.getText();
                } else {
                    text2 = null;
                }
                builder.append((Object) text2);
                PhoneInputBinding binding3 = fragment.binding;
                EditText digit3;
                Editable text3;
                if (binding3 != null && (digit3 = (EditText) binding3.passcodeEditTextView3) != null) {
                    text3 = digit3.getText();
                } else {
                    text3 = null;
                }
                builder.append((Object) text3);
                PhoneInputBinding binding4 = fragment.binding;
                EditText digit4;
                Editable text4;
                if (binding4 != null && (digit4 = (EditText) binding4.passcodeEditTextView4) != null) {
                    text4 = digit4.getText();
                } else {
                    text4 = null;
                }
                String otp = builder.append((Object) text4).toString();
                // Rejects codes shorter than four characters. For example, boxes "1", "2", "" and
                // "4" give "124", whose length of 3 triggers the snackbar and sends no request.
                if (otp.length() < 4) {
                    PhoneInputBinding binding5 = fragment.binding;
                    if (binding5 != null) {
                        ConstraintLayout rootLayout = binding5.rootLayout;
                        if (rootLayout != null) {
                            AppUtil.showSnackbar(rootLayout, "Enter correct OTP");
                        }
                    }
                } else if (fragment.isLoginFlow) {
                    // The code is put into the same arguments Bundle under "otp", and that Bundle
                    // becomes PasscodeFragment's arguments. The next screen therefore receives
                    // phone, cc and otp together, and this fragment's own arguments now hold the
                    // code too.
                    Bundle arguments = fragment.savedArguments;
                    if (arguments != null) {
                        arguments.putString("otp", otp);
                    }
                    PasscodeFragment passcodeFragment = new PasscodeFragment();
                    Bundle passcodeArguments = fragment.savedArguments;
                    if (passcodeArguments != null) {
                        passcodeFragment.setArguments(passcodeArguments);
                    }
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            LoginRouter.replaceFragment(passcodeFragment, supportFragmentManager, Boolean.TRUE, true);
                        }
                    }
                } else {
                    // Outside the login flow, a progress dialog is shown first, then
                    // SignUpCoroutine is launched with the code on the view model's scope on the
                    // IO dispatcher. The launch is skipped when signInViewModel is still null.
                    BaseActivity activity = fragment.baseActivity;
                    if (activity != null) {
                        AppUtil.showProgressDialog(activity);
                    }
                    SignInViewModel signInViewModel = fragment.signInViewModel;
                    if (signInViewModel != null) {
                        com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(signInViewModel), Dispatchers.getIO(),
                                new SignUpCoroutine(signInViewModel, otp, null), 2);
                    }
                }
                return;
            }
            case 2: {
                // Cancels the countdown before leaving, so ticks stop calling updateTimerText for
                // a screen that is being popped.
                CountDownTimer timer = fragment.resendTimer;
                if (timer != null) {
                    timer.cancel();
                }
                ComponentActivity activity = fragment.baseActivity;
                if (activity != null) {
                    OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                    }
                }
                return;
            }
            default: {
                // Clears all four boxes and puts focus back on the first one, so the new code is
                // typed from the start.
                PhoneInputBinding binding = fragment.binding;
                if (binding != null) {
                    EditText firstDigit = binding.phoneInput;
                    firstDigit.getText().clear();
                    ((EditText) binding.passcodeEditTextView2).getText().clear();
                    ((EditText) binding.passcodeEditTextView3).getText().clear();
                    ((EditText) binding.passcodeEditTextView4).getText().clear();
                    firstDigit.requestFocus();
                }
                SignInViewModel signInViewModel = fragment.signInViewModel;
                if (signInViewModel != null) {
                    String mobileNumber = fragment.phoneNumber;
                    // countryCode is stored without a plus sign and gets one here; for example
                    // "44" is sent as "+44".
                    String countryCode = "+" + fragment.countryCode;
                    com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(signInViewModel), Dispatchers.getIO(),
                            new RequestOtp(signInViewModel, mobileNumber, countryCode, null), 2);
                }
                (fragment.resendTimer = new ResendCountDownTimer(fragment, fragment.totalDuration, fragment.tickInterval)).start();
                return;
            }
        }
    }
}

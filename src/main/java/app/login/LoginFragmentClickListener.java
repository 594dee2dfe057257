/*
 * Handles the clicks of a LoginFragment, with the type given at construction choosing the
 * behaviour. Type 0 shows the support dialog, type 1 reads the phone number and country code from
 * the binding and either launches a LoginTask on the view model's scope or shows a snackbar, and
 * any other value begins a sign-in request through the host MainActivity's SignInClient. Each
 * branch does nothing when the fragment has no activity, binding or client it needs.
 */
package app.login;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.coroutines.LoginTask;
import app.databinding.PhoneInputBinding;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import app.detail2.SupportDialog;
import listeners.FailureListener;
import androidx.lifecycle.ViewModelKt;
import app.main.MainActivityCallback;
import tasks.SuccessListener;
import app.util.AppUtil;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.tasks.Task;
import com.hbb20.CountryCodePicker;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.view.main.MainActivity;
import com.selvoto.talkiesapp.viewmodel.LoginViewModel;

/**
 * Handles click events within the login fragment.
 * Manages UI interactions for login-related buttons and actions.
 */
public final class LoginFragmentClickListener implements View.OnClickListener {
    /** Type identifier for the click event. */
    public final int type;
    /** Instance of the LoginFragment that this listener is attached to. */
    public final LoginFragment fragment;

    /**
     * One instance per button; the type fixes which onClick branch runs.
     */
    public LoginFragmentClickListener(LoginFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        LoginFragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    // Shows the help dialog.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Without an activity there is no fragment manager, so the dialog is created
                    // but not shown.
                    FragmentActivity activity = fragment.activity;
                    DialogFragment dialog = new SupportDialog();
                    if (activity != null) {
                        dialog.show(activity.getSupportFragmentManager(), "HelpInfoDialogFragment");
                    }
                    return;
                }
            case 1:
                {
                    // Sends the entered phone number with the selected country code.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    PhoneInputBinding binding = fragment.binding;
                    EditText phoneEditText;
                    Editable text;
                    String phone;
                    // The phone stays null if the binding, the phone field or its text is missing.
                    if (binding != null && (phoneEditText = binding.phoneEditText) != null && (text = phoneEditText.getText()) != null) {
                        phone = text.toString();
                    } else {
                        phone = null;
                    }
                    PhoneInputBinding binding2 = fragment.binding;
                    CountryCodePicker countryCodePicker;
                    String selectedCountryCode;
                    if (binding2 != null && (countryCodePicker = (CountryCodePicker) binding2.countryCodePicker) != null) {
                        selectedCountryCode = countryCodePicker.getSelectedCountryCode();
                    } else {
                        selectedCountryCode = null;
                    }
                    // String.valueOf turns a missing code into the text "null", so countryCode is
                    // never a null reference.
                    fragment.countryCode = String.valueOf(selectedCountryCode);
                    // Null and empty input both fall to the snackbar branch. A non-null phone
                    // implies the binding was present, which is why the keyboard call below uses
                    // binding without a check.
                    if (phone != null && phone.length() != 0) {
                        fragment.setPhoneNumber(phone);
                        BaseActivity activity = fragment.activity;
                        if (activity != null) {
                            AppUtil.hideKeyboard(activity, binding.phoneInput);
                        }
                        LoginViewModel viewModel = fragment.getLoginViewModel();
                        // A picker code of "44" gives the dial code "+44", which is passed with
                        // the raw phone text to the LoginTask.
                        String dialCode = "+" + fragment.countryCode;
                        Intrinsics.checkNotNullParameter(dialCode, "countryCode");
                        // The job runs in the view model's scope on the default dispatcher, so it
                        // is tied to the view model rather than to this fragment.
                        com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), new LoginTask(viewModel, phone, dialCode, null), 2);
                    } else {
                        // The message is shown only when both the binding and its root layout
                        // exist.
                        PhoneInputBinding binding3 = fragment.binding;
                        if (binding3 != null) {
                            ConstraintLayout rootLayout = binding3.rootLayout;
                            if (rootLayout != null) {
                                String message = fragment.getString(R.string.enter_mobile);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                AppUtil.showSnackbar(rootLayout, message);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // Starts the sign-in flow of the main activity.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    BaseActivity baseActivity = fragment.activity;
                    if (baseActivity != null) {
                        MainActivity activity;
                        // Only a MainActivity host can start sign-in; any other host makes this
                        // click do nothing.
                        if (baseActivity instanceof MainActivity) {
                            activity = (MainActivity) baseActivity;
                        } else {
                            activity = null;
                        }
                        if (activity != null) {
                            // The client is set up lazily on first click; if setup leaves it null,
                            // nothing happens.
                            if (activity.signInClient == null) {
                                activity.setupSignInClient();
                            }
                            SignInClient signInClient = activity.signInClient;
                            if (signInClient != null) {
                                BeginSignInRequest signInRequest = activity.signInRequest;
                                // A null signInRequest throws UninitializedPropertyAccessException
                                // instead of starting a request.
                                if (signInRequest == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("signInRequest");
                                    throw null;
                                }
                                Task task = signInClient.beginSignIn(signInRequest);
                                if (task != null) {
                                    // Both listeners are registered with the activity as their
                                    // scope, so Play services removes them when the activity
                                    // stops.
                                    MainActivityCallback callback = new MainActivityCallback(activity, 3);
                                    Task successTask = task.addOnSuccessListener(activity, new SuccessListener(4, callback));
                                    if (successTask != null) {
                                        successTask.addOnFailureListener(activity, new FailureListener(activity, 15));
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}

/*
 * Handles clicks for the sign-in form's two buttons, chosen by action: 0 checks the form and
 * starts profile completion, and anything else triggers back navigation. The submit path reads the
 * first name, e-mail, mobile number and country code from the fragment's binding. It then checks
 * them in a fixed order (first name, mobile, e-mail) and stops at the first failure with a
 * snackbar. Only when all pass does it show a progress dialog and launch
 * SignInCompleteProfileCoroutine in the view model's scope on the main dispatcher.
 */
package app.fragment;


import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.coroutines.SignInCompleteProfileCoroutine;
import app.util.AppUtil;

import com.hbb20.CountryCodePicker;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.viewmodel.SignInViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 selects the submit path; every other value, such as the 1 used for the back button,
     * selects back navigation.
     */
    public final int action;
    public final SignInFragment fragment;

    public ButtonClickListener(SignInFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String firstName;
        String email;
        String mobile;
        String countryCode;
        switch (action) {
            case 0:
                EditText firstName_field;
                EditText email_field;
                EditText mobile_field;
                Editable mobile_text;
                BaseActivity baseActivity;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Editable t = null;
                if (fragment.binding != null && (firstName_field = (EditText) fragment.binding.firstNameField) != null) {
                    t = firstName_field.getText();
                }
                firstName = String.valueOf(t);
                Editable email_text = null;
                if (fragment.binding != null && (email_field = (EditText) fragment.binding.emailField) != null) {
                    email_text = email_field.getText();
                }
                email = String.valueOf(email_text);
                // Unlike the other values, mobile stays null when the field or its text is
                // missing; the mobile check below treats null the same as empty.
                mobile = null;
                if (fragment.binding != null && (mobile_field = (EditText) fragment.binding.mobileField) != null && (mobile_text = mobile_field.getText()) != null) {
                    mobile = mobile_text.toString();
                }
                countryCode = null;
                if (fragment.binding != null) {
                    CountryCodePicker picker = (CountryCodePicker) fragment.binding.countryCodePicker;
                    if (picker != null) {
                        countryCode = picker.getSelectedCountryCode();
                    }
                }
                countryCode = String.valueOf(countryCode);
                // The first name is always required, whatever fields are shown.
                if (firstName.length() == 0) {
                    // With no binding or no root, each failed check returns without any message,
                    // so the click does nothing visible.
                    if (fragment.binding != null) {
                        ConstraintLayout root = fragment.binding.getRoot();
                        if (root != null) {
                            String message = fragment.getString(R.string.enter_first_name);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            AppUtil.showSnackbar(root, message);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (fragment.binding != null) {
                    // The mobile number is only required while its field is shown
                    LinearLayout mobileLayout = (LinearLayout) fragment.binding.mobileLayout;
                    // A visibility of 0 is View.VISIBLE, so a GONE or INVISIBLE mobile layout
                    // skips this check.
                    if (mobileLayout != null && mobileLayout.getVisibility() == 0 && (mobile == null || mobile.length() == 0)) {
                        if (fragment.binding != null) {
                            ConstraintLayout root = fragment.binding.getRoot();
                            if (root != null) {
                                String message = fragment.getString(R.string.enter_mobile);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                AppUtil.showSnackbar(root, message);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                if (fragment.binding != null) {
                    EditText editText = (EditText) fragment.binding.emailField;
                    // Same visibility rule for e-mail. For example, with first name "Ana", the
                    // mobile layout gone and a visible but empty e-mail field, the enter_email
                    // snackbar appears and nothing is sent.
                    if (editText != null && editText.getVisibility() == 0 && email.length() == 0) {
                        if (fragment.binding != null) {
                            ConstraintLayout root = fragment.binding.getRoot();
                            if (root != null) {
                                String message = fragment.getString(R.string.enter_email);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                AppUtil.showSnackbar(root, message);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                baseActivity = fragment.baseActivity;
                if (baseActivity != null) {
                    // Shown before the coroutine starts; this method never dismisses it.
                    AppUtil.showProgressDialog(baseActivity);
                }
                SignInViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    // Launching in the view model's scope ties the work to the view model rather
                    // than to this click or to the fragment's view.
                    com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), new SignInCompleteProfileCoroutine(firstName, email, mobile, countryCode, viewModel, null), 2);
                }
                return;
            default:
                // Fails fast on a null fragment before touching its activity.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ComponentActivity activity = fragment.baseActivity;
                if (activity != null) {
                    // Does nothing when the fragment has no base activity.
                    activity.onBackPressed();
                }
                return;
        }
    }
}

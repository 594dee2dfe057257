/*
 * One click listener serves every action button on the edit-profile screen, and the integer given
 * at construction picks which branch onClick runs. Each branch reads inputs from the fragment's
 * binding and validates them in a fixed order, stopping at the first failure with a snackbar. If
 * validation passes, it edits a UserDetailResponse or builds a request, usually shows a progress
 * dialog, and launches a coroutine on the SettingViewModel's viewModelScope using the IO
 * dispatcher. The listener holds no state of its own. It reads the fragment's binding,
 * settingViewModel, userDetails and preferredLanguage, so clicks only do work after the fragment's
 * onViewCreated has set the view model.
 */
package app.profile;

import android.text.Editable;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

import com.hbb20.CountryCodePicker;
import com.selvoto.talkiesapp.model.MergeAccountRequest;
import com.selvoto.talkiesapp.model.ResetPinRequest;
import com.selvoto.talkiesapp.model.UserDetailResponse;
import com.selvoto.talkiesapp.viewmodel.SettingViewModel;

import app.util.AppUtil;
import app.config2.UserSessionUtils;
import app.coroutines.CompleteProfileCoroutine;
import app.coroutines.MergeAccountTask;
import app.coroutines.ResetPinTask;
import app.coroutines.UserDetailSaveCoroutine;
import app.coroutines.UserDetailUpdateLauncher;

public final class EditProfileClickListener implements View.OnClickListener {
    /**
     * Selects the branch: 0 updates the profile, 1 resets the passcode, 2 saves the language, and
     * 3 merges an account. Any other value, including the 4 the fragment passes, falls to the
     * default branch that updates the mobile number.
     */
    public final int action;
    /**
     * The fragment supplies the input views, the view model, and the cached fields that every
     * branch reads.
     */
    public final EditProfileFragment owner;

    public EditProfileClickListener(final EditProfileFragment editProfileFragment, int action) {
        this.action = action;
        this.owner = editProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EditProfileFragment editProfileFragment = this.owner;
        switch (action) {
            case 0: {
                // Fails fast, naming this$0, if the listener was built with a null fragment; each
                // branch repeats this check.
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                String firstName = ((EditText) editProfileFragment.getBinding().firstNameEditText).getText().toString();
                String email = ((EditText) editProfileFragment.getBinding().emailEditText).getText().toString();
                // mobileNumber stays null when the field has no Editable, and the validation below
                // treats null the same as an empty string.
                String mobileNumber = null;
                Editable text = ((EditText) editProfileFragment.getBinding().mobileEditText).getText();
                if (text != null) {
                    mobileNumber = text.toString();
                }
                // The country code is read here even though the email path below does not use it.
                String countryCode = ((CountryCodePicker) editProfileFragment.getBinding().countryCodePicker).getSelectedCountryCode().toString();
                // Validation order is first name (always required), then email (only while its
                // field is enabled), then mobile (only while its field is enabled). For example,
                // with email disabled and an empty enabled mobile field, the user sees
                // enter_mobile.
                if (firstName.length() == 0) {
                    String message = editProfileFragment.getString(R.string.enter_first_name);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else if (((EditText) editProfileFragment.getBinding().emailEditText).isEnabled() && (email == null || email.length() == 0)) {
                    String message = editProfileFragment.getString(R.string.enter_email);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else if (((EditText) editProfileFragment.getBinding().mobileEditText).isEnabled() && (mobileNumber == null || mobileNumber.length() == 0)) {
                    String message = editProfileFragment.getString(R.string.enter_mobile);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else {
                    // The details come from session storage through the context. If the fragment
                    // is detached or nothing is stored, the click ends here silently, without
                    // showing a progress dialog.
                    Context context = editProfileFragment.getContext();
                    UserDetailResponse userDetails = null;
                    if (context != null) {
                        userDetails = UserSessionUtils.getUserDetails(context);
                    }
                    if (userDetails != null) {
                        userDetails.setFirstName(firstName);
                        // Whether the email field is enabled decides what contact data is written:
                        // the email if it is editable, otherwise the country code and mobile
                        // number. Both are never written together.
                        if (((EditText) editProfileFragment.getBinding().emailEditText).isEnabled()) {
                            userDetails.setEmail(email);
                        } else {
                            userDetails.setCountryCode(countryCode);
                            userDetails.setMobileNumber(mobileNumber);
                        }
                        // The progress dialog is shown only when the fragment is attached to an
                        // activity, but the launch below does not depend on it.
                        FragmentActivity activity = editProfileFragment.getActivity();
                        if (activity != null) {
                            AppUtil.showProgressDialog(activity);
                        }
                        SettingViewModel settingViewModel = editProfileFragment.settingViewModel;
                        if (settingViewModel != null) {
                            // Running in viewModelScope ties the work to the view model's lifetime
                            // rather than the view's. The result is reported through the LiveData
                            // the fragment observes.
                            com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(settingViewModel), Dispatchers.getIO(), new CompleteProfileCoroutine(userDetails, settingViewModel, null), 2);
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                String newPin = ((EditText) editProfileFragment.getBinding().newPinEditText).getText().toString();
                String otp = ((EditText) editProfileFragment.getBinding().otpEditText).getText().toString();
                String confirmPin = ((EditText) editProfileFragment.getBinding().confirmPinEditText).getText().toString();
                // Checks run in this order: code field, new passcode, confirmation, then equality.
                // For example, new "1234" with confirm "1243" passes the three emptiness checks
                // and stops at passcode_mismatch.
                if (otp.length() == 0) {
                    String message = editProfileFragment.getString(R.string.Enter_current_passcode);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else if (newPin.length() == 0) {
                    String message = editProfileFragment.getString(R.string.enter_passcode_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else if (confirmPin.length() == 0) {
                    String message = editProfileFragment.getString(R.string.reenter_passcode);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else if (!Intrinsics.areEqual(newPin, confirmPin)) {
                    String message = editProfileFragment.getString(R.string.passcode_mismatch);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else {
                    FragmentActivity activity = editProfileFragment.getActivity();
                    if (activity != null) {
                        AppUtil.showProgressDialog(activity);
                    }
                    SettingViewModel settingViewModel = editProfileFragment.settingViewModel;
                    if (settingViewModel != null) {
                        // The request carries the new passcode, its confirmation and the code from
                        // otpEditText; its first two arguments are passed as null.
                        ResetPinRequest resetPinRequest = new ResetPinRequest(null, null, newPin, confirmPin, otp);
                        com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(settingViewModel), Dispatchers.getIO(), new ResetPinTask(settingViewModel, resetPinRequest, null), 2);
                        return;
                    }
                    return;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                // This branch has no validation and sends whatever preferredLanguage holds, which
                // starts as an empty string until the language radio group changes it.
                Context context = editProfileFragment.getContext();
                UserDetailResponse userDetails = null;
                if (context != null) {
                    userDetails = UserSessionUtils.getUserDetails(context);
                }
                if (userDetails != null) {
                    // Only the language is changed on the session copy of the details before it is
                    // handed to the save coroutine.
                    userDetails.setPreferredLanguage(editProfileFragment.preferredLanguage);
                    FragmentActivity activity = editProfileFragment.getActivity();
                    if (activity != null) {
                        AppUtil.showProgressDialog(activity);
                    }
                    SettingViewModel settingViewModel = editProfileFragment.settingViewModel;
                    if (settingViewModel != null) {
                        com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(settingViewModel), Dispatchers.getIO(), new UserDetailSaveCoroutine(userDetails, settingViewModel, null), 2);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                Editable text = ((EditText) editProfileFragment.getBinding().mergeMobileEditText).getText();
                // A missing Editable yields a null number, which the check below treats as empty.
                String mobileNumber = text != null ? text.toString() : null;
                ((CountryCodePicker) editProfileFragment.getBinding().mergeCountryCodePicker).getSelectedCountryCode().toString();
                String pin = ((EditText) editProfileFragment.getBinding().mergePinEditText).getText().toString();
                // The mobile number is required only while its field is enabled, and the passcode
                // is always required.
                if (((EditText) editProfileFragment.getBinding().mergeMobileEditText).isEnabled() && (mobileNumber == null || mobileNumber.length() == 0)) {
                    String message = editProfileFragment.getString(R.string.enter_mobile);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else if (pin.length() == 0) {
                    String message = editProfileFragment.getString(R.string.enter_passcode_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    editProfileFragment.showSnackbar(message);
                    return;
                } else {
                    // Unlike the other branches, this one shows no progress dialog before
                    // launching.
                    SettingViewModel settingViewModel = editProfileFragment.settingViewModel;
                    if (settingViewModel != null) {
                        // The request is built from the raw mobile text and passcode; the country
                        // code picked in the merge picker is not included.
                        MergeAccountRequest mergeAccountRequest = new MergeAccountRequest(mobileNumber, pin, null);
                        com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(settingViewModel), Dispatchers.getIO(), new MergeAccountTask(settingViewModel, mergeAccountRequest, null), 2);
                        return;
                    }
                    return;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                // This branch uses the fragment's cached userDetails rather than the session copy.
                // If that field is null, the click does nothing.
                UserDetailResponse userDetailResponse = editProfileFragment.userDetails;
                if (userDetailResponse != null) {
                    Editable text = ((EditText) editProfileFragment.getBinding().mobileEditText).getText();
                    String mobileNumber = text != null ? text.toString() : null;
                    String countryCode = ((CountryCodePicker) editProfileFragment.getBinding().countryCodePicker).getSelectedCountryCode().toString();
                    // The empty check applies only while the mobile field is enabled. When the
                    // field is disabled, the value is written below exactly as read, even if it is
                    // empty or null.
                    if (((EditText) editProfileFragment.getBinding().mobileEditText).isEnabled() && (mobileNumber == null || mobileNumber.length() == 0)) {
                        String message = editProfileFragment.getString(R.string.enter_mobile);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        editProfileFragment.showSnackbar(message);
                        return;
                    }
                    // The mobile number and country code are both overwritten on the cached
                    // object, so the fragment's userDetails reflects the edit even before the
                    // update finishes.
                    userDetailResponse.setMobileNumber(mobileNumber);
                    userDetailResponse.setCountryCode(countryCode);
                    FragmentActivity activity = editProfileFragment.getActivity();
                    if (activity != null) {
                        AppUtil.showProgressDialog(activity);
                    }
                    SettingViewModel settingViewModel = editProfileFragment.settingViewModel;
                    if (settingViewModel != null) {
                        com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(settingViewModel), Dispatchers.getIO(), new UserDetailUpdateLauncher(userDetailResponse, settingViewModel, null), 2);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}

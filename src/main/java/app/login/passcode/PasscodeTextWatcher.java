/*
 * Moves focus along a row of single-character code fields, and one class serves four screens. Each
 * constructor overload records a mode, the target fragment, the watched field and the field after
 * it. afterTextChanged switches on mode and applies the same rule in every branch. A field before
 * the last that holds exactly one character passes focus on. The last field, once it holds one
 * character, hides the keyboard through AppUtil, and in every mode except 1 it also enables the
 * target's submit button. The other two TextWatcher callbacks only null-check their argument.
 */
package app.login.passcode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import app.base.BaseFragment;
import app.binding.LoginBinding;
import app.databinding.CodeEntryBinding;
import app.login.LoginOtpFragment;
import app.otp.OtpFragment;
import app.util.AppUtil;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Moves focus from one code digit field to the next and, once the last digit is entered,
 * hides the keyboard (and enables the submit button where the screen has one).
 */
public final class PasscodeTextWatcher implements TextWatcher {
    /**
     * Set only by the constructors and picks the fragment type that target is cast to: 0
     * PasscodeFragment, 1 OtpFragment, 2 LoginOtpFragment, 3 app.login.PasscodeFragment. The casts in
     * afterTextChanged depend on this matching.
     */
    public final int mode;
    /**
     * Read only when the last field is filled, to reach its binding and activity. Its runtime type
     * has to match mode, or the cast in afterTextChanged fails.
     */
    public final BaseFragment target;
    /**
     * Its view id, not its position in any list, decides whether it is treated as an earlier field
     * or the last one.
     */
    public final View currentField;
    /**
     * Can be null. A non-last field with no next field then leaves focus where it is.
     */
    public final View nextField;

    /**
     * Runs after every edit, deletions included. The checks for a length of exactly 1 mean that
     * clearing a field (length 0) or typing a second character into it (length 2) moves nothing.
     * For example, typing 7 into an empty digit_three gives length 1 and focus moves to
     * digit_four.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(editable, "editable");
                String passcode = editable.toString();
                int id = this.currentField.getId();
                EditText field = null;
                // The first five digit ids take the else branch below. Any other id lands here and
                // does something only if it is digit_six holding one character.
                if (id != R.id.digit_one && id != R.id.digit_two && id != R.id.digit_three && id != R.id.digit_four && id != R.id.digit_five) {
                    if (id == R.id.digit_six && passcode.length() == 1) {
                        PasscodeFragment passcodeFragment = (PasscodeFragment) this.target;
                        LoginBinding loginBinding = passcodeFragment.binding;
                        if (loginBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        ((AppCompatButton) loginBinding.submitButton).setEnabled(true);
                        BaseActivity passcodeActivity = passcodeFragment.activity;
                        // With no activity, the keyboard stays up. field stays null when the
                        // watched view is not an EditText.
                        if (passcodeActivity != null) {
                            if (this.currentField instanceof EditText) {
                                field = (EditText) this.currentField;
                            }

                            AppUtil.hideKeyboard(passcodeActivity, field);
                        }
                    }
                } else if (passcode.length() == 1 && this.nextField != null) {
                    this.nextField.requestFocus();
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(editable, "editable");
                String otp = editable.toString();
                int otpId = this.currentField.getId();
                EditText otpField = null;
                // This screen has four fields, passcodeEditTextView1 to passcodeEditTextView4, so
                // the fourth one counts as the last.
                if (otpId != R.id.passcodeEditTextView1 && otpId != R.id.passcodeEditTextView2 && otpId != R.id.passcodeEditTextView3) {
                    if (otpId == R.id.passcodeEditTextView4 && otp.length() == 1) {
                        // Unlike the other branches, this one enables no button when the last
                        // field fills; it only hides the keyboard.
                        OtpFragment otpFragment = (OtpFragment) this.target;
                        int typeOfPage = OtpFragment.defaultType;
                        BaseActivity otpActivity = otpFragment.activity;
                        if (otpActivity != null) {
                            if (this.currentField instanceof EditText) {
                                otpField = (EditText) this.currentField;
                            }

                            AppUtil.hideKeyboard(otpActivity, otpField);
                        }
                    }
                } else if (otp.length() == 1 && this.nextField != null) {
                    this.nextField.requestFocus();
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(editable, "editable");
                String loginCode = editable.toString();
                int loginId = this.currentField.getId();
                EditText loginField = null;
                // The login OTP screen uses code_digit_1 to code_digit_6 and a CodeEntryBinding
                // whose submitButton needs no cast.
                if (loginId != R.id.code_digit_1 && loginId != R.id.code_digit_2 && loginId != R.id.code_digit_3 && loginId != R.id.code_digit_4 && loginId != R.id.code_digit_5) {
                    if (loginId == R.id.code_digit_6 && loginCode.length() == 1) {
                        LoginOtpFragment loginOtpFragment = (LoginOtpFragment) this.target;
                        CodeEntryBinding loginBinding = loginOtpFragment.binding;
                        if (loginBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        loginBinding.submitButton.setEnabled(true);
                        BaseActivity loginActivity = loginOtpFragment.activity;
                        if (loginActivity != null) {
                            if (this.currentField instanceof EditText) {
                                loginField = (EditText) this.currentField;
                            }

                            AppUtil.hideKeyboard(loginActivity, loginField);
                        }
                    }
                } else if (loginCode.length() == 1 && this.nextField != null) {
                    this.nextField.requestFocus();
                }
                break;
            // Covers mode 3, which only the app.login.PasscodeFragment constructor sets.
            default:
                Intrinsics.checkNotNullParameter(editable, "editable");
                String entryCode = editable.toString();
                int entryId = this.currentField.getId();
                EditText entryField = null;
                // Same ids and binding type as mode 2, but the target is the app.login
                // PasscodeFragment, not this package's class of the same name.
                if (entryId != R.id.code_digit_1 && entryId != R.id.code_digit_2 && entryId != R.id.code_digit_3 && entryId != R.id.code_digit_4 && entryId != R.id.code_digit_5) {
                    if (entryId == R.id.code_digit_6 && entryCode.length() == 1) {
                        app.login.PasscodeFragment otpEntryFragment = (app.login.PasscodeFragment) this.target;
                        CodeEntryBinding entryBinding = otpEntryFragment.binding;
                        if (entryBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        entryBinding.submitButton.setEnabled(true);
                        BaseActivity entryActivity = otpEntryFragment.activity;
                        if (entryActivity != null) {
                            if (this.currentField instanceof EditText) {
                                entryField = (EditText) this.currentField;
                            }

                            AppUtil.hideKeyboard(entryActivity, entryField);
                        }
                    }
                } else if (entryCode.length() == 1 && this.nextField != null) {
                    this.nextField.requestFocus();
                }
        }

    }

    /**
     * Required by TextWatcher. Each branch only checks that arg0 is not null and keeps no state.
     */
    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(arg0, "arg0");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(arg0, "arg0");
                break;
            case 2:
                Intrinsics.checkNotNullParameter(arg0, "arg0");
                break;
            default:
                Intrinsics.checkNotNullParameter(arg0, "arg0");
        }

    }

    /**
     * Like beforeTextChanged, this only null-checks arg0. All focus and submit logic waits for
     * afterTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(arg0, "arg0");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(arg0, "arg0");
                break;
            case 2:
                Intrinsics.checkNotNullParameter(arg0, "arg0");
                break;
            default:
                Intrinsics.checkNotNullParameter(arg0, "arg0");
        }

    }

    /**
     * The four overloads are chosen by the static type of target, and each one fixes mode, so a
     * watcher stays tied to a single screen. This one, mode 3, takes the fragment from app.login.
     */
    public PasscodeTextWatcher(app.login.PasscodeFragment target, EditText currentField, EditText nextField) {
        this.mode = 3;
        this.target = target;
        this.currentField = currentField;
        this.nextField = nextField;
    }

    /**
     * Mode 1, used with OtpFragment's four-field screen.
     */
    public PasscodeTextWatcher(OtpFragment target, EditText currentField, EditText nextField) {
        this.mode = 1;
        this.target = target;
        this.currentField = currentField;
        this.nextField = nextField;
    }

    /**
     * Mode 2, for LoginOtpFragment.
     */
    public PasscodeTextWatcher(LoginOtpFragment target, EditText currentField, EditText nextField) {
        this.mode = 2;
        this.target = target;
        this.currentField = currentField;
        this.nextField = nextField;
    }

    /**
     * Mode 0, which this package's PasscodeFragment uses for each of its six digit fields.
     */
    public PasscodeTextWatcher(PasscodeFragment target, EditText currentField, EditText nextField) {
        this.mode = 0;
        this.target = target;
        this.currentField = currentField;
        this.nextField = nextField;
    }
}

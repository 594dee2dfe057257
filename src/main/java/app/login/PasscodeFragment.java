/*
 * Shows the first six-digit screen, where the user creates a passcode for a phone number.
 * onViewCreated keeps the argument bundle, puts the phone number into the title, links the six
 * digit fields forward through text watchers and backward through key listeners, and attaches
 * PasscodeFragmentClickListener to the submit button and image view. On submit, that listener
 * joins the digits into pin and opens LoginOtpFragment with this bundle plus the pin. The binding
 * must be set by onCreateView first, since each read of it throws when null.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.CodeEntryBinding;
import app.login.passcode.OtpKeyListener;
import app.login.passcode.PasscodeTextWatcher;

import com.selvoto.talkiesapp.R;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment for entering a six-digit passcode for the user's phone number.
 * Keeps its arguments and passes the entered pin on to {@link LoginOtpFragment}.
 */
public final class PasscodeFragment extends HiltFragmentBaseOtp {

    /**
     * Written by PasscodeFragmentClickListener on submit as the six digit texts joined in order.
     */
    public String pin = "";

    /**
     * Set only when the fragment has arguments; the click listener adds "pin" to this same bundle
     * and hands it to LoginOtpFragment, which gets no arguments when this is null.
     */
    public Bundle arguments;
    /**
     * Assigned in onCreateView; a null value at any later read throws
     * UninitializedPropertyAccessException.
     */
    public CodeEntryBinding binding;

    public PasscodeFragment() {
        // Required empty constructor for Fragment instantiation.
    }

    /**
     * Called to create the fragment's view.
     * Inflates the layout and sets up the binding.
     * @param inflater The LayoutInflater object that can be used to inflate views.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState Previously saved fragment state.
     * @return The root view of the inflated layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CodeEntryBinding codeEntryBinding = CodeEntryBinding.inflate(inflater, container);
        // Stored here because onViewCreated and the click listener read it after the view exists.
        this.binding = codeEntryBinding;
        ConstraintLayout constraintLayout = codeEntryBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return constraintLayout;
    }

    /**
     * Called after the fragment's view has been created.
     * Initializes UI elements and sets up the passcode input fields.
     * @param view The view returned by {@link #onCreateView}.
     * @param savedInstanceState Saved fragment state.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the texts keep their layout defaults, but the digit fields and buttons
        // are still wired below.
        if (arguments != null) {
            this.arguments = arguments;
            String phoneNo = arguments.getString("phone", "");
            CodeEntryBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String title = getString(R.string.create_passcode);
            // The subtitle asks the user to create a passcode.
            binding.subtitleView.setText(title);
            CodeEntryBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String string = getString(R.string.create_passcode_for);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The phone argument, or "" when absent, fills the single format argument of the title
            // template.
            String format = String.format(string, Arrays.copyOf(new Object[]{phoneNo}, 1));
            binding2.titleView.setText(format);
        }
        CodeEntryBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Focus starts on the first digit; each watcher is given the field after it, and each key
        // listener the field before it.
        EditText passcodeEditTextView1 = binding3.digitOne;
        passcodeEditTextView1.requestFocus();
        EditText passcodeEditTextView2 = binding3.digitTwo;
        passcodeEditTextView1.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView1, passcodeEditTextView2));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView2, "passcodeEditTextView2");
        EditText passcodeEditTextView3 = binding3.digitThree;
        passcodeEditTextView2.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView2, passcodeEditTextView3));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView3, "passcodeEditTextView3");
        EditText passcodeEditTextView4 = binding3.digitFour;
        passcodeEditTextView3.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView3, passcodeEditTextView4));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView4, "passcodeEditTextView4");
        EditText passcodeEditTextView5 = binding3.digitFive;
        passcodeEditTextView4.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView4, passcodeEditTextView5));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView5, "passcodeEditTextView5");
        EditText passcodeEditTextView6 = binding3.digitSix;
        passcodeEditTextView5.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView5, passcodeEditTextView6));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView6, "passcodeEditTextView6");
        // A null next field ends the forward chain at the sixth digit.
        passcodeEditTextView6.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView6, null));
        // A null previous field ends the backward chain at the first digit.
        passcodeEditTextView1.setOnKeyListener(new OtpKeyListener(passcodeEditTextView1, null, null));
        passcodeEditTextView2.setOnKeyListener(new OtpKeyListener(passcodeEditTextView2, passcodeEditTextView1, null));
        passcodeEditTextView3.setOnKeyListener(new OtpKeyListener(passcodeEditTextView3, passcodeEditTextView2, null));
        passcodeEditTextView4.setOnKeyListener(new OtpKeyListener(passcodeEditTextView4, passcodeEditTextView3, null));
        passcodeEditTextView5.setOnKeyListener(new OtpKeyListener(passcodeEditTextView5, passcodeEditTextView4, null));
        passcodeEditTextView6.setOnKeyListener(new OtpKeyListener(passcodeEditTextView6, passcodeEditTextView5, null));
        CodeEntryBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Type 1 goes to the listener's default branch, which joins the digits and navigates; type
        // 0 on the image view shows the help dialog.
        binding4.submitButton.setOnClickListener(new PasscodeFragmentClickListener(this, 1));
        CodeEntryBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.imageView.setOnClickListener(new PasscodeFragmentClickListener(this, 0));
    }
}

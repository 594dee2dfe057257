/*
 * Shows the six-digit screen for confirming a code after a passcode was chosen. onViewCreated
 * reads the phone, pin, otp and flow flag from the arguments, sets the texts, gets LoginViewModel
 * through the Hilt-aware factory and observes its resetLiveData and otpLiveData with the view
 * lifecycle. It then links the six digit fields, giving each text watcher the next field and each
 * key listener the previous one, and attaches click listeners to the submit button and image view.
 * onCreateView must run first, since every binding read throws when the binding is null.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.CodeEntryBinding;
import app.download.LiveDataObserver;
import app.login.passcode.OtpKeyListener;
import app.login.passcode.PasscodeTextWatcher;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.viewmodel.LoginViewModel;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment for entering the code sent to the user's phone.
 * Reads the phone number, pin and flow flags from its arguments,
 * sets up the OTP input fields and observes the login view model.
 */
public final class LoginOtpFragment extends HiltFragmentBaseOnAttach {

    /**
     * Assigned 0 in the static initializer.
     */
    public static final int DEFAULT_FLAGS;

    /**
     * Replaced by the "pin" argument when arguments exist; stays empty otherwise.
     */
    public String pin = "";

    /**
     * Replaced only when the arguments contain the "otp" key.
     */
    public String otp = "";

    /**
     * Read from the argument key "isLoginFLow" with that exact capitalisation; stays false when
     * the key is absent.
     */
    public boolean isLoginFlow;
    /**
     * Set in onCreateView; each later read throws UninitializedPropertyAccessException if it is
     * still null.
     */
    public CodeEntryBinding binding;
    public LoginViewModel viewModel;

    static {
        DEFAULT_FLAGS = 0;
    }

    public LoginOtpFragment() {
        // Required empty constructor for Fragment instantiation.
    }

    /**
     * Called to create the fragment's view.
     * Inflates the layout and sets up the binding.
     *
     * @param inflater The LayoutInflater object that can be used to inflate views.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState Previously saved fragment state.
     * @return The root view of the inflated layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CodeEntryBinding codeEntryBinding = CodeEntryBinding.inflate(inflater, container);
        // Stored before onViewCreated runs, which reads it repeatedly.
        this.binding = codeEntryBinding;
        ConstraintLayout constraintLayout = codeEntryBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return constraintLayout;
    }

    /**
     * Called after the fragment's view has been created.
     * Initializes UI elements, sets up OTP input fields
     * and observes the login view model.
     *
     * @param view The view returned by {@link #onCreateView}.
     * @param savedInstanceState Saved fragment state.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both reads default to "" when the key is missing, so the title and pin are never
            // null.
            String phoneNo = arguments.getString("phone", "");
            String pin = arguments.getString("pin", "");
            Intrinsics.checkNotNullExpressionValue(pin, "getString(...)");
            this.pin = pin;
            // The containsKey guard keeps the existing value when the key is absent, instead of
            // overwriting it with the default.
            if (arguments.containsKey("otp")) {
                String otp = arguments.getString("otp", "");
                Intrinsics.checkNotNullExpressionValue(otp, "getString(...)");
                this.otp = otp;
            }
            if (arguments.containsKey("isLoginFLow")) {
                this.isLoginFlow = arguments.getBoolean("isLoginFLow", false);
            }
            CodeEntryBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String subtitle = getString(R.string.reenter_passcode);
            binding.subtitleView.setText(subtitle);
            CodeEntryBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String string = getString(R.string.create_passcode_for);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The phone argument fills the single format argument of the title template; with no
            // "phone" key it is filled with "".
            String format = String.format(string, Arrays.copyOf(new Object[]{phoneNo}, 1));
            binding2.titleView.setText(format);
            CodeEntryBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The submit button reads the confirm text on this screen.
            binding3.submitButton.setText(getString(R.string.confirm));
        }
        // The provider uses this fragment as owner and the base class's Hilt-aware default
        // factory.
        this.viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added again on the next onViewCreated. The two LoginOtpObserver instances
        // differ only by their second argument, 0 and 1.
        LiveData liveData2 = this.viewModel.resetLiveData;
        if (liveData2 != null) {
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            liveData2.observe(lifecycleOwner, new LiveDataObserver(1, new LoginOtpObserver(this, 0)));
        }
        LoginViewModel loginViewModel2 = this.viewModel;
        if (loginViewModel2 != null) {
            LiveData liveData = loginViewModel2.otpLiveData;
            if (liveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                liveData.observe(viewLifecycleOwner, new LiveDataObserver(1, new LoginOtpObserver(this, 1)));
            }
        }
        CodeEntryBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Focus starts on the first digit. The watchers chain forward one to two up to six, and
        // the key listeners chain backward six to five down to one.
        EditText passcodeEditTextView1 = binding4.digitOne;
        passcodeEditTextView1.requestFocus();
        EditText passcodeEditTextView2 = binding4.digitTwo;
        passcodeEditTextView1.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView1, passcodeEditTextView2));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView2, "passcodeEditTextView2");
        EditText passcodeEditTextView3 = binding4.digitThree;
        passcodeEditTextView2.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView2, passcodeEditTextView3));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView3, "passcodeEditTextView3");
        EditText passcodeEditTextView4 = binding4.digitFour;
        passcodeEditTextView3.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView3, passcodeEditTextView4));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView4, "passcodeEditTextView4");
        EditText passcodeEditTextView5 = binding4.digitFive;
        passcodeEditTextView4.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView4, passcodeEditTextView5));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView5, "passcodeEditTextView5");
        EditText passcodeEditTextView6 = binding4.digitSix;
        passcodeEditTextView5.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView5, passcodeEditTextView6));
        Intrinsics.checkNotNullExpressionValue(passcodeEditTextView6, "passcodeEditTextView6");
        // The last watcher gets null as its next field, so the forward chain ends at the sixth
        // digit.
        passcodeEditTextView6.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView6, null));
        // The first key listener gets null as its previous field, so the backward chain ends at
        // the first digit.
        passcodeEditTextView1.setOnKeyListener(new OtpKeyListener(passcodeEditTextView1, (EditText) null, (Object) null));
        passcodeEditTextView2.setOnKeyListener(new OtpKeyListener(passcodeEditTextView2, passcodeEditTextView1, (Object) null));
        passcodeEditTextView3.setOnKeyListener(new OtpKeyListener(passcodeEditTextView3, passcodeEditTextView2, (Object) null));
        passcodeEditTextView4.setOnKeyListener(new OtpKeyListener(passcodeEditTextView4, passcodeEditTextView3, (Object) null));
        passcodeEditTextView5.setOnKeyListener(new OtpKeyListener(passcodeEditTextView5, passcodeEditTextView4, (Object) null));
        passcodeEditTextView6.setOnKeyListener(new OtpKeyListener(passcodeEditTextView6, passcodeEditTextView5, (Object) null));
        CodeEntryBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The submit button and the image view each get a LoginOtpClickListener, told apart only
        // by the second argument, 1 and 0.
        binding5.submitButton.setOnClickListener(new LoginOtpClickListener(this, 1));
        CodeEntryBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding6.imageView.setOnClickListener(new LoginOtpClickListener(this, 0));
    }
}

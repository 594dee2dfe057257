/*
 * Hosts the four-box OTP entry screen. onCreateView looks up each required view and builds a
 * PhoneInputBinding. onViewCreated then reads the phone, country code and login-flow flag from the
 * arguments, attaches OtpClickListener actions 0 to 3, observes four view-model LiveData streams
 * through ResponseHandler, chains the digit boxes with text watchers and key listeners, and starts
 * the resend countdown. The public fields are shared state that OtpClickListener and
 * ResendCountDownTimer read and replace. The timer calls updateTimerText to render the remaining
 * time and to toggle whether resend can be clicked; onDestroyView cancels it.
 */
package app.otp;

import androidx.viewbinding.ViewBindings;
import app.databinding.HeaderBinding;
import app.databinding.PhoneInputBinding;
import app.download.LiveDataObserver;
import app.login.passcode.OtpKeyListener;
import app.login.passcode.PasscodeTextWatcher;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.view.main.MainActivity;
import com.selvoto.talkiesapp.viewmodel.LoginViewModel;
import com.selvoto.talkiesapp.viewmodel.SignInViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.text.DecimalFormat;

public final class  OtpFragment extends HiltOtpFragment {

    /**
     * Tick period in milliseconds, so the remaining time is redrawn about once a second.
     */
    public final long tickInterval = 1000;
    /**
     * Countdown length in milliseconds: 30 seconds before resend becomes clickable.
     */
    public final long totalDuration = 30000;
    /**
     * Null until onCreateView succeeds. The listeners, the timer callback and onViewCreated all
     * null-check it before touching views.
     */
    public PhoneInputBinding binding;
    public ResendCountDownTimer resendTimer;
    /**
     * Default to empty strings so that a resend request never gets null values when arguments are
     * missing.
     */
    public String phoneNumber = "", countryCode = "";
    public SignInViewModel signInViewModel;
    public LoginViewModel loginViewModel;
    /**
     * Holds the arguments Bundle itself, not a copy, so the confirm branch can add "otp" and pass
     * the same Bundle on.
     */
    public Bundle savedArguments;
    /**
     * Stays false unless the arguments carry the flag. It decides whether confirm navigates onward
     * or sends a sign-up request.
     */
    public boolean isLoginFlow;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_otp, container, false);
        // Tracks the view currently being looked up, so the exception below can name the first one
        // missing.
        int id;
        id = R.id.btnConfirm;
        AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btnConfirm);
        if (btnConfirm != null) {
            id = R.id.imgOne;
            ImageView imgOne = ViewBindings.findChildViewById(rootView, R.id.imgOne);
            if (imgOne != null) {
                id = R.id.imgTwo;
                ImageView imgTwo = ViewBindings.findChildViewById(rootView, R.id.imgTwo);
                if (imgTwo != null) {
                    id = R.id.layHeader;
                    View layHeader = ViewBindings.findChildViewById(rootView, R.id.layHeader);
                    if (layHeader != null) {
                        HeaderBinding.bind(layHeader);
                        id = R.id.layParentOtp;
                        LinearLayout layParentOtp = ViewBindings.findChildViewById(rootView, R.id.layParentOtp);
                        if (layParentOtp != null) {
                            id = R.id.passcodeEditTextView1;
                            EditText phoneInput = ViewBindings.findChildViewById(rootView, R.id.passcodeEditTextView1);
                            if (phoneInput != null) {
                                id = R.id.passcodeEditTextView2;
                                EditText passcodeEditTextView2 = ViewBindings.findChildViewById(rootView, R.id.passcodeEditTextView2);
                                if (passcodeEditTextView2 != null) {
                                    id = R.id.passcodeEditTextView3;
                                    EditText passcodeEditTextView3 = ViewBindings.findChildViewById(rootView, R.id.passcodeEditTextView3);
                                    if (passcodeEditTextView3 != null) {
                                        id = R.id.passcodeEditTextView4;
                                        EditText passcodeEditTextView4 = ViewBindings.findChildViewById(rootView, R.id.passcodeEditTextView4);
                                        if (passcodeEditTextView4 != null) {
                                            id = R.id.titleView;
                                            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
                                            if (titleView != null) {
                                                id = R.id.txtResend;
                                                TextView txtResend = ViewBindings.findChildViewById(rootView, R.id.txtResend);
                                                if (txtResend != null) {
                                                    id = R.id.txtTimer;
                                                    TextView txtTimer = ViewBindings.findChildViewById(rootView, R.id.txtTimer);
                                                    if (txtTimer != null) {
                                                        // The binding is built only when every required view
                                                        // was found. The root is cast to ConstraintLayout,
                                                        // which requires that type as the layout's root.
                                                        binding = new PhoneInputBinding((ConstraintLayout) rootView,
                                                                btnConfirm, imgOne, imgTwo, layParentOtp, phoneInput, passcodeEditTextView2, passcodeEditTextView3,
                                                                passcodeEditTextView4, titleView, txtResend, txtTimer);
                                                        // Registers this fragment as the main activity's
                                                        // current fragment. A null host is skipped; a host
                                                        // of any other type makes the cast throw
                                                        // ClassCastException.
                                                        MainActivity mainActivity = (MainActivity) activityHost;
                                                        if (mainActivity != null) {
                                                            mainActivity.currentFragment = this;
                                                        }
                                                        return binding.rootLayout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. For example, if only txtTimer is absent, id
        // still holds R.id.txtTimer and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            savedArguments = arguments;
            // Missing keys yield "", so phoneNumber and countryCode are never null after this.
            String string = arguments.getString("phone", "");
            this.phoneNumber = string;
            String string2 = arguments.getString("cc", "");
            this.countryCode = string2;
            // Only overwrites isLoginFlow when the key is present; otherwise the previous value is
            // kept.
            if (arguments.containsKey("isLoginFLow")) {
                isLoginFlow = arguments.getBoolean("isLoginFLow", false);
            }
            // In the login flow, the confirm button's label switches to the continue text.
            if (isLoginFlow) {
                PhoneInputBinding phoneInputBinding = this.binding;
                // In the login flow, the confirm button shows the continue label.
                TextView textView = phoneInputBinding != null ? phoneInputBinding.confirmButton : null;
                if (textView != null) {
                    textView.setText(getString(R.string.continue_));
                }
            }


            PhoneInputBinding phoneInputBinding2 = this.binding;
            TextView textView2 = phoneInputBinding2 != null ? phoneInputBinding2.titleView : null;
            if (textView2 != null) {
                // The sent-to format string is filled with the phone number to build the title.
                String sentToFormat = getString(R.string.sent_to_);
                textView2.setText(String.format(sentToFormat, new Object[]{this.phoneNumber}));
            }
        }

        // Each action id maps to a branch in OtpClickListener: 0 for help on imgTwo, 1 for
        // confirm, 2 for back on imgOne, and 3 for resend.
        PhoneInputBinding phoneInputBinding3 = this.binding;
        if (phoneInputBinding3 != null) {
            View helpButton = phoneInputBinding3.imgTwo;
            if (helpButton != null) {
                helpButton.setOnClickListener(new OtpClickListener(this, 0));
            }
        }

        PhoneInputBinding phoneInputBinding4 = this.binding;
        if (phoneInputBinding4 != null) {
            View confirmButton = phoneInputBinding4.btnConfirm;
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new OtpClickListener(this, 1));
            }
        }

        PhoneInputBinding phoneInputBinding5 = this.binding;
        if (phoneInputBinding5 != null) {
            View backButton = phoneInputBinding5.imgOne;
            if (backButton != null) {
                backButton.setOnClickListener(new OtpClickListener(this, 2));
            }
        }
        PhoneInputBinding phoneInputBinding6 = this.binding;
        if (phoneInputBinding6 != null) {
            View resendText = phoneInputBinding6.txtResend;
            if (resendText != null) {
                resendText.setOnClickListener(new OtpClickListener(this, 3));
            }
        }
        // ViewModelProvider(this) scopes both view models to this fragment and takes the
        // Hilt-wrapped factory from getDefaultViewModelProviderFactory.
        this.loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        SignInViewModel signInViewModels = new ViewModelProvider(this).get(SignInViewModel.class);
        this.signInViewModel = signInViewModels;
        LiveData loginLiveData = signInViewModels.loginLiveData;
        if (loginLiveData != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // The ResponseHandler mode, 0 to 3, tells which stream fired. Observing with the view
            // lifecycle owner detaches these observers when the view is destroyed.
            ResponseHandler handler = new ResponseHandler(this, 0);
            loginLiveData.observe(viewLifecycleOwner, new LiveDataObserver(16, handler));
        }
        SignInViewModel signInViewModel = this.signInViewModel;
        if (signInViewModel != null) {
            LiveData errorLiveData = signInViewModel.errorLiveData;
            if (errorLiveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                ResponseHandler handler = new ResponseHandler(this, 1);
                errorLiveData.observe(viewLifecycleOwner, new LiveDataObserver(16, handler));
            }
        }

        LoginViewModel loginViewModel = this.loginViewModel;
        if (loginViewModel != null) {
            LiveData tokenLiveData = loginViewModel.tokenLiveData;
            if (tokenLiveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                ResponseHandler handler = new ResponseHandler(this, 2);
                tokenLiveData.observe(viewLifecycleOwner, new LiveDataObserver(16, handler));
            }
        }
        SignInViewModel signInViewModel2 = this.signInViewModel;
        if (signInViewModel2 != null) {
            LiveData emailLiveData = signInViewModel2.emailLiveData;
            if (emailLiveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                ResponseHandler handler = new ResponseHandler(this, 3);
                emailLiveData.observe(viewLifecycleOwner, new LiveDataObserver(16, handler));
            }
        }

        PhoneInputBinding binding = this.binding;
        if (binding != null) {
            EditText passcodeEditTextView1 = binding.phoneInput;
            // Focus starts on the first box.
            passcodeEditTextView1.requestFocus();
            EditText passcodeEditTextView2 = (EditText) binding.passcodeEditTextView2;
            // Each text watcher gets its own box and the next one, with null for the last. Each
            // key listener below gets its own box and the previous one, with null for the first.
            passcodeEditTextView1.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView1, passcodeEditTextView2));
            EditText passcodeEditTextView3 = (EditText) binding.passcodeEditTextView3;
            passcodeEditTextView2.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView2, passcodeEditTextView3));
            EditText passcodeEditTextView4 = (EditText) binding.passcodeEditTextView4;
            passcodeEditTextView3.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView3, passcodeEditTextView4));
            passcodeEditTextView4.addTextChangedListener(new PasscodeTextWatcher(this, passcodeEditTextView4, null));

            passcodeEditTextView1.setOnKeyListener(new OtpKeyListener(passcodeEditTextView1, null, 0));
            passcodeEditTextView2.setOnKeyListener(new OtpKeyListener(passcodeEditTextView2, passcodeEditTextView1, 0));
            passcodeEditTextView3.setOnKeyListener(new OtpKeyListener(passcodeEditTextView3, passcodeEditTextView2, 0));
            passcodeEditTextView4.setOnKeyListener(new OtpKeyListener(passcodeEditTextView4, passcodeEditTextView3, 0));
        }

        // Starts the countdown as soon as the view exists, so resend stays disabled for the first
        // 30 seconds.
        ResendCountDownTimer resendTimer = new ResendCountDownTimer(this, totalDuration, tickInterval);
        this.resendTimer = resendTimer;
        resendTimer.start();
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ResendCountDownTimer resendCountDownTimer = this.resendTimer;
        if (resendCountDownTimer != null) {
            // Cancels the countdown so that no tick calls updateTimerText after the view is gone.
            resendCountDownTimer.cancel();
        }
    }

    public static final int defaultType = 0;

    /**
     * For a positive seconds value, it shows the time as mm:ss inside the resend_in_ string and
     * makes the resend text non-clickable. For zero or less, it makes the text clickable and fills
     * the placeholder with an empty string.
     */
    public static final void updateTimerText(OtpFragment otpFragment, long seconds) {
        TextView textView;

        if (seconds > 0) {
            PhoneInputBinding binding = otpFragment.binding;
            View view = binding != null ? binding.txtResend : null;
            if (view != null) {
                view.setClickable(false);
            }
            PhoneInputBinding binding2 = otpFragment.binding;
            textView = binding2 != null ? binding2.txtResend : null;
            if (textView != null) {
                String resendFormat = otpFragment.getString(R.string.resend_in_);
                Object[] formatArgs = new Object[1];
                // The "00" pattern pads each part to two digits.
                DecimalFormat format = new DecimalFormat("00");

                String timerText;
                try {
                    // For example, 75 seconds gives minutes 1 and remaining seconds 15, so the
                    // text is "01:15"; 30 seconds gives "00:30".
                    long minutes = seconds / 60;
                    long remainingSeconds = seconds % 60;

                    String formattedMinutes = format.format(minutes);
                    String formattedSeconds = format.format(remainingSeconds);

                    timerText = formattedMinutes + ":" + formattedSeconds;
                } catch (ArithmeticException e) {
                    timerText = "";
                }

                formatArgs[0] = timerText;


                textView.setText(String.format(resendFormat, formatArgs));
            }
        } else {
            // Reached from onFinish with 0, or from a last tick under one second, which truncates
            // to 0.
            PhoneInputBinding binding3 = otpFragment.binding;
            TextView textView2 = binding3 != null ? binding3.txtResend : null;
            if (textView2 != null) {
                textView2.setClickable(true);
            }
            PhoneInputBinding binding4 = otpFragment.binding;
            textView = binding4 != null ? binding4.txtResend : null;
            if (textView != null) {
                String resendFormat = otpFragment.getString(R.string.resend_in_);
                String timerText = "";
                Object[] formatArgs = new Object[1];
                formatArgs[0] = timerText;

                textView.setText(String.format(resendFormat, formatArgs));
            }
        }
    }
}

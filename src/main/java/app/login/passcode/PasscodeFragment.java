/*
 * Builds the six-digit passcode screen and wires up its behaviour. onCreateView inflates
 * fragment_passcode, finds the required child views, packs them into a LoginBinding, and stops
 * with an exception if any of them is absent. onViewCreated then gets a LoginViewModel, observes
 * its LiveData through PasscodeResultHandler instances told apart by an integer, reads the phone
 * and country code arguments, and chains the digit fields together with PasscodeTextWatcher and
 * OtpKeyListener. onCreateView has to run before onViewCreated, because every later step reads the
 * binding it stores and throws if that binding is still null.
 */
package app.login.passcode;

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

import androidx.viewbinding.ViewBindings;
import app.base.ActivityHost;
import app.binding.LoginBinding;
import app.databinding.HeaderBinding;
import app.download.LiveDataObserver;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.view.main.MainActivity;
import com.selvoto.talkiesapp.viewmodel.LoginViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads activityHost from PasscodeBaseFragment. Every method here that reads the binding field
 * first checks whether onCreateView has assigned it.
 */
public final class PasscodeFragment extends PasscodeBaseFragment {
    public static final int DEFAULT_STATE;
    /**
     * Set only in onCreateView. Any read before then throws through Intrinsics, including the read
     * in PasscodeTextWatcher mode 0.
     */
    public LoginBinding binding;
    public LoginViewModel loginViewModel;
    /**
     * Holds the argument Bundle, and is assigned only when the fragment was given arguments.
     */
    public Bundle bundle;
    /**
     * Keeps its empty default when there are no arguments or no "phone" key; otherwise
     * onViewCreated overwrites it.
     */
    public String phone = "";
    /**
     * Filled from the "cc" argument key, with the same empty fallback as phone.
     */
    public String country_code = "";

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Each lookup stores its resource id in id before testing the result. If any lookup returns
     * null, control falls out of the nesting to the throw at the end with id still naming that
     * view. For example, if digit_four is absent, the exception names digit_four's resource.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_passcode, container, false);
        int id = R.id.submit_button;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = R.id.backButton;
            ImageView imageView1 = ViewBindings.findChildViewById(view, id);
            if (imageView1 != null) {
                id = R.id.helpButton;
                ImageView imageView2 = ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.header;
                    View headerView = ViewBindings.findChildViewById(view, id);
                    if (headerView != null) {
                        // The header is wrapped in its own HeaderBinding before it is handed to
                        // LoginBinding, rather than passed as a bare view.
                        HeaderBinding header = HeaderBinding.bind(headerView);
                        id = R.id.layout;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                        if (linearLayout != null) {
                            id = R.id.digit_one;
                            EditText editText1 = ViewBindings.findChildViewById(view, id);
                            if (editText1 != null) {
                                id = R.id.digit_two;
                                EditText editText2 = ViewBindings.findChildViewById(view, id);
                                if (editText2 != null) {
                                    id = R.id.digit_three;
                                    EditText editText3 = ViewBindings.findChildViewById(view, id);
                                    if (editText3 != null) {
                                        id = R.id.digit_four;
                                        EditText editText4 = ViewBindings.findChildViewById(view, id);
                                        if (editText4 != null) {
                                            id = R.id.digit_five;
                                            EditText editText5 = ViewBindings.findChildViewById(view, id);
                                            if (editText5 != null) {
                                                id = R.id.digit_six;
                                                EditText editText6 = ViewBindings.findChildViewById(view, id);
                                                if (editText6 != null) {
                                                    id = R.id.title;
                                                    TextView textView1 = ViewBindings.findChildViewById(view, id);
                                                    if (textView1 != null) {
                                                        id = R.id.subTitle;
                                                        TextView textView2 = ViewBindings.findChildViewById(view, id);
                                                        if (textView2 != null) {
                                                            id = R.id.textResend;
                                                            TextView textView3 = ViewBindings.findChildViewById(view, id);
                                                            if (textView3 != null) {
                                                                // Reached only after every lookup above has returned
                                                                // a view. The argument order has to match the
                                                                // LoginBinding constructor, with the inflated root
                                                                // first.
                                                                this.binding = new LoginBinding((ConstraintLayout) view, appCompatButton, imageView1, imageView2, header, linearLayout, editText1, editText2, editText3, editText4, editText5, editText6, textView1, textView2, textView3);
                                                                // Records this fragment as the host's current
                                                                // fragment. The cast assumes the host is a
                                                                // MainActivity, and the step is skipped when there
                                                                // is no host.
                                                                ActivityHost host = this.activityHost;
                                                                if (host != null) {
                                                                    ((MainActivity) host).currentFragment = this;
                                                                }

                                                                // The binding was assigned just above, so this check
                                                                // cannot fail here. It returns the root
                                                                // ConstraintLayout as the fragment's view.
                                                                LoginBinding rootBinding = this.binding;
                                                                if (rootBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }

                                                                ConstraintLayout constraintLayout = (ConstraintLayout) rootBinding.rootLayout;
                                                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                                                return constraintLayout;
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
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the id that was current
        // at that point into the resource name used in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Relies on onCreateView having stored the binding, since the binding checks below throw
     * otherwise.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A ViewModelProvider scoped to this fragment returns the same LoginViewModel for as long
        // as the fragment's ViewModelStore lives.
        LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        this.loginViewModel = viewModel;
        LiveData loginLiveData = viewModel.loginLiveData;
        if (loginLiveData != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // The second PasscodeResultHandler argument separates the handlers: 0 goes with
            // loginLiveData, 1 and 3 with signupLiveData, and 2 with loadingLiveData. Observing
            // with the view lifecycle owner removes each observer when the view is destroyed.
            PasscodeResultHandler handler = new PasscodeResultHandler(this, 0);
            loginLiveData.observe(viewLifecycleOwner, new LiveDataObserver(10, handler));
        }

        // Each block re-reads loginViewModel and skips its LiveData if it is null, so a missing
        // stream leaves only that observer unregistered.
        LoginViewModel signupViewModel = this.loginViewModel;
        if (signupViewModel != null) {
            LiveData signupLiveData = signupViewModel.signupLiveData;
            if (signupLiveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                PasscodeResultHandler handler = new PasscodeResultHandler(this, 1);
                signupLiveData.observe(viewLifecycleOwner, new LiveDataObserver(10, handler));
            }
        }

        LoginViewModel loadingViewModel = this.loginViewModel;
        if (loadingViewModel != null) {
            LiveData loadingLiveData = loadingViewModel.loadingLiveData;
            if (loadingLiveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                PasscodeResultHandler handler = new PasscodeResultHandler(this, 2);
                loadingLiveData.observe(viewLifecycleOwner, new LiveDataObserver(10, handler));
            }
        }

        LoginViewModel resultViewModel = this.loginViewModel;
        if (resultViewModel != null) {
            LiveData signupLiveData = resultViewModel.signupLiveData;
            if (signupLiveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                // signupLiveData gets a second observer here, using handler 3, in addition to the
                // handler 1 observer registered above.
                PasscodeResultHandler handler = new PasscodeResultHandler(this, 3);
                signupLiveData.observe(viewLifecycleOwner, new LiveDataObserver(10, handler));
            }
        }

        // With no arguments, bundle stays null and phone and country_code keep their empty
        // defaults.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.bundle = arguments;
            // Passing a default to getString gives an empty string rather than null when the key
            // is missing.
            String phoneArgument = arguments.getString("phone", "");
            Intrinsics.checkNotNullExpressionValue(phoneArgument, "getString(...)");
            this.phone = phoneArgument;
            String countryCodeArgument = arguments.getString("cc", "");
            Intrinsics.checkNotNullExpressionValue(countryCodeArgument, "getString(...)");
            this.country_code = countryCodeArgument;
        }

        LoginBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Focus starts on the first digit. Each watcher is handed the field it watches and the one
        // after it, so one typed character moves focus forward. The sixth field gets null as its
        // next field, and its watcher enables submit instead.
        EditText digitOne = binding.digitOne;
        digitOne.requestFocus();
        EditText digitTwo = (EditText) binding.digitTwo;
        digitOne.addTextChangedListener(new PasscodeTextWatcher(this, digitOne, digitTwo));
        Intrinsics.checkNotNullExpressionValue(digitTwo, "passcodeEditTextView2");
        EditText digitThree = (EditText) binding.digitThree;
        digitTwo.addTextChangedListener(new PasscodeTextWatcher(this, digitTwo, digitThree));
        Intrinsics.checkNotNullExpressionValue(digitThree, "passcodeEditTextView3");
        EditText digitFour = (EditText) binding.digitFour;
        digitThree.addTextChangedListener(new PasscodeTextWatcher(this, digitThree, digitFour));
        Intrinsics.checkNotNullExpressionValue(digitFour, "passcodeEditTextView4");
        EditText digitFive = (EditText) binding.digitFive;
        digitFour.addTextChangedListener(new PasscodeTextWatcher(this, digitFour, digitFive));
        Intrinsics.checkNotNullExpressionValue(digitFive, "passcodeEditTextView5");
        EditText digitSix = (EditText) binding.digitSix;
        digitFive.addTextChangedListener(new PasscodeTextWatcher(this, digitFive, digitSix));
        Intrinsics.checkNotNullExpressionValue(digitSix, "passcodeEditTextView6");
        digitSix.addTextChangedListener(new PasscodeTextWatcher(this, digitSix, null));
        // Each field's key listener knows the previous field so that backspace can step back.
        digitOne.setOnKeyListener(new OtpKeyListener(digitOne, null));
        // The first field's listener gets null as its previous field, so backspace has nowhere
        // earlier to go from there.
        digitTwo.setOnKeyListener(new OtpKeyListener(digitTwo, digitOne));
        digitThree.setOnKeyListener(new OtpKeyListener(digitThree, digitTwo));
        digitFour.setOnKeyListener(new OtpKeyListener(digitFour, digitThree));
        digitFive.setOnKeyListener(new OtpKeyListener(digitFive, digitFour));
        digitSix.setOnKeyListener(new OtpKeyListener(digitSix, digitFive));
        // All four click handlers below are PasscodeClickListener instances told apart by mode: 0
        // for backButton, 1 for submitButton, 2 for helpButton and 3 for the R.id.layout view.
        // Before attaching its listener, each step re-reads binding and checks it.
        LoginBinding backBinding = this.binding;
        if (backBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        ((ImageView) backBinding.backButton).setOnClickListener(new PasscodeClickListener(this, 0));
        LoginBinding submitBinding = this.binding;
        if (submitBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        ((AppCompatButton) submitBinding.submitButton).setOnClickListener(new PasscodeClickListener(this, 1));
        LoginBinding helpBinding = this.binding;
        if (helpBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        ((ImageView) helpBinding.helpButton).setOnClickListener(new PasscodeClickListener(this, 2));
        LoginBinding layoutBinding = this.binding;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Mode 3 is attached to the LinearLayout found under R.id.layout, not to a button.
        PasscodeClickListener layoutListener = new PasscodeClickListener(this, 3);
        layoutBinding.layout.setOnClickListener(layoutListener);
    }
}

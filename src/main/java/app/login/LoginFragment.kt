/*
 * Shows the phone-number entry screen of the login flow and ties it to a LoginViewModel shared
 * with the hosting activity. onCreateView inflates the layout, looks up each required child and
 * builds a PhoneInputBinding by hand, throwing if any child is missing. onViewCreated then
 * attaches the text watcher, three LiveData observers and three click listeners. The observers
 * pass results to LoginResponseHandler, which reads phoneNumber, countryCode and
 * appPreferencesHelper from this fragment; showSignupFragment then moves on to an OtpFragment that
 * carries the phone number and country code.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.InputTextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.config2.LoginRouter
import app.databinding.HeaderBinding
import app.databinding.PhoneInputBinding
import app.download.LiveDataObserver
import app.otp.OtpFragment
import app.prefs.AppPreferencesHelper
import com.hbb20.CountryCodePicker
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.view.main.MainActivity
import com.selvoto.talkiesapp.viewmodel.LoginViewModel

class LoginFragment : HiltFragmentBase() {
    @JvmField
    var binding: PhoneInputBinding? = null
    /**
     * Must be set before a login result arrives, because LoginResponseHandler writes through it;
     * reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferencesHelper: AppPreferencesHelper
    /**
     * activityViewModels scopes the view model to the hosting activity, so other fragments of that
     * activity share this instance and its LiveData.
     */
    val loginViewModel: LoginViewModel by activityViewModels()
    private lateinit var textWatcher: InputTextWatcher
    /**
     * Starts empty rather than null; its value at navigation time is copied into the OTP and
     * passcode arguments.
     */
    var phoneNumber: String? = ""
    @JvmField
    var countryCode: String? = ""

    /**
     * Built once per fragment instance, so the same watcher object is attached to each new view
     * when the view is recreated.
     */
    init {
        textWatcher = InputTextWatcher(this, 8)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.phone_input, container, false)
        // id always holds the view being looked up, so the exception at the end names the first
        // child that is missing.
        var id = R.id.container
        val container = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container)
        if (container != null) {
            id = R.id.first_button
            val firstButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.first_button)
            if (firstButton != null) {
                id = R.id.first_divider
                val firstDivider = ViewBindings.findChildViewById<View>(view, R.id.first_divider)
                if (firstDivider != null) {
                    id = R.id.first_edit_area
                    val firstEditArea = ViewBindings.findChildViewById<View>(view, R.id.first_edit_area)
                    if (firstEditArea != null) {
                        id = R.id.first_input
                        val firstInput = ViewBindings.findChildViewById<EditText>(view, R.id.first_input)
                        if (firstInput != null) {
                            id = R.id.image_one
                            val imageOne = ViewBindings.findChildViewById<ImageView>(view, R.id.image_one)
                            if (imageOne != null) {
                                id = R.id.imageView3
                                val imageView3 = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView3)
                                if (imageView3 != null) {
                                    id = R.id.input_content
                                    val inputContent = ViewBindings.findChildViewById<View>(view, R.id.input_content)
                                    if (inputContent != null) {
                                        HeaderBinding.bind(inputContent)
                                        id = R.id.inputLayout
                                        val inputLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.inputLayout)
                                        if (inputLayout != null) {
                                            id = R.id.phone_input
                                            val phoneInput = ViewBindings.findChildViewById<CountryCodePicker>(view, R.id.phone_input)
                                            if (phoneInput != null) {
                                                id = R.id.title_view
                                                val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title_view)
                                                if (titleView != null) {
                                                    id = R.id.txtResultStatus
                                                    val resultStatus = ViewBindings.findChildViewById<TextView>(view, R.id.txtResultStatus)
                                                    if (resultStatus != null) {
                                                        // The inflated root itself is cast to
                                                        // ConstraintLayout, so a different root type throws
                                                        // ClassCastException here.
                                                        val rootLayout = view as ConstraintLayout
                                                        binding = PhoneInputBinding(
                                                            rootLayout, container, firstButton, firstDivider,
                                                            firstEditArea, firstInput, imageOne, imageView3,
                                                            inputLayout, phoneInput, titleView, resultStatus
                                                        )
                                                        // Registers this fragment as the host's current
                                                        // fragment; the cast requires the host to be a
                                                        // MainActivity.
                                                        val listener = this.activityHost
                                                        if (listener != null) {
                                                            (listener as MainActivity).currentFragment = this
                                                        }
                                                        return rootLayout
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
        // Reached only when a lookup returned null; for example, if title_view is absent, id is
        // still R.id.title_view and the message names that resource.
        val resourceName = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding?.let { binding ->
            binding.firstInput.addTextChangedListener(this.textWatcher)
        }
        // All three observers are bound to viewLifecycleOwner, so they are removed when the view
        // is destroyed and are not duplicated when it is recreated. The handler kind picks the
        // branch: 0 for the verify event, 1 for the signup error response and 2 for the user
        // detail used for routing.
        loginViewModel.verifyLiveData.observe(viewLifecycleOwner, LiveDataObserver(28, LoginResponseHandler(this, 0)))
        loginViewModel.signupLiveData.observe(viewLifecycleOwner, LiveDataObserver(28, LoginResponseHandler(this, 1)))
        loginViewModel.navigationLiveData.observe(viewLifecycleOwner, LiveDataObserver(28, LoginResponseHandler(this, 2)))
        // Each listener gets its own kind so that one listener class can serve the container, the
        // edit area and the button.
        this.binding?.let { binding ->
            binding.container.setOnClickListener(LoginFragmentClickListener(this, 1))
        }
        this.binding?.let { binding ->
            binding.firstEditArea.setOnClickListener(LoginFragmentClickListener(this, 2))
        }
        this.binding?.let { binding ->
            binding.firstButton.setOnClickListener(LoginFragmentClickListener(this, 0))
        }
    }

    companion object {
        /**
         * Static so that LoginResponseHandler can call it with the owning fragment; it reads the
         * fragment's phoneNumber and countryCode as they stand at the time of the call.
         */
        @JvmStatic
        fun showSignupFragment(fragment: LoginFragment) {
            val otpFragment = OtpFragment()
            val bundle = Bundle()
            bundle.putString("phone", fragment.phoneNumber)
            bundle.putString("cc", fragment.countryCode)
            otpFragment.setArguments(bundle)
            // When the fragment has no activity, the manager is null and no navigation happens.
            val manager = fragment.baseActivity?.let { activity -> activity.getSupportFragmentManager() }
            if (manager != null) {
                LoginRouter.replaceFragment(otpFragment, manager, true, true)
            }
        }
    }
}

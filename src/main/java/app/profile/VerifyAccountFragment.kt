package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.coroutines.verifyMobileCoroutine
import app.download.LiveDataObserver
import app.util.AppUtil
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.VerifyMobileRequest
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Views of layout fragment_verify_account.
 */
class VerifyAccountBinding(
    val root: LinearLayout,
    val otpEditText: EditText,
    val pinEditText: EditText,
    val confirmPinEditText: EditText,
    val submitButton: Button
)

/**
 * Verifies a changed mobile number: the OTP sent to it and a new passcode typed twice are sent with
 * the auth_token argument; VerifyCallback reports the reply.
 */
class VerifyAccountFragment : BaseFragment() {
    lateinit var binding: VerifyAccountBinding
    private var viewModel: SettingViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_verify_account, container, false)
        binding = VerifyAccountBinding(
            view as LinearLayout,
            view.findViewById(R.id.verifyOtp),
            view.findViewById(R.id.verifyPin),
            view.findViewById(R.id.verifyConfirmPin),
            view.findViewById(R.id.verifySubmit)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settingViewModel = ViewModelProvider(requireActivity()).get(SettingViewModel::class.java)
        viewModel = settingViewModel
        settingViewModel.updateProfileLiveData.observe(viewLifecycleOwner, LiveDataObserver(0, VerifyCallback(this, 0)))
        settingViewModel.resetPinLiveData.observe(viewLifecycleOwner, LiveDataObserver(0, VerifyCallback(this, 1)))
        binding.submitButton.setOnClickListener {
            val otp = binding.otpEditText.text.toString()
            val pin = binding.pinEditText.text.toString()
            val confirmPin = binding.confirmPinEditText.text.toString()
            when {
                otp.isEmpty() -> AppUtil.showSnackbar(binding.root, getString(R.string.Enter_current_passcode))
                pin.isEmpty() -> AppUtil.showSnackbar(binding.root, getString(R.string.enter_passcode_msg))
                pin != confirmPin -> AppUtil.showSnackbar(binding.root, getString(R.string.passcode_mismatch))
                else -> {
                    baseActivity?.let { AppUtil.showProgressDialog(it) }
                    val request = VerifyMobileRequest(arguments?.getString("auth_token"), otp, pin, confirmPin)
                    settingViewModel.viewModelScope.launch(Dispatchers.IO) {
                        verifyMobileCoroutine(settingViewModel, request)
                    }
                }
            }
        }
    }
}

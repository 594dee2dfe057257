/*
 * Turns the responses observed on the edit profile screen into UI updates, and the index fixed at
 * construction picks the behaviour. invoke casts the value to the type that index expects and
 * passes it to bindUserDetail, onVerifyResponse or onMobileVerifyResponse. Each of those switches
 * on the same index again to choose its branch. Every path except index 0, which fills the form,
 * first dismisses the shared progress dialog through AppUtil and then shows a message, an error or
 * the verification screen.
 */
package app.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config2.UserSessionUtils
import app.util.AppUtil
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.model.VerifyMobileOtpResponse

/**
 * The index decides both the cast in invoke and the branch inside each handler, so a callback
 * built with an index that does not match its LiveData fails the cast or takes the wrong branch.
 */
class ProfileUpdateCallback(private val owner: EditProfileFragment , private val index: Int) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // 0 and 2 go to bindUserDetail, 1 and 3 go to onVerifyResponse, 4 goes to either one
        // depending on the status, and any other index, such as 5, goes to onMobileVerifyResponse.
        when (index) {
            0 -> bindUserDetail(value as UserDetailResponse?)
            1 -> onVerifyResponse(value as BaseResponse)
            2 -> bindUserDetail(value as UserDetailResponse?)
            3 -> onVerifyResponse(value as BaseResponse)
            // A refused merge (e.g. a wrong passcode) shows the backend's message.
            4 -> if (value is BaseResponse && value.statusCode >= 400) onVerifyResponse(value) else bindUserDetail(value as? UserDetailResponse)
            else -> onMobileVerifyResponse(value as VerifyMobileOtpResponse?)
        }
    }

    private fun bindUserDetail(details: UserDetailResponse?) {
        when (index) {
            0 -> {
                // Index 0 ignores the passed details and reads the stored user from
                // UserSessionUtils, caching it on owner.userDetails; with no context both are null
                // and every block below is skipped.
                val userDetails: UserDetailResponse?

                owner.userDetails = if (owner.context != null) UserSessionUtils.getUserDetails(owner.context!!) else null
                userDetails =owner.userDetails
                if (userDetails != null) {
                    owner.binding.firstName.setText(userDetails.firstName)
                }


                if (userDetails != null) {
                    // A code such as "+91" loses its plus and becomes 91, while "91" is parsed
                    // directly; toInt throws NumberFormatException on any other non-digit text.
                    if (userDetails.countryCode != null && userDetails.countryCode!!.startsWith("+")) {
                        val cnCode: Int? = if (userDetails.countryCode != null) userDetails.countryCode!!.replace("+", "").toInt() else null
                        if (cnCode != null) {
                            owner.binding.ccp.setCountryForPhoneCode(cnCode)
                        }
                    } else if (userDetails.countryCode != null) {
                        owner.binding.ccp.setCountryForPhoneCode(userDetails.countryCode!!.toInt())
                    }
                }

                if (userDetails != null) {
                    // Number text that contains "null", such as "null" or "91null", clears the
                    // field instead of being shown.
                    if (userDetails.mobileNumber != null && userDetails.mobileNumber!!.isNotEmpty() && !userDetails.mobileNumber!!.contains("null")) {
                        owner.binding.tvMobile.setText(userDetails.mobileNumber.toString())
                    } else {
                        owner.binding.tvMobile.setText("")
                    }
                }

                if (userDetails != null) {
                    owner.binding.tvEmail.setText(userDetails.email)
                    // The email stays editable only until it is verified.
                    owner.binding.tvEmail.setEnabled(!userDetails.is_email_verified)
                }

                if (userDetails != null) {
                    // An unverified number keeps the picker and field editable and shows the
                    // verify button; a verified one locks both and hides the button.
                    if (!userDetails.is_mobile_verified) {
                        owner.binding.ccp.setCcpClickable(true)
                        owner.binding.ccp.isEnabled = true
                        owner.binding.tvMobile.setEnabled(true)
                        owner.binding.verify.visibility = View.VISIBLE
                    } else {
                        owner.binding.ccp.setCcpClickable(false)
                        owner.binding.ccp.isEnabled = false
                        owner.binding.tvMobile.setEnabled(false)
                        owner.binding.verify.visibility = View.GONE
                    }
                }

                if (userDetails != null) {
                    if (userDetails.preferredLanguage != null) {
                        // Only a value equal to the store_language string checks rbHindi, and any
                        // other non-null value checks rbEnglish. A null value leaves both buttons
                        // unchanged.
                        if (userDetails.preferredLanguage == owner.getString(R.string.store_language)) {
                            owner.binding.rbHindi.isChecked = true
                        } else {
                            owner.binding.rbEnglish.isChecked = true
                        }
                    }
                }


                // account merging option
                if (userDetails != null) {
                    if (userDetails.is_account_merging_allowed) {
                        owner.binding.mergeGroup.visibility = View.VISIBLE
                    } else {
                        owner.binding.mergeGroup.visibility = View.GONE
                    }
                }


            }
            // Index 2 reports a saved profile; the else branch is reached only from index 4 when
            // the merge was not refused.
            2 -> {
                AppUtil.dismissProgressDialog()
                owner.showSnackbar("profile update successfully")
            }
            else -> {
                AppUtil.dismissProgressDialog()
                owner.showSnackbar("profile merged successfully")
            }
        }
    }

    /**
     * Index 1 reports success and clears the OTP and the two PIN fields. Every other index
     * hands the response to the error handler.
     */
    private fun onVerifyResponse(verifyResponse: BaseResponse) {
        when (index) {
            1 -> {
                AppUtil.dismissProgressDialog()
                owner.showSnackbar(verifyResponse.detail)
                owner.binding.otpEditText.text.clear()
                owner.binding.newPinEditText.text.clear()
                owner.binding.confirmPinEditText.text.clear()
            }

            else -> {
                // Indices 3 and 4 land here, 4 only when the status is 400 or more.
                AppUtil.dismissProgressDialog()
                AppUtil.handleResponseError(
                    baseActivity = owner.baseActivity,
                    view = owner.binding.root,
                    baseResponse = verifyResponse,
                    true
                )

            }
        }
    }

    private fun onMobileVerifyResponse(verifyOtpResponse: VerifyMobileOtpResponse?) {
        AppUtil.dismissProgressDialog()
        val activity: FragmentActivity? = owner.baseActivity
        if (activity != null) {
            val fragment: Fragment = VerifyAccountFragment()
            val bundle = Bundle()
            // The !! throws NullPointerException on a null response; the token goes to the new
            // fragment as the auth_token argument.
            bundle.putString("auth_token", verifyOtpResponse!!.authToken)
            fragment.setArguments(bundle)
            val fragmentManager = activity.supportFragmentManager
            // add, not replace, places the verify screen over whatever is in R.id.content under
            // the tag VerifyAccountFragment, and nothing is put on the back stack here.
            fragmentManager.beginTransaction().add(R.id.content, fragment, "VerifyAccountFragment")
                .commit()
        }

    }
}

/*
 * Handles sign-in responses, chosen by kind. Kind 1 dismisses the progress dialog and, when the
 * fragment has an activity, swaps in a ResponseHost fragment through LoginRouter. Every other kind
 * dismisses the dialog and reports the BaseResponse as an error with the message shown.
 */
package app.fragment

import app.config2.LoginRouter
import app.ui.callback.ResponseHost
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.UserDetailResponse

class FragmentResponseHandler(
    private val owner: SignInFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> handleBaseResponse(value as BaseResponse?)
            1 -> {
                val response = value as UserDetailResponse?

                AppUtil.dismissProgressDialog()
                // Without an activity, no fragment change happens.
                owner.baseActivity?.supportFragmentManager?.let {
                    LoginRouter.replaceFragment(
                        ResponseHost(),
                        it,
                        false,
                        true,
                    )
                }
            }
            else -> handleBaseResponse(value as BaseResponse?)
        }
    }

    private fun handleBaseResponse(response: BaseResponse?) {
        AppUtil.dismissProgressDialog()
        AppUtil.handleResponseError(owner.baseActivity, owner.binding?.root, response!!, showError = true)
    }
}

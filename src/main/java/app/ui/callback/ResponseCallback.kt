/*
 * Callable taking a response: kind 0 routes a logged-in user onward, and any other kind reports
 * the response as an error through the host's activity and root view.
 */
package app.ui.callback

import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.UserDetailResponse
import app.config2.LoginRouter
import app.util.AppUtil

class ResponseCallback(
    private val host: ResponseHost,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(response: Any?) {

        when (kind) {

            0 -> {
                // Throws ClassCastException when the response is null or not a UserDetailResponse.
                response as UserDetailResponse

                LoginRouter.routeAfterLogin(
                    host.activity,
                    response,
                    null
                )
            }

            else -> {
                // The same cast rule applies here for BaseResponse.
                response as BaseResponse
                AppUtil.handleResponseError(
                    host.activity,
                    host.binding.root,
                    response, true
                )
            }
        }
    }
}

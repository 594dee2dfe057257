/*
 * Registers a user with the auth repository, stores any returned auth token in preferences and
 * then posts the response, wrapped in an Event, to verifyLiveData; failures go to signupLiveData.
 */
package app.coroutines

import app.auth.repo.AuthRepository
import app.config2.Event
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.LoginViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun loginTask(viewModel: LoginViewModel, username: String, password: String) {
        val result = (viewModel.repo as AuthRepository).registerUser(username, password)
        if (result is SuccessResult) {
            result.data?.let {
                val authToken: String? = it.auth_token
                if (authToken != null) {
                    // The token is stored under the key auth_token only when present in a non-null
                    // response.
                    viewModel.preferences.save(authToken, "auth_token")
                }
            }
            // Posted even when data is null, as Event(null).
            viewModel.verifyLiveData.postValue(Event(result.data))
        } else if (result is ErrorResult) {
            viewModel.signupLiveData.postValue(result.error)
        }
    }

class LoginTask(private val viewModel: LoginViewModel, private val username: String, private val password: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loginTask(viewModel, username, password)
}

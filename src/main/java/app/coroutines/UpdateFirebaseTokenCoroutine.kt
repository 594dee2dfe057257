package app.coroutines

import app.auth.repo.AuthRepository
import callback.ApiCallback
import com.selvoto.talkiesapp.model.UpdateFirebaseToken
import com.selvoto.talkiesapp.viewmodel.SignInViewModel

/**
 * Sends the Firebase token to the server.
 */
internal suspend fun updateFirebaseTokenCoroutine(
    viewModel: SignInViewModel,
    token: String
) {
    val apiRepo = viewModel.repo as AuthRepository
    val body = UpdateFirebaseToken(token)

    // enqueue returns at once, and the outcome is only logged by ApiCallback, so this function cannot
    // tell whether the update succeeded.
    apiRepo.authApi.updateFirebaseToken(body).enqueue(ApiCallback())
}

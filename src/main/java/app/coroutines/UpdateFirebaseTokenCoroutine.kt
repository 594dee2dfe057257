package app.coroutines

import app.auth.repo.AuthCallback
import app.auth.repo.AuthRepository
import app.callback.TokenCallback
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
    val tokenCallback = TokenCallback()

    // enqueue returns at once, and the outcome goes only to tokenCallback, so this function cannot
    // tell whether the update succeeded.
    apiRepo.authApi.updateFirebaseToken(body).enqueue(AuthCallback(tokenCallback))
}

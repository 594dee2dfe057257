package app.coroutines

import u4.ApiRepository
import app.auth.repo.RetrofitCallback
import com.selvoto.talkiesapp.model.VerifyMobileRequest
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Sends the verify-mobile request; the response is handled through [RetrofitCallback].
 */
internal suspend fun verifyMobileCoroutine(
    settingViewModel: SettingViewModel,
    request: VerifyMobileRequest
) {
    val apiRepository = settingViewModel.settingRepo as ApiRepository

    val responseHandler = SettingResponseHandler(settingViewModel, 2)

    // enqueue returns at once, so this function finishes before any response; the outcome reaches
    // the app only through RetrofitCallback.
    apiRepository.selvotoService.verifyMobile(request)
        .enqueue(RetrofitCallback(apiRepository, responseHandler, 1))
}

/*
 * Loads the signed-in user's details from loginRepo, saves them to app preferences and then
 * publishes them on userDetailLiveData. UserDetailTask wraps the call as a suspending lambda over
 * a CoroutineScope.
 */
package app.coroutines

import android.util.Log
import com.selvoto.talkiesapp.model.UserDetailResponse
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Null data on success changes neither preferences nor userDetailLiveData.
 */
suspend fun userDetailTask(vm: SettingViewModel) {
    // The nullable cast requires that non-null success data be a UserDetailResponse.
    when (val r = vm.loginRepo.fetchUserDetails()) {
        is SuccessResult -> (r.data as UserDetailResponse?)?.let {
            // Saved before publishing, so observers of userDetailLiveData see preferences already
            // updated.
            vm.appPreferencesHelper.saveUserDetails(it)
            vm.userDetailLiveData.postValue(it)
        }
        is ErrorResult -> {
            Log.d("HomeViewModel", "error fetchUserDetail ")
            // A failed fetch is reported on resetPinLiveData rather than errorLiveData.
            vm.resetPinLiveData.postValue(r.exception)
        }
    }
}

class UserDetailTask(private val vm: SettingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = userDetailTask(vm)
}

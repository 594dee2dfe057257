package app.coroutines

import android.util.Log
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Null data on success changes neither preferences nor userDetails.
 */
suspend fun userDetailTask(vm: SettingViewModel) {
    when (val r = vm.loginRepo.fetchUserDetails()) {
        is SuccessResult -> (r.data as UserDetailResponse?)?.let {
            // Saved before publishing, so observers of userDetails see preferences already
            // updated.
            vm.appPreferencesHelper.saveUserDetails(it)
            vm.userDetails.value = it
        }
        is ErrorResult -> {
            Log.d("HomeViewModel", "error fetchUserDetail ")
            vm.errorResult.value = r.exception
        }
    }
}

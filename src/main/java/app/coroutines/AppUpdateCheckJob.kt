/*
 * A suspending extension on MainViewModel. It reports only through postValue, so it can run on any
 * dispatcher, and observers receive the result on the main thread.
 */
package app.coroutines

import android.util.Log
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.AppUpdateRequest
import com.selvoto.talkiesapp.viewmodel.MainViewModel

/**
 * Asks the server whether this build must be updated. The AppUpdateResponse goes to
 * updateLiveData; on an error navLiveData fires so the first-launch check still runs.
 */
suspend fun MainViewModel.AppUpdateCheckJob(request: AppUpdateRequest) {
    when (val result = repo.checkUpdate(request)) {
        is SuccessResult -> updateLiveData.postValue(result.data)
        is ErrorResult -> {
            // The same error is logged and then posted, so navLiveData observers receive the error
            // object itself.
            Log.d("HomeViewModel", "Error on checkUpdate ${result.error}")
            navLiveData.postValue(result.error)
        }
    }
}

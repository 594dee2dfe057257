package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import result.ErrorResult
import result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel

suspend fun HomeViewModel.FetchAlert() {
    val result = (repo as ApiRepository).fetchAll()
    if (result is SuccessResult) {
        result.value?.let {
            // Only the first element is published, and an empty list changes nothing. A non-list
            // value throws ClassCastException.
            if (!(result.value as List<*>).isNullOrEmpty()) {
                errorLiveData.value = (result.value as List<*>)[0]
            }
        }
    } else if (result is ErrorResult) {
        Log.d("HomeViewModel", "Error on fetchAlert ${result.value}")
        // Errors go to loadingLiveData, because errorLiveData carries the alert itself.
        loadingLiveData.value = result.value
    }

}

/*
 * Tells the API repository that the alert for contentId was dismissed. Both outcomes are only
 * logged, so no LiveData changes and callers never learn whether it failed.
 */
package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel

suspend fun HomeViewModel.DismissAlert(contentId : String) {
    val result = (repo as ApiRepository).dismissAlert(contentId)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "Success on dismissAlert")
    } else if (result is ErrorResult) {
        Log.d("HomeViewModel", "Error on dismissAlert ${result.value}")
    }

}

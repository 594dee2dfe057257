/*
 * Reports a playback marker built from RentalInfo to the watch source. A success is only logged,
 * and of the errors only a 400 that carries a code reaches ratingLiveData. SendUsageLogs holds the
 * RentalInfo so the report can run as a coroutine block.
 */
package app.coroutines

import android.util.Log
import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.RentalInfo
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun ContentDetailViewModel.sendPlaybackMarker(rentalInfo: RentalInfo) {

    val result = (repo as WatchRemoteSource).sendMarker(rentalInfo)
    if (result is SuccessResult) {

        Log.d("HomeViewModel", "send usage logs")

    } else if (result is ErrorResult) {
        // For example, statusCode 400 with a non-null code is posted. A 400 with a null code, or a
        // 500 with any code, is only logged below.
        if(result.value.statusCode == 400 && result.value.code != null) {
            ratingLiveData.postValue(result.value)
        }
        Log.d("HomeViewModel", "Error send usage logs ${result.value.detail}")
    }

}

class SendUsageLogs(private val viewModel: ContentDetailViewModel, private val rentalInfo: RentalInfo, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendPlaybackMarker(rentalInfo)
}

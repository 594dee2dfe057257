/*
 * Declares the contract for sending an update check and returning its ApiResult.
 */
package app.update.repository

import app.network.ApiResult
import com.selvoto.talkiesapp.model.AppUpdateRequest

interface AppUpdateRepository {
    suspend fun checkUpdate(request: AppUpdateRequest): ApiResult<Any?>

}

/*
 * Declares the contract for loading one page of videos as an ApiResult.
 */
package app.page.repository

import app.network.ApiResult
import com.selvoto.talkiesapp.model.ContentPageModel

interface PageRepository {
    suspend fun getVideos(page: Int): ApiResult<ContentPageModel>

}

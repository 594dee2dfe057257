/*
 * Each home-screen call suspends and returns an ApiResult, so callers branch on success or error.
 */
package app.network.repository

import app.network.ApiResult
import com.selvoto.talkiesapp.model.Alert
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.CategoryDataModel
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.HomeTabModel

/**
 * The home screen's backend calls (alerts, tabs and their rows); ApiRepository implements them.
 */
interface HomeRepository {
    suspend fun getAlerts(): ApiResult<List<Alert>>
    /**
     * Continue-watching, sections and spotlight each take a slug string and return rows for it:
     * content items, or categories for sections.
     */
    suspend fun getContinueWatching(slug: String): ApiResult<List<ContentItemModel>>
    suspend fun getSections(slug: String): ApiResult<List<CategoryDataModel>>
    suspend fun getSpotlight(slug: String): ApiResult<List<ContentItemModel>>
    /**
     * Dismissing an alert by id returns only a status response.
     */
    suspend fun dismissAlert(id: String): ApiResult<BaseResponse>
    suspend fun getHomeTabs(): ApiResult<List<HomeTabModel>>
}

/*
 * Each call suspends and wraps its reply in an ApiResult, so callers run it in a coroutine and
 * branch on SuccessResult or ErrorResult.
 */
package app.network

import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.Cast
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.ContentPageModel
import com.selvoto.talkiesapp.model.OtherCrewMember
import com.selvoto.talkiesapp.model.Rental
import com.selvoto.talkiesapp.model.RentalInfo
import com.selvoto.talkiesapp.model.WatchList
import com.selvoto.talkiesapp.model.WatchNextResponse

/**
 * The content-detail screen's backend calls; WatchRemoteSource implements them.
 */
interface ContentDetailRepository {
    /**
     * Adding to the watch list sends a WatchList body and gets back only a status response.
     */
    suspend fun addToWatchList(list: WatchList): ApiResult<BaseResponse>
    suspend fun getWatchNext(slug: String): ApiResult<WatchNextResponse>
    suspend fun getCastMember(slug: String): ApiResult<Cast>
    /**
     * The RentalInfo is sent as is; the reply carries only a status.
     */
    suspend fun sendMarker(rentalInfo: RentalInfo): ApiResult<BaseResponse>
    /**
     * The slug is nullable here and in getRentalOptions, unlike the cast, crew and watch-next
     * lookups.
     */
    suspend fun getContentDetail(slug: String?): ApiResult<ContentDetailModel>
    suspend fun getCrewMember(slug: String): ApiResult<OtherCrewMember>
    suspend fun getRentalOptions(slug: String?): ApiResult<Rental>
    /**
     * page selects which page of the section's content to fetch; the three identifiers are
     * nullable and passed through.
     */
    suspend fun getEpisodes(sectionType: String?, section: String?, pid: String?, page: Int): ApiResult<ContentPageModel>
}

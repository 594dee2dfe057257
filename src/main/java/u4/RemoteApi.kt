/*
 * Every call suspends and wraps its answer in ApiResult, so callers must launch them from a
 * coroutine. The five no-argument calls that return a list of Device differ only in name; the
 * calls that take a request send that model as the body.
 */
package u4

import app.network.ApiResult
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.Device
import com.selvoto.talkiesapp.model.PairDeviceRequest
import com.selvoto.talkiesapp.model.PairDeviceResponse
import com.selvoto.talkiesapp.model.RemoveDeviceRequest
import com.selvoto.talkiesapp.model.SupportQueryRequest
import com.selvoto.talkiesapp.model.FaqResponseModel
import com.selvoto.talkiesapp.model.IssueModel
import com.selvoto.talkiesapp.model.VerifyMobileOtpResponse

/**
 * The settings screens' backend calls (devices, TV pairing, support, mobile change); ApiRepository
 * implements them.
 */
interface RemoteApi {
    suspend fun fetchStatus(): ApiResult<List<Device>>
    suspend fun fetchList(): ApiResult<List<Device>>
    suspend fun fetchItems(): ApiResult<List<Device>>
    suspend fun fetchDetails(): ApiResult<List<Device>>
    /**
     * Answers with pairing records instead of Device items.
     */
    suspend fun getPairedTvs(): ApiResult<List<PairDeviceResponse>>
    suspend fun fetchCount(): ApiResult<List<Device>>
    suspend fun getFaqs(): ApiResult<List<FaqResponseModel>>
    suspend fun fetchIssueTypes(): ApiResult<List<IssueModel>>
    /**
     * pairDevice and registerDevice both take a PairDeviceRequest, but pairDevice answers with the
     * pairing while registerDevice answers only with a BaseResponse.
     */
    suspend fun pairDevice(request: PairDeviceRequest): ApiResult<PairDeviceResponse>
    suspend fun removeDevice(request: RemoveDeviceRequest): ApiResult<BaseResponse>
    suspend fun submitSupportQuery(request: SupportQueryRequest): ApiResult<BaseResponse>
    suspend fun registerDevice(request: PairDeviceRequest): ApiResult<BaseResponse>
    /**
     * Takes no argument and answers with a VerifyMobileOtpResponse.
     */
    suspend fun requestMobileOtp(): ApiResult<VerifyMobileOtpResponse>
}

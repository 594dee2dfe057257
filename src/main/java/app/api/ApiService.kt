/*
 * Declares the backend endpoints for Retrofit to implement. Suspend functions return a Response
 * whose non-2xx codes do not throw, while the few Call methods must be executed or enqueued, for
 * example with a Callback such as RetrofitCallback. @Path values fill the braces in the relative
 * path, @Query values are appended to the query string, and @Body objects become the request body.
 */
package app.api

import com.selvoto.talkiesapp.model.Alert
import com.selvoto.talkiesapp.model.AnnouncementModel
import com.selvoto.talkiesapp.model.AppUpdateRequest
import com.selvoto.talkiesapp.model.AppUpdateResponse
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.Cast
import com.selvoto.talkiesapp.model.CategoryDataModel
import com.selvoto.talkiesapp.model.CompleteProfileRequest
import com.selvoto.talkiesapp.model.CompleteProfileResponse
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.ContentPageModel
import com.selvoto.talkiesapp.model.Device
import com.selvoto.talkiesapp.model.FaqResponseModel
import com.selvoto.talkiesapp.model.HomeTabModel
import com.selvoto.talkiesapp.model.IssueModel
import com.selvoto.talkiesapp.model.LoginRequest
import com.selvoto.talkiesapp.model.MergeAccountRequest
import com.selvoto.talkiesapp.model.MostSearchModel
import com.selvoto.talkiesapp.model.NotificationModel
import com.selvoto.talkiesapp.model.OTPRequest
import com.selvoto.talkiesapp.model.OrderInfo
import com.selvoto.talkiesapp.model.OrderRequest
import com.selvoto.talkiesapp.model.OtherCrewMember
import com.selvoto.talkiesapp.model.PairDeviceRequest
import com.selvoto.talkiesapp.model.PairDeviceResponse
import com.selvoto.talkiesapp.model.ReleaseInfo
import com.selvoto.talkiesapp.model.RemoveDeviceRequest
import com.selvoto.talkiesapp.model.Rental
import com.selvoto.talkiesapp.model.RentalInfo
import com.selvoto.talkiesapp.model.ResetPinRequest
import com.selvoto.talkiesapp.model.SendInvoiceRequest
import com.selvoto.talkiesapp.model.SignUpRequest
import com.selvoto.talkiesapp.model.SignUpResponse
import com.selvoto.talkiesapp.model.SubscriptionDetailModel
import com.selvoto.talkiesapp.model.SubscriptionHistoryModel
import com.selvoto.talkiesapp.model.SupportQueryRequest
import com.selvoto.talkiesapp.model.UpdateFirebaseToken
import com.selvoto.talkiesapp.model.UpdateNotificationRequest
import com.selvoto.talkiesapp.model.UpgradePlanModel
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.model.UserLoginResponse
import com.selvoto.talkiesapp.model.VerifyMobileOtpResponse
import com.selvoto.talkiesapp.model.VerifyMobileRequest
import com.selvoto.talkiesapp.model.VerifyPaymentRequest
import com.selvoto.talkiesapp.model.WatchList
import com.selvoto.talkiesapp.model.WatchNextResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's REST calls, relative to the base URL. Every call but those under auth/ and
 * app/update sends the Authorization header; errors come back as a BaseResponse body.
 */
interface ApiService {

    // Sign-in and account

    @POST("auth/login")
    suspend fun registerUser(@Body request: SignUpRequest): Response<UserLoginResponse>

    /**
     * Takes the same SignUpRequest as registerUser and signInWithGoogle; only the path and the
     * response type differ.
     */
    @POST("auth/otp")
    suspend fun requestSignUp(@Body request: SignUpRequest): Response<SignUpResponse>

    /**
     * Returns a Call rather than suspending, so the caller chooses execute or enqueue. A Call
     * object runs once only, so a retry needs clone().
     */
    @POST("auth/otp/verify")
    fun verifyOtp(@Body request: OTPRequest): Call<UserDetailResponse>

    @POST("auth/passcode")
    fun login(@Body request: LoginRequest): Call<UserDetailResponse>

    @POST("auth/google")
    suspend fun signInWithGoogle(@Body request: SignUpRequest): Response<UserLoginResponse>

    @GET("profile")
    suspend fun fetchUserDetails(): Response<UserDetailResponse>

    /**
     * Puts a UserDetailResponse as the body and expects the same type back.
     */
    @PUT("profile")
    suspend fun updateUserDetails(@Body request: UserDetailResponse): Response<UserDetailResponse>

    @POST("profile/complete")
    suspend fun completeProfile(@Body request: CompleteProfileRequest): Response<CompleteProfileResponse>

    /**
     * Takes no body; the request carries only the Authorization header.
     */
    @POST("profile/mobile/otp")
    suspend fun requestMobileOtp(): Response<VerifyMobileOtpResponse>

    @POST("profile/mobile/verify")
    fun verifyMobile(@Body request: VerifyMobileRequest): Call<BaseResponse>

    /**
     * resetPin and resetPinCall post the same body to the same path; one suspends, the other
     * returns a Call for callback code.
     */
    @POST("profile/passcode")
    suspend fun resetPin(@Body request: ResetPinRequest): Response<BaseResponse>

    @POST("profile/passcode")
    fun resetPinCall(@Body request: ResetPinRequest): Call<BaseResponse>

    @POST("profile/merge")
    fun mergeAccount(@Body request: MergeAccountRequest): Call<BaseResponse>

    @PUT("profile/firebase-token")
    fun updateFirebaseToken(@Body request: UpdateFirebaseToken): Call<BaseResponse>

    @POST("app/update")
    suspend fun checkUpdate(@Body request: AppUpdateRequest): Response<AppUpdateResponse>

    // Home

    @GET("home/tabs")
    suspend fun getHomeTabs(): Response<List<HomeTabModel>>

    /**
     * The tab slug fills {slug}, so a slug such as kids gives home/tabs/kids/spotlight.
     */
    @GET("home/tabs/{slug}/spotlight")
    suspend fun getSpotlight(@Path("slug") slug: String): Response<List<ContentItemModel>>

    @GET("home/tabs/{slug}/continue-watching")
    suspend fun getContinueWatching(@Path("slug") slug: String): Response<List<ContentItemModel>>

    @GET("home/tabs/{slug}/sections")
    suspend fun getSections(@Path("slug") slug: String): Response<List<CategoryDataModel>>

    @GET("alerts")
    suspend fun getAlerts(): Response<List<Alert>>

    /**
     * The alert id fills {id}, so id 7 gives alerts/7/dismiss.
     */
    @POST("alerts/{id}/dismiss")
    suspend fun dismissAlert(@Path("id") id: String): Response<BaseResponse>

    // Contents

    @GET("contents/{slug}")
    suspend fun getContentDetail(@Path("slug") slug: String?): Response<ContentDetailModel>

    @GET("contents/{slug}/watch-next")
    suspend fun getWatchNext(@Path("slug") slug: String): Response<WatchNextResponse>

    @GET("contents/{slug}/rental-options")
    suspend fun getRentalOptions(@Path("slug") slug: String?): Response<Rental>

    /**
     * Same path as getRentalOptions plus promo_code, so code X gives
     * contents/{slug}/rental-options?promo_code=X.
     */
    @GET("contents/{slug}/rental-options")
    suspend fun getRentalOptionsWithPromo(@Path("slug") slug: String, @Query("promo_code") promoCode: String): Response<Rental>

    /**
     * A null section_type, section or pid is left out of the query; page is always sent, for
     * example page=2.
     */
    @GET("episodes")
    suspend fun getEpisodes(
        @Query("section_type") sectionType: String?,
        @Query("section") section: String?,
        @Query("pid") pid: String?,
        @Query("page") page: Int
    ): Response<ContentPageModel>

    /**
     * cast/ and crew/ both take a person's slug but return different models, Cast and
     * OtherCrewMember.
     */
    @GET("cast/{slug}")
    suspend fun getCastMember(@Path("slug") slug: String): Response<Cast>

    @GET("crew/{slug}")
    suspend fun getCrewMember(@Path("slug") slug: String): Response<OtherCrewMember>

    @POST("watchlist")
    suspend fun addToWatchList(@Body list: WatchList): Response<BaseResponse>

    @POST("markers")
    suspend fun sendMarker(@Body rentalInfo: RentalInfo): Response<BaseResponse>

    @GET("videos")
    suspend fun getVideos(@Query("page") page: Int): Response<ContentPageModel>

    // Search

    @GET("search/top")
    suspend fun getTopSearches(): Response<MostSearchModel>

    /**
     * All three parameters are always sent. Retrofit URL-encodes q, so a query with spaces arrives
     * escaped.
     */
    @GET("search")
    suspend fun search(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Response<ContentPageModel>

    // Notifications, announcements, releases

    @GET("notifications")
    suspend fun getNotifications(): Response<NotificationModel>

    @GET("announcements")
    suspend fun getAnnouncements(): Response<List<AnnouncementModel>>

    /**
     * The Boolean goes into the query as text: upcoming=true or upcoming=false.
     */
    @GET("releases")
    suspend fun getReleases(@Query("upcoming") flag: Boolean): Response<List<ReleaseInfo>>

    /**
     * Posts the request body to notifications/clear; the reply is only a BaseResponse status.
     */
    @POST("notifications/clear")
    suspend fun clearNotifications(@Body request: UpdateNotificationRequest): Response<BaseResponse>

    // Devices, TV pairing, support

    @GET("devices/playing")
    suspend fun fetchStatus(): Response<List<Device>>

    /**
     * fetchStatus, fetchItems and fetchCount all issue the same GET devices/playing and parse the
     * same List<Device>; they differ only in name.
     */
    @GET("devices/playing")
    suspend fun fetchItems(): Response<List<Device>>

    @GET("devices/playing")
    suspend fun fetchCount(): Response<List<Device>>

    /**
     * fetchList and fetchDetails both issue the same GET devices with the same result type.
     */
    @GET("devices")
    suspend fun fetchList(): Response<List<Device>>

    @GET("devices")
    suspend fun fetchDetails(): Response<List<Device>>

    /**
     * Reads pairings from tv/pairing; the two POSTs below write to the same path.
     */
    @GET("tv/pairing")
    suspend fun getPairedTvs(): Response<List<PairDeviceResponse>>

    @POST("devices/logout")
    suspend fun removeDevice(@Body request: RemoveDeviceRequest): Response<BaseResponse>

    /**
     * pairDevice and registerDevice send the same request to the same path but parse the reply
     * differently: PairDeviceResponse here, BaseResponse there.
     */
    @POST("tv/pairing")
    suspend fun pairDevice(@Body request: PairDeviceRequest): Response<PairDeviceResponse>

    @POST("tv/pairing")
    suspend fun registerDevice(@Body request: PairDeviceRequest): Response<BaseResponse>

    @GET("faqs")
    suspend fun getFaqs(): Response<List<FaqResponseModel>>

    @GET("support/issue-types")
    suspend fun fetchIssueTypes(): Response<List<IssueModel>>

    @POST("support/reports")
    suspend fun submitSupportQuery(@Body request: SupportQueryRequest): Response<BaseResponse>

    // Plans, rentals and payments

    @GET("plans")
    suspend fun getPlansForTitle(@Query("media_slug") slug: String): Response<List<SubscriptionDetailModel>>

    /**
     * Same plans path as getPlansForTitle, filtered by promo_code instead of media_slug. Neither
     * parameter is nullable, so each call sends exactly one of the two filters.
     */
    @GET("plans")
    suspend fun getPlansForPromo(@Query("promo_code") promoCode: String): Response<List<SubscriptionDetailModel>>

    @GET("subscriptions/upgrade")
    suspend fun getUpgradePlans(): Response<UpgradePlanModel>

    /**
     * Both parameters are non-null and always sent, for example auto_renewal=false.
     */
    @GET("purchases")
    suspend fun getPurchases(
        @Query("rental_type") rentalType: String,
        @Query("auto_renewal") autoRenewal: Boolean
    ): Response<SubscriptionHistoryModel>

    @POST("orders")
    suspend fun placeOrder(@Body request: OrderRequest): Response<OrderInfo>

    /**
     * Returns only a BaseResponse, so callers learn the outcome from the HTTP code and its fields,
     * not from order data.
     */
    @POST("orders/verify")
    suspend fun verifyPayment(@Body request: VerifyPaymentRequest): Response<BaseResponse>

    @GET("orders/latest")
    suspend fun getLatestOrder(): Response<OrderInfo>

    @POST("orders/invoice")
    suspend fun sendInvoice(@Body request: SendInvoiceRequest): Response<BaseResponse>
}

/*
 * Declares the account calls of the sign-in and settings flows. Each call suspends and wraps its
 * outcome in ApiResult instead of a raw Retrofit Response.
 */
package app.auth.repo

import app.network.ApiResult
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.CompleteProfileRequest
import com.selvoto.talkiesapp.model.CompleteProfileResponse
import com.selvoto.talkiesapp.model.ResetPinRequest
import com.selvoto.talkiesapp.model.SignUpRequest
import com.selvoto.talkiesapp.model.SignUpResponse
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.model.UserLoginResponse

/**
 * The sign-up, profile, PIN and user-detail calls the login and settings view models make.
 */
interface AuthDataSource {
    /**
     * registerUser and requestSignUp take a name and phone pair rather than a request object.
     */
    suspend fun registerUser(name: String, phone: String): ApiResult<UserLoginResponse>

    suspend fun completeProfile(request: CompleteProfileRequest): ApiResult<CompleteProfileResponse>

    suspend fun resetPin(request: ResetPinRequest): ApiResult<BaseResponse>

    suspend fun fetchUserDetails(): ApiResult<UserDetailResponse>

    /**
     * The success value is untyped Any?, so callers must cast it to use it.
     */
    suspend fun signInWithGoogle(request: SignUpRequest): ApiResult<Any?>

    suspend fun requestSignUp(name: String, phone: String): ApiResult<SignUpResponse>

    suspend fun updateUserDetails(request: UserDetailResponse): ApiResult<UserDetailResponse>
}

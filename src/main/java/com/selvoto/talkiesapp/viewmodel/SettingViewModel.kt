package com.selvoto.talkiesapp.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.auth.repo.AuthDataSource
import base.BaseViewModel
import com.selvoto.talkiesapp.model.CompleteProfileRequest
import com.selvoto.talkiesapp.model.CompleteProfileResponse
import com.selvoto.talkiesapp.model.UserDetailResponse
import prefs.AppPreferencesHelper
import resource.ErrorResult
import resource.SuccessResult
import u4.RemoteApi

class SettingViewModel(
    val iSettingRepo: RemoteApi,
    private val appPreferencesHelper: AppPreferencesHelper
) : BaseViewModel() {
    /**
     * This must be assigned before updateProfile runs, or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iLoginRepo: AuthDataSource
    val profileLiveData = MutableLiveData<CompleteProfileResponse?>()

    val summaryLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    val logoutLiveData = MutableLiveData<Any?>()
    val deleteAccountLiveData = MutableLiveData<Any?>()
    val subscriptionLiveData = MutableLiveData<Any?>()
    val transactionLiveData = MutableLiveData<Any?>()
    val languageLiveData = MutableLiveData<Any?>()
    val notificationLiveData = MutableLiveData<Any?>()
    val supportLiveData = MutableLiveData<Any?>()
    val feedbackLiveData = MutableLiveData<Any?>()
    val removeDeviceLiveData = MutableLiveData<Any?>()
    val logoutDeviceLiveData = MutableLiveData<Any?>()
    val deviceListLiveData = MutableLiveData<List<Any>>()
    val appVersionLiveData = MutableLiveData<Any?>()
    val loadingLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<Any?>()
    val successLiveData = MutableLiveData<Any?>()

    /**
     * Only four fields are sent, but on success the whole userDetail is saved locally. Returns
     * null on error and saves nothing.
     */
    suspend fun updateProfile(userDetail: UserDetailResponse): CompleteProfileResponse? {
        val request = CompleteProfileRequest(
            userDetail.firstName,
            userDetail.email,
            userDetail.mobileNumber,
            userDetail.countryCode
        )
        // As an expression, this when must be exhaustive, so the result type has only these two
        // outcomes.
        return when (val result = iLoginRepo.completeProfile(request)) {
            is SuccessResult<CompleteProfileResponse> -> {
                appPreferencesHelper.saveUserDetails(userDetail)
                result.data
            }
            is ErrorResult<*> -> {
                Log.d("HomeViewModel", "updateProfile")
                null
            }
        }
    }

}

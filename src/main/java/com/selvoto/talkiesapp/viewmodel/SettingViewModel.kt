/*
 * Holds settings-related state in LiveData fields and runs a profile update and two device-list
 * loads against the remote and auth sources. Device loads run on the IO dispatcher in
 * viewModelScope and reach observers only by posting to LiveData, since they run off the main
 * thread. loginRepo is lateinit and is not assigned in this class, so it must be set before
 * updateProfile runs or the access throws.
 */
package com.selvoto.talkiesapp.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.DeviceListLoadJob
import app.coroutines.deviceListLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.auth.repo.AuthDataSource
import androidx.lifecycle.ViewModel
import com.selvoto.talkiesapp.model.CompleteProfileRequest
import com.selvoto.talkiesapp.model.CompleteProfileResponse
import com.selvoto.talkiesapp.model.UserDetailResponse
import app.prefs.AppPreferencesHelper
import app.network.ErrorResult
import app.network.SuccessResult
import u4.RemoteApi

class SettingViewModel(
    val settingRepo: RemoteApi,
    val appPreferencesHelper: AppPreferencesHelper
) : ViewModel() {
    lateinit var loginRepo: AuthDataSource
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
    val issueTypesLiveData = MutableLiveData<Any?>()
    val feedbackLiveData = MutableLiveData<Any?>()
    val removeDeviceLiveData = MutableLiveData<Any?>()
    val logoutDeviceLiveData = MutableLiveData<Any?>()
    /**
     * Mixes HeaderItem and Device entries in display order, hence the Any element type.
     */
    val deviceListLiveData = MutableLiveData<List<Any>>()
    val appVersionLiveData = MutableLiveData<Any?>()
    val loadingLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<Any?>()
    val successLiveData = MutableLiveData<Any?>()
    @JvmField val userDetailLiveData = MutableLiveData<Any?>()
    @JvmField val updateProfileLiveData = MutableLiveData<Any?>()
    @JvmField val updateLanguageLiveData = MutableLiveData<Any?>()
    @JvmField val resetPinLiveData = MutableLiveData<Any?>()
    @JvmField val mergeAccountLiveData = MutableLiveData<Any?>()
    @JvmField val updateMobileLiveData = MutableLiveData<Any?>()
    @JvmField val devicesLiveData = MutableLiveData<Any?>()
    @JvmField val pairedDevicesLiveData = MutableLiveData<Any?>()
    @JvmField val statusLiveData = MutableLiveData<Any?>()
    @JvmField val tabsLiveData = MutableLiveData<Any?>()
    @JvmField val settingsLiveData = MutableLiveData<Any?>()
    @JvmField val itemsLiveData = MutableLiveData<Any?>()

    /**
     * Sends first name, email, mobile number and country code. On success it stores the whole
     * userDetail in preferences and returns the response; on error it logs and returns null,
     * leaving the stored details as they were.
     */
    suspend fun updateProfile(userDetail: UserDetailResponse): CompleteProfileResponse? {
        val request = CompleteProfileRequest(
            userDetail.firstName,
            userDetail.email,
            userDetail.mobileNumber,
            userDetail.countryCode
        )
        return when (val result = loginRepo.completeProfile(request)) {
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


    /**
     * Loads the playing and logged-in devices into deviceListLiveData (errors: errorLiveData).
     */
    fun getDeviceList() {
        // Each call launches a new load, so repeated calls can overlap and post in either order.
        viewModelScope.launch(Dispatchers.IO) { DeviceListLoadJob() }
    }

    /**
     * Loads the device list through the other pair of calls into devicesLiveData.
     */
    fun getDeviceList2() {
        // Here this is the launched coroutine's scope, and the view model is passed separately.
        viewModelScope.launch(Dispatchers.IO) { deviceListLoader(this, this@SettingViewModel) }
    }
}

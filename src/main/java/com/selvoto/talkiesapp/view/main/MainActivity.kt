/*
 * Hosts the main screen. It wires connectivity, navigation, menu and app-update LiveData to the
 * UI, starts an app-update check, and handles the One Tap Google sign-in result. setupSignInClient
 * builds the sign-in client and request, and onActivityResult later reads them and hands any
 * received ID token to LoginViewModel. checkFirstLaunch chooses between showing the login screen
 * and routing a user whose details are already stored, and navLiveData reruns it on every value.
 */
package com.selvoto.talkiesapp.view.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.MainBackCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.coroutines.AppUpdateCheckJob
import app.coroutines.signInWithGoogle
import app.base.ActivityHost
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.databinding.ActivityMainBinding
import com.selvoto.talkiesapp.model.AppUpdateRequest
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.viewmodel.LoginViewModel
import com.selvoto.talkiesapp.viewmodel.MainViewModel
import app.util.AppUtil
import app.config2.LoginRouter
import app.config2.NetworkLiveData
import app.config2.UserSessionUtils
import app.main.MainActivityCallback
import app.detail2.ContentItemListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.LoginFragment

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), ActivityHost, ContentItemListener {
    companion object {
        const val FLAG_NONE = 0
    }

    /**
     * Connectivity LiveData; a false value shows a no-internet toast in onCreate.
     */
    var navigator: NetworkLiveData? = null
    private var mainViewModel: MainViewModel? = null

    @JvmField var currentFragment: Fragment? = null
    /**
     * Both are set by setupSignInClient and read by onActivityResult, and they stay null until
     * then.
     */
    @JvmField var signInClient: SignInClient? = null
    @JvmField var signInRequest: BeginSignInRequest? = null

    /**
     * Request code that onActivityResult matches to recognise the sign-in result.
     */
    @JvmField val signInRequestCode = 1001
    private val loginViewModel by viewModels<LoginViewModel>()

    // Returns the topmost fragment that is currently visible, if any.
    fun getVisibleFragment(fragmentManager: FragmentManager): Fragment? {
        val fragments = fragmentManager.fragments
        if (fragments.isNotEmpty()) {
            // Walks from the last entry back, so the last-listed visible fragment wins; an empty
            // list, or one with nothing visible, gives null.
            for (i in fragments.size - 1 downTo 0) {
                val fragment = fragments[i]
                if (fragment != null && fragment.isVisible) {
                    return fragment
                }
            }
        }
        return null
    }

    // On first launch shows the login dialog, otherwise continues with the stored user.
    fun checkFirstLaunch() {
        // A missing flag counts as a first launch, so a fresh install goes to LoginFragment.
        if (appPreferencesHelper.sharedPreferences.getBoolean("isFirstLaunch", true)) {
            LoginRouter.replaceFragment(LoginFragment(), supportFragmentManager, null)
        } else {
            val response = UserSessionUtils.getUserDetails(this)
            // With no stored user details, nothing is routed and the screen stays as it is.
            if (response != null) {
                LoginRouter.routeAfterLogin(this, response, null)
            }
        }
    }

    /**
     * Item selections are accepted and ignored here.
     */
    override fun onContentItemSelected(item: ContentItemModel) {}

    fun setupSignInClient() {
        signInClient = Identity.getSignInClient(this)
        // Offers every account on the device, not just ones used to sign in before, and lets One
        // Tap pick a single account without asking.
        signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true).setServerClientId(getString(R.string.web_client_id))
                    .setFilterByAuthorizedAccounts(false).build()
            )
            .setAutoSelectEnabled(true).build()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // If setupSignInClient never ran, signInClient is null, the credential is null, and this
            // falls through to the no-token toast.
            signInRequestCode -> {
                try {
                    // Throws ApiException when the intent holds no usable credential; the catch
                    // below sorts that by status code.
                    val credential = signInClient?.getSignInCredentialFromIntent(data)
                    val token = credential?.googleIdToken
                    val id = credential?.id
                    if (token != null) {
                        Log.d("MainFragment", "Got ID token.")
                        AppUtil.showProgressDialog(this)
                        // The token exchange runs on IO in the login view model's scope, so it
                        // survives configuration changes of this activity.
                        loginViewModel.apply { viewModelScope.launch(Dispatchers.IO) { signInWithGoogle(token) } }
                    } else {
                        Toast.makeText(this, "No ID token or password!", Toast.LENGTH_SHORT).show()
                        Log.d("MainFragment", "No ID token or password!")
                    }
                } catch (e: ApiException) {
                    // Cancelled and network errors are only logged; any other status also shows
                    // its message in a toast.
                    when (e.statusCode) {
                        CommonStatusCodes.CANCELED -> Log.d("MainFragment", "One-tap dialog was closed.")
                        CommonStatusCodes.NETWORK_ERROR -> Log.d("MainFragment", "One-tap encountered a network error.")
                        else -> {
                            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                            Log.d(
                                "MainFragment",
                                "Couldn't get credential from result. (" + e.localizedMessage + ")"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityMainBinding.inflate(layoutInflater).run {
            setContentView(root)
        }

        // Scoped to this activity like loginViewModel, so it survives rotation and keeps its
        // LiveData values.
        mainViewModel =
            ViewModelProvider(this).get(MainViewModel::class.java)

        navigator = NetworkLiveData(this)

        // MainBackCallback handles back presses only while this activity is at least started.
        onBackPressedDispatcher.addCallback(this, MainBackCallback(this))

        navigator?.observe(this) { isConnected ->
            if (isConnected == false) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
            }
        }
        // Each value posted to navLiveData reruns the first-launch check.
        mainViewModel?.navLiveData?.observe(this) {
            checkFirstLaunch()
        }
        mainViewModel?.menuLiveData?.observe(this) {
            invalidateOptionsMenu()
        }
        // The app-update answer shows the update screen or goes on as checkFirstLaunch does.
        mainViewModel?.updateLiveData?.observe(this) { MainActivityCallback(this, 1)(it) }

        // The check runs on IO, and its answer comes back through updateLiveData, which is
        // observed above.
        mainViewModel?.apply {
            val request = AppUpdateRequest("4.5.3")
            viewModelScope.launch(Dispatchers.IO) { AppUpdateCheckJob(request) }
        }

       // Here a missing flag reads as false, unlike in checkFirstLaunch, so the sign-in client is
       // built only when the flag is stored as true.
       if(appPreferencesHelper.let { it.sharedPreferences.getBoolean("isFirstLaunch", false) }) {
            setupSignInClient()
        }
    }

}

/*
 * Reacts to asynchronous results for MainActivity, with the branch fixed at construction setting
 * how the untyped response is read: network state, an app update check, a user detail load, or a
 * One Tap sign-in result. The offline snackbar lives in the shared AppConfig.noInternetSnackbar,
 * so a later offline call finds it and leaves it alone, and an online call dismisses and clears
 * it. Both an update check needing no update and the user detail load end in checkFirstLaunch on
 * the activity.
 */
package app.main

import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.config2.AppConfig
import app.config2.LoginRouter
import app.forceupdate.ForceUpdateFragment
import app.util.AppUtil
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.material.snackbar.Snackbar
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.AppUpdateResponse
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.view.main.MainActivity

class MainActivityCallback(private val activity: MainActivity, private val branch: Int) :
    (Any?) -> Unit {
    override fun invoke(response: Any?) {
        when (branch) {
            0 -> {
                // A null or non-Boolean response fails this cast; false means offline.
                val isConnected = response as Boolean
                if (!isConnected) {
                    val rootView = activity.findViewById<View>(android.R.id.content)
                    // Without a content root view nothing is shown and the stored snackbar stays
                    // as it was.
                    if (rootView != null) {
                        // Retry only hands the activity to AppUtil.callReloadActivity; the
                        // listener does nothing else.
                        val retryListener: () -> Unit = {
                            AppUtil.callReloadActivity(activity)
                        }
                        // An offline snackbar that is already showing stays as it is
                        if (AppConfig.noInternetSnackbar?.isShown == true) {
                            return
                        }
                        val snackbarContent = View.inflate(activity, R.layout.no_internet_view, null)
                        snackbarContent.findViewById<TextView>(R.id.retry_text)
                            .setOnClickListener { retryListener() }
                        // Stretch an indefinite snackbar over the screen and put the custom layout in it
                        val snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE)
                        val layoutParams = snackbar.view.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        snackbar.view.layoutParams = layoutParams
                        (snackbar.view as ViewGroup).addView(snackbarContent.rootView)
                        snackbar.show()
                        // Stored so the shown-check above and the online branch can find this
                        // snackbar on later calls.
                        AppConfig.noInternetSnackbar = snackbar
                    }
                } else {
                    // Clearing the reference after dismissing lets the next offline call build a
                    // fresh snackbar.
                    AppConfig.noInternetSnackbar?.dismiss()
                    AppConfig.noInternetSnackbar = null
                }
            }
            1 -> {
                val appUpdateData = response as AppUpdateResponse?
                val activity = activity
                // A null update response does nothing, so checkFirstLaunch is not reached on this
                // path.
                if (appUpdateData != null) {
                    if (!appUpdateData.isForceUpdateRequired && !appUpdateData.updateRequired) {
                        activity.checkFirstLaunch()
                    } else {
                        // Either flag opens the update screen; update_required is always true
                        // there and force_update_required copies the force flag, e.g.
                        // updateRequired true with force false gives a non-forced update screen.
                        val forceUpdateRequired = appUpdateData.isForceUpdateRequired
                        val forceUpdateFragment = ForceUpdateFragment()
                        val bundle = Bundle()
                        bundle.putBoolean("update_required", true)
                        bundle.putBoolean("force_update_required", forceUpdateRequired)
                        forceUpdateFragment.arguments = bundle
                        LoginRouter.replaceFragment(forceUpdateFragment, activity.supportFragmentManager, null)
                    }
                }
            }
            2 -> {
                val userDetailData = response as BaseResponse?
                activity.checkFirstLaunch()
            }
            else -> {
                val result = response as BeginSignInResult
                try {
                    // Launches the sign-in pending intent; its result returns to the activity
                    // under signInRequestCode.
                    activity.startIntentSenderForResult(
                        result.pendingIntent.intentSender,
                        activity.signInRequestCode,
                        null,
                        0,
                        0,
                        0,
                        null
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // A failed launch is only logged and shown as a short toast with the exception
                    // message; nothing is retried.
                    Log.d("MainFragment", "Couldn't start One Tap UI: ${e.localizedMessage}")
                    Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

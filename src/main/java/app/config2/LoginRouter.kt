/*
 * Decides which screen follows a login and shows it in the activity's container. routeAfterLogin
 * reads a social-login flag from preferences reached through a Hilt entry point and weighs it with
 * the user's password and profile state. It then hands the chosen fragment to replaceFragment,
 * which builds, tags and commits a single transaction on R.id.container.
 */
package app.config2

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import app.di.SingletonComponent
import app.fragment.SignInFragment
import app.login.PasscodeFragment
import app.main.MainFragment
import app.prefs.AppPreferencesHelper
import core.AppHolder
import dagger.hilt.android.EntryPointAccessors
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.model.UserDetailResponse

object LoginRouter {
    @JvmStatic
    fun routeAfterLogin(activity: BaseActivity?, userDetailResponse: UserDetailResponse, bundle: Bundle?) {
        val sharedPreferenceHelper = EntryPointAccessors.fromApplication(
            AppHolder.getInstance().application,
            PreferenceEntryPoint::class.java
        ) as SingletonComponent
        val isSocialLogin = (sharedPreferenceHelper.appPreferencesHelperProvider.get() as AppPreferencesHelper?)
            ?.sharedPreferences
            ?.getBoolean("is_social_login", false)!!
        // Passcode setup applies only to non-social logins without a password; for example, a
        // social login with an incomplete profile skips it and opens SignInFragment.
        if (!isSocialLogin && !userDetailResponse.passwordConfigured) {
            val fragment = PasscodeFragment()
            if (bundle != null) fragment.arguments = bundle
            // A null activity skips navigation without error.
            activity?.supportFragmentManager?.let { replaceFragment(fragment, it) }
        } else if (!userDetailResponse.isProfileComplete) {
            activity?.supportFragmentManager?.let { replaceFragment(SignInFragment(), it) }
        } else {
            // Only the main screen goes on the back stack, so Back pops this transaction and
            // restores the screen it replaced.
            activity?.supportFragmentManager?.let {
                replaceFragment(
                    MainFragment(),
                    it,
                    addToBackStack = true
                )
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun replaceFragment(
        fragment: BaseFragment,
        fragmentManager: FragmentManager,
        addToBackStack: Boolean? = false,
        replace: Boolean = true
    ) {
        val transaction = fragmentManager.beginTransaction()

        // The simple class name, such as "MainFragment", serves as both the fragment tag and the
        // back-stack entry name.
        val tag = fragment::class.simpleName
        if (replace) {
            transaction.replace(R.id.container, fragment, tag)
        } else {
            transaction.add(R.id.container, fragment, tag)
        }
        // Put the transaction on the back stack under the fragment's tag.
        if (addToBackStack == true) {
            if (!transaction.isAddToBackStackAllowed) {
                throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
            }
            transaction.addToBackStack(tag)
        }

        transaction.commit()
    }
}

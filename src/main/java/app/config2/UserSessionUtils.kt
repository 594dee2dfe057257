/*
 * Helpers exposed to Java as statics through @JvmStatic. getUserDetails reaches the Hilt singleton
 * component through an entry point, takes the SharedPreferences of its AppPreferencesHelper and
 * parses the stored JSON with Gson. openContent packs a content item into an Intent for the detail
 * activity.
 */
package app.config2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import app.di.SingletonComponent
import app.prefs.AppPreferencesHelper
import com.google.gson.Gson
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity
import dagger.hilt.android.EntryPointAccessors

/**
 * The signed-in user's stored details, and opening a content item's detail screen.
 */
object UserSessionUtils {
    /**
     * The user detail saved as JSON under "user_detail", or null when none is stored.
     */
    @JvmStatic
    fun getUserDetails(context: Context): UserDetailResponse? {
        // The entry point is cast to SingletonComponent, so the application's component must
        // implement both PreferenceEntryPoint and SingletonComponent, otherwise this throws
        // ClassCastException.
        val component = EntryPointAccessors.fromApplication(context, PreferenceEntryPoint::class.java) as SingletonComponent
        val preferences = (component.appPreferencesHelperProvider.get() as AppPreferencesHelper).sharedPreferences
        return Gson().fromJson(preferences.getString("user_detail", ""), UserDetailResponse::class.java)
    }

    @JvmStatic
    fun getUserDetail(activity: BaseActivity): UserDetailResponse? = getUserDetails(activity)

    /**
     * Starts ContentDetailActivity for the item, with the shared-element options when given.
     */
    @JvmStatic
    fun openContent(
        activity: Activity,
        item: ContentItemModel,
        options: ActivityOptionsCompat? = null,
        isDeeplink: Boolean = false,
        source: String? = ""
    ) {
        val intent = Intent(activity, ContentDetailActivity::class.java)
        // The item goes under "content_tem" and the flag under "is_deeplink", and
        // ContentDetailActivity has to read those same keys.
        intent.putExtra("content_tem", item)
        intent.putExtra("is_deeplink", isDeeplink)
        activity.startActivity(intent, options?.toBundle())
    }
}

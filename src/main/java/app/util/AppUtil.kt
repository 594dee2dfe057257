/*
 * Static helpers for an Android app: they show and dismiss one shared progress dialog, check phone
 * numbers with libphonenumber, handle failed responses, show messages, and turn content models
 * into tag strings. The progress dialog lives in the single slot AppConfig.progressDialog.
 * showProgressDialog does nothing while that slot is filled, so dismissProgressDialog must run
 * before a new dialog can appear. handleResponseError logs the user out on a 403 or a
 * missing-credentials message by clearing preferences and routing to LoginFragment; any other
 * error becomes a snackbar. The class itself implements ValueProvider with a kind code that each
 * constructor sets differently.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.app.ActivityOptionsCompat
import app.config2.AppConfig
import app.config2.LoginRouter
import app.dialog.AppProgressDialog
import app.login.LoginFragment
import app.shared.ValueProvider
import com.google.android.material.snackbar.Snackbar
import com.selvoto.talkiesapp.R
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.ContentItemModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class AppUtil: ValueProvider {
    val kind: Int

    /**
     * Each call returns a new empty list, whatever kind holds.
     */
    override fun getValue(): Any = ArrayList<Any>()

    constructor(kind: Int) : super() {
        this.kind = kind
    }

    constructor() : super() {
        this.kind = 22
    }

    /**
     * The argument is never read, so kind is 2 for any source passed in.
     */
    constructor(source: Any) : super() {
        this.kind = 2
    }

    /**
     * Only 28 and 29 are kept as given; any other i, such as 5, gives 27, and variant is not read.
     */
    constructor(i: Int, variant: Int) : super() {
        when (i) {
            28 -> this.kind = 28
            29 -> this.kind = 29
            else -> this.kind = 27
        }
    }

    companion object {
        var instance: AppUtil? = null

        @JvmStatic
        fun getSdkVersion(): Int {
            // If reading the SDK level throws, the message is logged when it is non-null and 0 is
            // returned.
            return try {
                Build.VERSION.SDK_INT
            } catch (e: Exception) {
                e.message?.let {
                    Log.d("AppUtil", it)
                }
                0
            }
        }

        @JvmStatic
        fun padTwoDigits(value: Long): String {
            // A single digit gets a leading zero, so 7 becomes "07", while 12 stays "12".
            return when {
                value == 0L -> "00"
                value / 10 == 0L -> "0$value"
                else -> "$value"
            }
        }

        @JvmStatic
        fun dismissProgressDialog() {
            // The slot is cleared after dismissing, which lets the next showProgressDialog build a
            // fresh dialog.
            AppConfig.progressDialog?.isCancelable = true
            AppConfig.progressDialog?.dismiss()
            AppConfig.progressDialog = null
        }

        @JvmStatic
        fun showProgressDialog(context: Context) {
            // an existing dialog is left as it is
            AppConfig.progressDialog?.let { dialog ->
                if (!dialog.isVisible) dialog.isAdded
                // Returning here keeps at most one dialog in the slot.
                return
            }

            AppConfig.progressDialog = AppProgressDialog().apply { isCancelable = false }
            // The context must be a BaseActivity for its fragment manager, or the cast throws
            // ClassCastException.
            AppConfig.progressDialog?.show((context as BaseActivity).supportFragmentManager, "AppProgressDialog")
        }

        /**
         * A parse failure returns false. Only a possible or locally possible length counts as
         * valid. An unknown calling code is rejected.
         */
        @JvmStatic
        fun isValidPhoneNumber(context: Context, phone: String, countryCode: String): Boolean {
            val validator = PhoneNumberUtil.createInstance(context)
            val result = try {
                // countryCode is used as the default region, which applies when phone has no
                // leading plus and calling code.
                val number = validator.parse(phone, countryCode)
                // This checks only whether the digit count fits the region, not whether the number
                // is assigned.
                validator.isPossibleNumberWithReason(number)
            } catch (e: NumberParseException) {
                System.err.println("NumberParseException was thrown: $e")
                return false
            }
            // Results such as TOO_SHORT or TOO_LONG give false.
            return result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE || result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY
        }

        @JvmStatic
        fun getBrand(): String {
            return Build.BRAND ?: ""
        }

        @JvmStatic
        fun getModel(): String {
            return Build.MODEL ?: ""
        }

        @JvmStatic
        fun handleResponseError(baseActivity: BaseActivity?, view: View?, baseResponse: BaseResponse, showError: Boolean) {
            val detail = baseResponse.detail
            val code = baseResponse.statusCode

            // The logout path takes priority over showError, and it runs even when showError is
            // false.
            if (code == 403 || detail.contains("Authentication credentials were not provided")) {
                if (baseActivity != null) {
                    // clear() wipes every stored preference, not just the login token, before the
                    // user is sent to login.
                    val editor = baseActivity.appPreferencesHelper.sharedPreferences.edit()
                    editor.clear()
                    editor.apply()
                }
                baseActivity?.supportFragmentManager?.let { fragmentManager ->
                    LoginRouter.replaceFragment(LoginFragment(), fragmentManager, false, true)
                }
                // The toast shows the server's detail text as it stands.
                Toast.makeText(baseActivity, detail, Toast.LENGTH_LONG).show()
            } else if (showError && view != null) {
                showSnackbar(view, baseResponse.detail)
            }
        }

        @JvmStatic
        fun showSnackbar(view: View, message: String) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        }

        @JvmStatic
        fun hideKeyboard(activity: BaseActivity, editText: EditText?) {
            // Any exception raised while fetching the service or hiding the keyboard is logged and
            // swallowed.
            try {
                editText?.let {
                    val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The editText's window token identifies the window whose keyboard is closed;
                    // a null editText skips this.
                    imm.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            } catch (ex: Exception) {
                Log.e("AppUtil", "error hiding keyboard" + ex.message)
            }

        }

        @JvmStatic
        fun makeSceneTransitionOptions(mActivity: Activity, imageView: ImageView): ActivityOptionsCompat {
            // shared element transition name
            val transitionName = mActivity.getString(R.string.transition_image)
            // The string resource must match the transition name used in the target activity for
            // the shared-element animation to pair up.
            return ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, imageView, transitionName)
        }

        /**
         * Reloads the activity, e.g. to retry once the connection is back.
         */
        @JvmStatic
        fun callReloadActivity(activity: Activity) {
            activity.recreate()
        }

        @JvmStatic
        fun formatDate(timestamp: Long): String {
            // The timestamp is in seconds, so multiplying by 1000 gives the milliseconds that Date
            // expects.
            val date = Date(timestamp * 1000) // value for milliseconds
            // The output uses the device's default locale and time zone.
            return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date)
        }

        @JvmStatic
        fun fromHtml(htmlString: String): Spanned {
            // From API 24 the flags overload is used, and 0 is the legacy mode.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(htmlString, 0)
            } else {
                Html.fromHtml(htmlString)
            }
        }

        @JvmStatic
        fun highlightKeywords(mainString: String, subStrings: Array<String?>, @ColorInt color: Int): SpannableString {
            val highlighted = SpannableString(mainString)
            subStrings.forEach {
                if (it != null) {
                    // Only the first occurrence of each keyword is styled; in "a b a", the keyword
                    // "a" marks only index 0 to 1.
                    val start = mainString.indexOf(it)
                    // The end is computed before the -1 check but is used only when the keyword
                    // was found.
                    val end = start + it.length
                    if (start != -1) {
                        // Each match gets both a colour span and a bold span, and overlapping
                        // keywords stack their spans.
                        highlighted.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        highlighted.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            return highlighted
        }

        @JvmStatic
        fun collectDetailTags(contentData: ContentDetailModel): ArrayList<String> {
            val tags = ArrayList<String>()

            // Tags come in a fixed order: release year, languages, genres, run time, then
            // certificates; null lists and null names are skipped.
            tags.add(contentData.releaseYear.toString())

            contentData.languages?.forEach { language ->
                language.name?.let { tags.add(it) }
            }

            contentData.genres?.forEach { genre ->
                genre.title?.let { tags.add(it) }
            }

            // Run time is added only when it is non-null.
            if (contentData.runTime != null) {
                tags.add(contentData.runTime.toString())
            }

            contentData.certificates?.forEach { certificate ->
                certificate.title?.let { tags.add(it) }
            }

            return tags
        }

        @JvmStatic
        fun collectItemTags(contentData: ContentItemModel): ArrayList<String> {


            val tags = ArrayList<String>()

            contentData.languages?.forEach { language ->
                language.name?.let { tags.add(it) }
            }

            contentData.genres?.forEach { genre ->
                genre.title?.let { tags.add(it) }
            }

            // Here the run time goes last, after languages and genres, and there is no release
            // year as in collectDetailTags.
            tags.add("${contentData.runTime}")

            return tags
        }
    }
}

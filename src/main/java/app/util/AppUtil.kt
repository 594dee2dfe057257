package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorInt
import app.array.ArrayRegion
import app.bitmap.BitmapStore
import app.buffer.BufferFiles
import app.config2.AppConfig
import app.config2.LoginRouter
import app.dialog.AppProgressDialog
import app.encode.EncodeOptions
import app.encode.FileEncoder
import app.factory.ObjectFactory
import app.gif.GifImageDrawable
import app.gifdecoder.GifFrameDecoder
import app.lifecycle.LifecycleCallback
import app.lifecycle.LifecycleHost
import app.lifecycle.LifecycleSource
import app.lifecycle.ListenerHost
import app.login.LoginFragment
import app.motion.ScaleCalculator
import app.notice.NoticeBar
import app.pair.ValuePair
import app.phone.PhoneNumberKind
import app.phone.PhoneNumberParseException
import app.phone.PhoneNumberValidator
import app.resource.ResourceHandle
import app.resource.ResourceLoader
import app.shared.Resettable
import app.shared.ValueProvider
import app.transcode.ByteArrayResource
import app.transcode.ResourceConverter
import app.transcode.TranscodeContract
import app.transition.SceneTransitionOptions
import app.transition.SceneTransitions
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.ContentItemModel
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * kind is fixed by whichever constructor is used, and no member of this class reads it.
 */
class AppUtil: ResourceConverter, TranscodeContract, FileEncoder, ObjectFactory, ListenerHost, LifecycleHost, LifecycleSource, Resettable, ValueProvider, ScaleCalculator {
    val kind: Int

    override fun transcode(resource: ResourceHandle, options: EncodeOptions): ResourceHandle {
        // A read-only view is taken so that reading the bytes does not move the decoder's own
        // buffer position. The casts require the resource to hold a GifImageDrawable.
        val data: ByteBuffer = ((resource.get() as GifImageDrawable)
            .state.frameLoader.decoder as GifFrameDecoder).rawData.asReadOnlyBuffer()
        val region: ArrayRegion? = if (!data.isReadOnly && data.hasArray()) {
            ArrayRegion(data.array(), data.arrayOffset(), data.limit())
        } else {
            null
        }
        val bytes: ByteArray
        // the backing array is used directly only when it covers the whole buffer
        if (region != null && region.offset == 0 && region.limit == (region.data as ByteArray).size) {
            bytes = data.array()
        } else {
            // Copies exactly limit() bytes. A 500-byte buffer always yields a 500-byte array,
            // whatever its position.
            val copy = data.asReadOnlyBuffer()
            bytes = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(bytes)
        }
        return ByteArrayResource(bytes)
    }

    /**
     * Returns false only for an IOException. A failed cast or any other exception propagates to
     * the caller.
     */
    override fun encodeToFile(data: Any?, file: File?, options: EncodeOptions?): Boolean {
        val drawable = (data as ResourceHandle).get() as GifImageDrawable
        return try {
            BufferFiles.writeToFile((drawable.state.frameLoader.decoder as GifFrameDecoder).rawData.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // A level of 5 is Log.WARN, so this logs only when warnings are enabled for the tag.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun getEncodedType(options: EncodeOptions?): Int {
        return 1
    }

    override fun onStop(listener: LifecycleCallback) {
    }

    /**
     * Start is passed straight to the listener, while stop is ignored.
     */
    override fun onStart(listener: LifecycleCallback) {
        listener.onStart()
    }

    override fun reset() {
    }

    override fun onImageReady(bmp: Bitmap?, scale: BitmapStore?) {
    }

    /**
     * Always 1.0, whatever the inputs.
     */
    fun getScale(first: Float, second: Float): Float = 1.0f

    /**
     * A new empty list is returned on each call, so callers never share one.
     */
    override fun getValue(): Any = ArrayList<Any>()

    constructor(kind: Int) : super() {
        this.kind = kind
    }

    constructor() : super() {
        this.kind = 22
    }

    /**
     * The loader is not stored.
     */
    constructor(loader: ResourceLoader) : super() {
        this.kind = 20
    }

    constructor(source: Any) : super() {
        this.kind = 2
    }

    /**
     * Only 28 and 29 are kept as given. Any other i gives 27, and variant is ignored.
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

        /**
         * Falls back to 0 if the version cannot be read.
         */
        fun getSdkVersion(): Int {
            return try {
                Build.VERSION.SDK_INT
            } catch (e: Exception) {
                e.message?.let {
                    Log.d("AppUtil", it)
                }
                0
            }
        }

        /**
         * Only single-digit values get a leading zero: 0 gives "00", 7 gives "07", 42 gives "42",
         * and 123 gives "123".
         */
        fun padTwoDigits(value: Long): String {
            return when {
                value == 0L -> "00"
                value / 10 == 0L -> "0$value"
                else -> "$value"
            }
        }

        fun dismissProgressDialog() {
            // Made cancelable before dismissing. Clearing the reference lets the next show create
            // a fresh dialog.
            AppConfig.progressDialog?.isCancelable = true
            AppConfig.progressDialog?.dismiss()
            AppConfig.progressDialog = null
        }

        fun showProgressDialog(context: Context) {
            // an existing dialog is left as it is
            AppConfig.progressDialog?.let { dialog ->
                if (!dialog.isVisible) dialog.isAdded
                return
            }

            // The new dialog cannot be cancelled by the user. context must be a BaseActivity, or
            // the cast below throws.
            AppConfig.progressDialog = AppProgressDialog().apply { isCancelable = false }
            AppConfig.progressDialog?.show((context as BaseActivity).supportFragmentManager, "AppProgressDialog")
        }

        /**
         * A parse failure returns false. Only a length check result of 1 or 2 counts as valid. An
         * unknown calling code yields 3 and is rejected.
         */
        fun isValidPhoneNumber(context: Context, phone: String, countryCode: String): Boolean {
            val validator = PhoneNumberValidator.getInstance(context)
            val result = try {
                val number = validator.parse(phone, countryCode)
                val kind = PhoneNumberKind.UNKNOWN
                val nationalNumber = PhoneNumberValidator.nationalNumberOf(number)
                val callingCode = number.countryCode
                if (!validator.regionsByCountryCode.containsKey(callingCode)) {
                    3
                } else {
                    PhoneNumberValidator.checkLength(nationalNumber, validator.metadataFor(callingCode, validator.regionCodeFor(callingCode)), kind)
                }
            } catch (e: PhoneNumberParseException) {
                System.err.println("NumberParseException was thrown: $e")
                return false
            }
            return result == 1 || result == 2
        }

        fun getBrand(): String {
            // A null build field becomes an empty string.
            return Build.BRAND ?: ""
        }

        fun getModel(): String {
            return Build.MODEL ?: ""
        }

        fun handleResponseError(baseActivity: BaseActivity?, view: View?, baseResponse: BaseResponse, showError: Boolean) {
            val detail = baseResponse.detail
            val code = baseResponse.statusCode

            // On a 403 or a missing-credentials message, all stored preferences are cleared and
            // the login screen replaces the current one. The toast is shown even when showError is
            // false.
            if (code == 403 || detail.contains("Authentication credentials were not provided")) {
                if (baseActivity != null) {
                    val editor = baseActivity.appPreferencesHelper.sharedPreferences.edit()
                    editor.clear()
                    editor.apply()
                }
                baseActivity?.supportFragmentManager?.let { fragmentManager ->
                    LoginRouter.replaceFragment(LoginFragment(), fragmentManager, false, true)
                }
                Toast.makeText(baseActivity, detail, Toast.LENGTH_LONG).show()
            } else if (showError && view != null) {
                showSnackbar(view, baseResponse.detail)
            }
        }

        fun showSnackbar(view: View, message: String) {
            NoticeBar.make(view, message, 0).show()
        }

        fun hideKeyboard(activity: BaseActivity, editText: EditText?) {
            try {
                // Does nothing when editText is null. Failures are logged, not rethrown.
                editText?.let {
                    val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            } catch (ex: Exception) {
                Log.e("AppUtil", "error hiding keyboard" + ex.message)
            }

        }

        fun makeSceneTransitionOptions(mActivity: Activity, imageView: ImageView): SceneTransitionOptions {
            // shared element transition name
            val transitionName = mActivity.getString(2131886632)
            val sharedElement = ValuePair(imageView, transitionName)
            val pairs = arrayOf(Pair.create(sharedElement.first as View, sharedElement.second as String))
            return SceneTransitionOptions(SceneTransitions.makeAnimation(mActivity, pairs))
        }

        fun formatDate(timestamp: Long): String {
            // The timestamp is in seconds, so 90 becomes 90000 ms. It is formatted as
            // day-month-year in the device's default locale and time zone.
            val date = Date(timestamp * 1000) // value for milliseconds
            return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date)
        }

        fun fromHtml(htmlString: String): Spanned {
            // From API 24 on, the flags argument is passed as 0.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                com.bumptech.glide.f_2.q(htmlString, 0)
            } else {
                Html.fromHtml(htmlString)
            }
        }

        fun highlightKeywords(mainString: String, subStrings: Array<String?>, @ColorInt color: Int): SpannableString {
            val str = SpannableString(mainString)
            // Null entries are skipped. Only the first occurrence of each substring is styled, and
            // spans from different substrings may overlap.
            subStrings.forEach {
                if (it != null) {
                    val start = mainString.indexOf(it)
                    // end is used only when a match was found.
                    val end = start + it.length
                    if (start != -1) {
                        str.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        str.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            return str
        }

        /**
         * The tag order is release year, languages, genres, runtime, then certificates. The year
         * is always added, while null names, titles and runtime are skipped.
         */
        fun collectDetailTags(contentData: ContentDetailModel): ArrayList<String> {
            val tags = ArrayList<String>()

            tags.add(contentData.releaseYear.toString())

            contentData.languages?.forEach { language ->
                language.name?.let { tags.add(it) }
            }

            contentData.genres?.forEach { genre ->
                genre.title?.let { tags.add(it) }
            }

            if (contentData.runTime != null) {
                tags.add(contentData.runTime.toString())
            }

            contentData.certificates?.forEach { certificate ->
                certificate.title?.let { tags.add(it) }
            }

            return tags
        }

        fun collectItemTags(contentData: ContentItemModel): ArrayList<String> {


            val tags = ArrayList<String>()

            contentData.languages?.forEach { language ->
                language.name?.let { tags.add(it) }
            }

            contentData.genres?.forEach { genre ->
                genre.title?.let { tags.add(it) }
            }

            tags.add("${contentData.runTime}")

            return tags
        }
    }
}

/*
 * Logs an error value cast to BaseResponse, then dismisses the progress dialog; a non-null value
 * of another type throws on the cast.
 */
package app.home

import android.util.Log
import com.selvoto.talkiesapp.model.BaseResponse
import kotlin.jvm.internal.Lambda
import app.util.AppUtil

object ErrorLogger : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        Log.d("HomeFragment", "--Error --" + arg as BaseResponse?)
        AppUtil.dismissProgressDialog()
    }
}

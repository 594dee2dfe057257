/*
 * Routes an activity result back into the detail screen that registered it, and reloads that
 * screen only when the result is a success.
 */
package app.callback

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity

/**
 * Result of the subscription screen started from the detail screen: a completed purchase
 * reloads the detail.
 */
class ResultCallback(private val activity: ContentDetailActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any code other than RESULT_OK, such as a cancelled or dismissed screen, skips the
        // reload.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.loadContentDetail()
        }
    }
}

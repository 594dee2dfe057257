/*
 * One class serves both buttons of the home alert panel. The private flag close chooses the
 * branch, and the public constructors set it only through argument order, so swapping the
 * arguments swaps the behaviour.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.support.v4.media.AlertViews
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.UserSessionUtils
import app.coroutines.DismissAlert
import app.download.DownloadUtils
import com.selvoto.talkiesapp.model.Alert
import com.selvoto.talkiesapp.model.ContentItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The home alert panel's clicks. Built as (fragment, alert) it is the close icon: the alert is
 * dismissed on the server and the panel hidden. Built as (alert, fragment) it is the action button:
 * the alert's title opens, or else its call-of-action link.
 */
class AlertClickListener private constructor(val fragment: HomeFragment, val alert: Alert?, val close: Boolean) :
    View.OnClickListener {

    constructor(fragment: HomeFragment, alert: Alert?) : this(fragment, alert, true)

    constructor(alert: Alert?, fragment: HomeFragment) : this(fragment, alert, false)

    override fun onClick(view: View?) {
        if (close) {
            val id = alert?.id
            val vm = fragment.viewModel
            // The server dismissal runs only with both an alert id and a view model, on the IO
            // dispatcher. The panel below is hidden either way.
            if (id != null && vm != null) {
                DownloadUtils.getViewModelCoroutineScope(vm).launch(Dispatchers.IO) { vm.DismissAlert(id) }
            }
            ((fragment.binding?.included as AlertViews?)?.container as ConstraintLayout?)?.visibility = View.GONE
            return
        }
        val activity = fragment.baseActivity ?: return
        val slug = alert?.media_slug
        // A slug wins over a link. When both are empty or null, the click does nothing.
        if (!slug.isNullOrEmpty()) {
            UserSessionUtils.openContent(activity, ContentItemModel(slug = slug), null, false, "alert")
            return
        }
        val link = alert?.callOfAction
        if (!link.isNullOrEmpty()) {
            // The link goes to whichever app handles ACTION_VIEW for its URI.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }
}

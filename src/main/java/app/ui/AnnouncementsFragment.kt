/*
 * Shows announcements. onViewCreated attaches two observers to a fragment-scoped
 * NotificationViewModel, shows the spinner, then fetches on an IO thread. Success is posted to
 * notificationsLiveData and failure to errorLiveData, and each is observed by an
 * AnnouncementListHandler of the matching kind.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.UserSessionUtils
import app.download.DownloadUtils
import app.download.LiveDataObserver
import app.listing.ItemClickCallback
import app.network.ErrorResult
import app.network.SuccessResult
import app.util.AppUtil
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.viewmodel.NotificationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** View binding of the announcements list (layout fragment_announcements). */
class AnnouncementsBinding(val root: ConstraintLayout, val progressView: ProgressBar, val bodyView: RecyclerView)

/**
 * The announcements list: loads them from the notification repository and shows them through
 * AnnouncementListHandler (0 the list, 1 an error). A tapped title opens its detail.
 */
class AnnouncementsFragment : HiltAnnouncementsFragmentBase(), ItemClickCallback {

    var binding: AnnouncementsBinding? = null
    var viewModel: NotificationViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout root must be a ConstraintLayout, or this cast throws.
        val view = inflater.inflate(R.layout.fragment_announcements, container, false) as ConstraintLayout
        val bodyView = view.findViewById<RecyclerView>(R.id.bodyView)
        // Without a layout manager the RecyclerView lays out no rows.
        bodyView.layoutManager = LinearLayoutManager(context)
        binding = AnnouncementsBinding(view, view.findViewById(R.id.progressView), bodyView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it survives a configuration change. Each
        // new view still starts a fresh fetch below.
        val vm = ViewModelProvider(this).get(NotificationViewModel::class.java)
        viewModel = vm
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // while the view model lives on.
        vm.notificationsLiveData.observe(viewLifecycleOwner, LiveDataObserver(13, AnnouncementListHandler(this, 0)))
        vm.errorLiveData.observe(viewLifecycleOwner, LiveDataObserver(13, AnnouncementListHandler(this, 1)))
        // The spinner is shown before the request starts, and this method never hides it.
        binding?.progressView?.visibility = View.VISIBLE
        DownloadUtils.getViewModelCoroutineScope(vm).launch(Dispatchers.IO) {
            // This uses postValue rather than setValue because it runs on an IO thread. The main
            // thread then delivers the value to the observers above.
            when (val result = vm.repo.getAnnouncements()) {
                is SuccessResult -> vm.notificationsLiveData.postValue(result.data)
                is ErrorResult -> vm.errorLiveData.postValue(result.error)
            }
        }
    }

    /** Opens the tapped title's detail, with its poster as the shared element, as a search result does. */
    override fun onItemClick(item: ContentItemModel, view: View) {
        val activity = baseActivity ?: return
        // The tapped view must be an ImageView, or the cast throws.
        UserSessionUtils.openContent(activity, item, AppUtil.makeSceneTransitionOptions(activity, view as ImageView), false, "announcement")
    }
}

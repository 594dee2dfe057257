/*
 * Builds a tab screen and, in onViewCreated, fetches one kind of release list on an IO thread.
 * Success is posted to notificationsLiveData and failure to errorLiveData, and their observers
 * pass the result to a ReleaseInfoHandler.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.TabsBinding
import app.download.DownloadUtils
import app.download.LiveDataObserver
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.NotificationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One releases tab ("upcoming" or "release" in the "type" argument): loads that kind's release months
 * and shows one tab per month through ReleaseInfoHandler (0 the months, 1 an error).
 */
class ReleaseNotesFragment : HiltReleaseNotesFragmentBase() {

    var binding: TabsBinding? = null
    var viewModel: NotificationViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is set before the root is returned, so it is non-null once onViewCreated runs.
        return TabsBinding.inflate(inflater, container).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = ViewModelProvider(this).get(NotificationViewModel::class.java)
        viewModel = vm
        // The observers follow the view lifecycle. The result is posted from the IO thread and
        // delivered on the main thread.
        vm.notificationsLiveData.observe(viewLifecycleOwner, LiveDataObserver(13, ReleaseInfoHandler(this, 0)))
        vm.errorLiveData.observe(viewLifecycleOwner, LiveDataObserver(13, ReleaseInfoHandler(this, 1)))
        DownloadUtils.getViewModelCoroutineScope(vm).launch(Dispatchers.IO) {
            // Only the exact argument "upcoming" asks for upcoming releases. "release", any other
            // string, or no arguments at all all pass false.
            when (val result = vm.repo.getReleases(arguments?.getString("type") == "upcoming")) {
                is SuccessResult -> vm.notificationsLiveData.postValue(result.data)
                is ErrorResult -> vm.errorLiveData.postValue(result.error)
            }
        }
    }
}

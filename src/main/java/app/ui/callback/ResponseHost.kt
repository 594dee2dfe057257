/*
 * Inflates a bare loader screen and, in onViewCreated, runs userDetailFetchTask on an IO thread
 * against a fragment-scoped LoginViewModel. The outcome arrives through tokenLiveData or
 * errorLiveData, and each is observed by a ResponseCallback of the matching kind.
 */
package app.ui.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.coroutines.userDetailFetchTask
import app.download.DownloadUtils
import app.download.LiveDataObserver
import app.home.InjectableFragment
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.viewmodel.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** View binding of the loader screen (layout response_host). */
class ResponseHostBinding(val root: ConstraintLayout)

/**
 * The loader shown after sign-in: fetches the user's details and routes on through
 * ResponseCallback (0 the details, 1 an error).
 */
class ResponseHost : InjectableFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ResponseHostBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResponseHostBinding(inflater.inflate(R.layout.response_host, container, false) as ConstraintLayout)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = ViewModelProvider(this).get(LoginViewModel::class.java)
        // The observers are attached before the task starts and are removed when the view is
        // destroyed.
        vm.tokenLiveData.observe(viewLifecycleOwner, LiveDataObserver(13, ResponseCallback(this, 0)))
        vm.errorLiveData.observe(viewLifecycleOwner, LiveDataObserver(13, ResponseCallback(this, 1)))
        // Each new view of this fragment starts the task again.
        DownloadUtils.getViewModelCoroutineScope(vm).launch(Dispatchers.IO) { userDetailFetchTask(vm) }
    }
}

package app.store

import androidx.lifecycle.viewModelScope
import app.coroutines.userDetailFetchTask
import app.detail.ContentDetailFragment
import app.detail2.SubscriptionDetailFragment
import app.util.AppUtil
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.viewmodel.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * LiveData observers of several screens in one class; [kind] picks the body for [owner]:
 * 2 adds a season row (title, episodes) to ContentDetailFragment's list, 3 shows the invoice answer
 * in SubscriptionDetailFragment, 5 fetches the user's details once the profile is completed.
 */
class ModelObserver(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                val adapter = (owner as ContentDetailFragment).adapter ?: return
                adapter.items.add(value)
                adapter.notifyItemInserted(adapter.items.size - 1)
            }
            3 -> {
                val fragment = owner as SubscriptionDetailFragment
                AppUtil.dismissProgressDialog()
                AppUtil.handleResponseError(fragment.activity as? BaseActivity, fragment.binding.root, value as BaseResponse, true)
            }
            5 -> {
                if (value == true) {
                    val viewModel = owner as LoginViewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) { userDetailFetchTask(viewModel) }
                }
            }
        }
    }
}

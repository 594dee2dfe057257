/*
 * Every call first dismisses the shared progress dialog, then reads the fragment's binding and
 * acts on kind. Kind 0 resets the adapter to the non-null entries of the loaded list and switches
 * between the list and the empty text. Kind 1 shows the answer's detail, resets and hides the
 * pairing form, and reopens the progress dialog while the TV list is reloaded.
 */
package app.viewholder

import android.view.View
import androidx.lifecycle.viewModelScope
import app.coroutines.deviceListLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse

/**
 * Observer body of the TV pairing tab: kind 0 shows the loaded TV list, kind 1 the result of
 * pairing a TV, any other kind the answer's message (unpairing one, or a refused call).
 */
class FragmentObserverAction(private val fragment: PairDeviceFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        AppUtil.dismissProgressDialog()
        val binding = fragment.getBinding()
        when (kind) {
            0 -> {
                // A null or non-list value throws here.
                val devices = value as List<*>
                // The adapter is emptied before the new rows are passed in, and filterNotNull
                // drops any null entries first.
                fragment.adapter.updateItems(emptyList())
                fragment.adapter.updateItems(devices.filterNotNull())
                // An empty list shows the empty text instead of the list.
                binding.listContainer.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
                binding.titleView.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
            }
            1 -> {
                (value as? BaseResponse)?.let { AppUtil.showSnackbar(binding.rootLayout, it.detail) }
                // The form closes and the list is shown again, reloaded with the new TV.
                binding.container.visibility = View.GONE
                binding.firstButton.visibility = View.VISIBLE
                binding.subtitleView.visibility = View.VISIBLE
                // Both inputs are cleared so the next pairing starts with an empty form.
                binding.firstInput.setText("")
                binding.secondInput.setText("")
                // Each step is skipped when the fragment has no activity or view model. The loader
                // runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the view
                // model is cleared.
                fragment.baseActivity?.let { AppUtil.showProgressDialog(it) }
                fragment.viewModel?.let { vm -> vm.viewModelScope.launch(Dispatchers.IO) { deviceListLoader(this, vm) } }
            }
            else -> (value as? BaseResponse)?.let { AppUtil.showSnackbar(binding.rootLayout, it.detail) }
        }
    }
}

/*
 * Each call first sets the state of the shared progress dialog, then acts on kind. Kinds 0 and 1
 * replace the fragment's settingItems and rebuild its adapter. Kinds 2 and 3 show the answer's
 * detail in a snackbar. Kind 4 passes the response to AppUtil.handleResponseError. Any other kind
 * treats the value as a loading flag.
 */
package app.viewholder

import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse

/**
 * Observer body for the device list; kind picks the LiveData it handles (see SettingsFragment).
 */
class SettingsCallback(private val fragment: SettingsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // A loaded device list (logged-in or playing devices).
            0, 1 -> {
                AppUtil.dismissProgressDialog()
                // The list is copied into a new ArrayList, so the fragment gets its own mutable
                // copy; a null or non-list value throws.
                val items = ArrayList(value as List<*>) as ArrayList<Any>
                fragment.settingItems = items
                fragment.setupAdapter(items)
            }
            // The result of removing or logging out a device.
            2, 3 -> {
                AppUtil.dismissProgressDialog()
                (value as? BaseResponse)?.let { AppUtil.showSnackbar(fragment.binding.root, it.detail) }
            }
            4 -> {
                AppUtil.dismissProgressDialog()
                AppUtil.handleResponseError(fragment.baseActivity, fragment.binding.root, value as BaseResponse, true)
            }
            else -> {
                val activity = fragment.baseActivity
                // The dialog is shown only for a Boolean true while an activity exists; false,
                // null or any other value dismisses it.
                if (value == true && activity != null) {
                    AppUtil.showProgressDialog(activity)
                } else {
                    AppUtil.dismissProgressDialog()
                }
            }
        }
    }
}

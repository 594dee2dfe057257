/*
 * Reads the issue form when the click happens, not when the listener is made, so the values sent
 * are whatever the user last entered or picked.
 */
package app.help

import android.view.View
import androidx.lifecycle.viewModelScope
import app.coroutines.fetchMessagesTask
import app.coroutines.supportQueryTask
import app.util.AppUtil
import com.hbb20.CountryCodePicker
import com.selvoto.talkiesapp.model.SupportQueryRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Buttons of the issue form: kind 0 sends the report, any other kind loads the FAQ.
 */
class IssueReportClickListener(private val owner: IssueReportFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val binding = owner.binding
        // The FAQ path skips all the form checks.
        if (kind != 0) {
            val settingViewModel = owner.settingViewModel ?: return
            owner.baseActivity?.let { AppUtil.showProgressDialog(it) }
            settingViewModel.viewModelScope.launch(Dispatchers.IO) { fetchMessagesTask(settingViewModel) }
            return
        }
        val issue = owner.selectedIssue
        val description = binding.firstInput.text.toString().trim()
        // The description is trimmed first, so spaces alone count as empty. With neither an issue
        // nor any text, only "Select Issue Type" is shown.
        if (issue == null || description.isEmpty()) {
            AppUtil.showSnackbar(binding.container, if (issue == null) "Select Issue Type" else "Enter description")
            return
        }
        // This is checked after validation but before the progress dialog, so a missing view model
        // leaves no dialog open.
        val vm = owner.settingViewModel ?: return
        val request = SupportQueryRequest(
            (binding.countryPicker as CountryCodePicker).selectedCountryCode,
            binding.titleView.text.toString(),
            binding.secondInput.text.toString(),
            description,
            issue
        )
        // Without a host activity no dialog is shown, but the report is still sent.
        owner.baseActivity?.let { AppUtil.showProgressDialog(it) }
        vm.viewModelScope.launch(Dispatchers.IO) { supportQueryTask(vm, request) }
    }
}

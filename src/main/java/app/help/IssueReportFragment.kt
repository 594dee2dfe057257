/*
 * Hosts the issue form. It builds the binding by hand from view ids, shares the activity's
 * SettingViewModel, and routes each LiveData to a HelpResponseHandler whose kind picks the
 * reaction: 0 for the FAQ list, 1 for the issue types, 2 for the report result and 3 for an error.
 * Loading starts at once, with fetchIssueTypesTask on the IO dispatcher. IssueReportClickListener
 * reads binding, selectedIssue and settingViewModel from here when a button is pressed.
 */
package app.help

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.coroutines.fetchIssueTypesTask
import app.databinding.FormBinding
import app.util.AppUtil
import com.hbb20.CountryCodePicker
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.IssueModel
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Support screen (SettingSubActivity type 4): an issue form sent to the server; HelpResponseHandler
 * fills the form and handles the report result.
 */
class IssueReportFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; anything that touches it earlier, the text watcher included,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FormBinding
    var issues: ArrayList<IssueModel>? = null
    /**
     * Starts null, and IssueReportClickListener refuses to send while it is still null.
     */
    var selectedIssue: IssueModel? = null
    /**
     * Set in onViewCreated, so clicks that come before that find null and do nothing.
     */
    var settingViewModel: SettingViewModel? = null

    // Clears the description's error once the user types.
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            binding.firstInput.error = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_issue_report, container, false) as ScrollView
        // The arguments are positional and must keep FormBinding's constructor order.
        binding = FormBinding(
            view,
            view.findViewById<EditText>(R.id.first_input),
            view.findViewById<EditText>(R.id.second_input),
            view.findViewById<Button>(R.id.first_button),
            view.findViewById<TextView>(R.id.email_text),
            view.findViewById<AppCompatSpinner>(R.id.issue_spinner),
            view.findViewById<Button>(R.id.second_button),
            view.findViewById<ConstraintLayout>(R.id.issue_form),
            view.findViewById<TextView>(R.id.subtitleView),
            view.findViewById<CountryCodePicker>(R.id.country_picker)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity's Hilt factory builds the view model.
        val vm = ViewModelProvider(requireActivity())[SettingViewModel::class.java]
        settingViewModel = vm
        // Observing with viewLifecycleOwner drops these observers together with the view, and a
        // new view receives each LiveData's last value again.
        vm.supportLiveData.observe(viewLifecycleOwner, Observer(HelpResponseHandler(this, 2)))
        vm.errorLiveData.observe(viewLifecycleOwner, Observer(HelpResponseHandler(this, 3)))
        // The FAQ list, or the error of loading it.
        vm.summaryLiveData.observe(viewLifecycleOwner) { HelpResponseHandler(this, if (it is List<*>) 0 else 3).invoke(it) }
        // The issue types; the form is shown once they have arrived.
        vm.issueTypesLiveData.observe(viewLifecycleOwner, Observer(HelpResponseHandler(this, 1)))
        // The dialog goes up before the fetch starts, and only when a host activity exists.
        baseActivity?.let { AppUtil.showProgressDialog(it) }
        vm.viewModelScope.launch(Dispatchers.IO) { fetchIssueTypesTask(vm) }
    }
}

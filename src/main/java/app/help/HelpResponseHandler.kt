/*
 * Routes the results delivered to an IssueReportFragment by a fixed kind code: kind 0 takes a
 * loaded list and opens a FaqFragment with its first element, kind 1 takes a loaded list and
 * builds the issue-report form with its spinner, kind 2 shows a success snackbar, and any other
 * kind treats the value as an error response. Every path dismisses the progress dialog first, so a
 * dialog is expected to be showing when a result arrives. Kind 1 stores the combined list in
 * owner.issues, and the spinner adapter reads that same list.
 */
package app.help

import android.os.Bundle
import android.widget.Spinner
import androidx.appcompat.widget.IssueTypeSelectedListener
import app.config2.UserSessionUtils
import app.faq.FaqFragment
import app.util.AppUtil
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.IssueModel
import com.selvoto.talkiesapp.model.UserDetailResponse
import java.io.Serializable

/**
 * kind is fixed per instance and decides both the cast in invoke and the branch inside each
 * handler method, so kinds 0 and 1 share a method but split on the kind check.
 */
internal class HelpResponseHandler(private val owner: IssueReportFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> handleIssuesLoaded(value as List<*>?)
            1 -> handleIssuesLoaded(value as List<*>?)
            else -> handleReportResult(value as BaseResponse?)
        }
    }

    private fun handleIssuesLoaded(issues: List<*>?) {
        AppUtil.dismissProgressDialog()
        if (this.kind == 0) {
            // The FAQ screen is opened with the first entry of the loaded list
            if (!issues.isNullOrEmpty()) {
                val activity = owner.baseActivity
                if (activity != null) {
                    val faqFragment = FaqFragment()
                    val bundle = Bundle()
                    // Only element 0 is passed on, and it must be Serializable for this cast to
                    // succeed.
                    bundle.putSerializable("faq_response", issues[0] as Serializable?)
                    faqFragment.arguments = bundle
                    // SettingSubActivity hosts this screen in R.id.content.
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.content, faqFragment, "FaqFragment").commit()
                }
            }
            // Kind 0 stops here whether or not a fragment was shown, so a null or empty list
            // changes nothing beyond the dismissed dialog.
            return
        }
        // 0 is View.VISIBLE, so the form appears only once the issue list has arrived.
        owner.binding.rootLayout.setVisibility(0)
        owner.binding.firstInput.addTextChangedListener(owner.textWatcher)
        val activity2 = owner.baseActivity
        // If there is no activity or no stored user, the title keeps its layout text.
        val userDetail: UserDetailResponse? = activity2?.let { UserSessionUtils.getUserDetail(it) }
        if (userDetail != null) {
            owner.binding.titleView.setText(userDetail.email)
        }
        owner.binding.firstButton.setOnClickListener(IssueReportClickListener(owner, 0))
        owner.binding.secondButton.setOnClickListener(IssueReportClickListener(owner, 1))
        // Kind 1 needs a non-null ArrayList here, unlike kind 0, which accepts null or empty
        // input.
        val loadedIssues = issues as ArrayList<IssueModel>
        // The placeholder entry always comes first in the spinner
        val issueList = ArrayList<IssueModel>()
        // A new list replaces any earlier owner.issues, so a repeated delivery does not stack
        // placeholders; for example, 3 loaded issues give a 4-entry spinner with the placeholder
        // at position 0.
        owner.issues = issueList
        issueList.add(0, IssueModel("0", "Select Issue Type"))
        val list = owner.issues
        if (list != null) {
            list.addAll(loadedIssues)
        }
        val ctx = owner.requireContext()
        // The adapter gets the same list object held in owner.issues, so spinner positions index
        // straight into it.
        val adapter = IssueTypeAdapter(ctx, owner.issues!!)
        (owner.binding.listContainer as Spinner).setAdapter(adapter)
        (owner.binding.listContainer as Spinner).setOnItemSelectedListener(IssueTypeSelectedListener(owner, 3))
    }

    private fun handleReportResult(response: BaseResponse?) {
        AppUtil.dismissProgressDialog()
        // Reached only for kinds 2 and above; any kind other than 2 hands the response to the
        // shared error handler, which needs it non-null.
        if (this.kind == 2) {
            AppUtil.showSnackbar(owner.binding.container, "Issue has been reported successfully!")
        } else {
            AppUtil.handleResponseError(owner.baseActivity, owner.binding.container, response!!, true)
        }
    }
}

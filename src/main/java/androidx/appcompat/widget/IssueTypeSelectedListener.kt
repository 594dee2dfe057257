/*
 * Stores the spinner's choice on the issue report fragment: position 0 clears selectedIssue, and
 * any other position takes that index of issues, or null while issues is null.
 */
package androidx.appcompat.widget

import android.view.View
import android.widget.AdapterView
import app.help.IssueReportFragment

/**
 * Spinner listener of the issue form (kind 3): keeps the chosen issue type; position 0 is the
 * placeholder and selects none.
 */
class IssueTypeSelectedListener(private val owner: IssueReportFragment, private val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        owner.selectedIssue = if (position == 0) null else owner.issues?.get(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

/*
 * Fills the issue spinner from the IssueModel list. Both the closed view and the dropdown rows
 * take ArrayAdapter's default TextView and replace its text, which would be the item's toString,
 * with the title.
 */
package app.help

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.selvoto.talkiesapp.model.IssueModel

/**
 * Spinner adapter showing each issue type's title.
 */
class IssueTypeAdapter(context: Context, private val issues: ArrayList<IssueModel>) :
    ArrayAdapter<IssueModel>(context, android.R.layout.simple_spinner_item, issues) {

    /**
     * issues is the same list given to ArrayAdapter, so the positions line up.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = issues[position].title }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = issues[position].title }
}

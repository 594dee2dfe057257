/*
 * Fills the tab's single text view from the content model in its arguments, joining the synopsis
 * and the director names.
 */
package app.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.ContentDetailModel

// "More Detail" tab: the synopsis and the directors of the ContentDetailModel passed under
// "content_detail".
class RelatedContentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_more_detail, container, false)

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, or without a ContentDetailModel under the key, the layout is left as
        // inflated.
        val detail = arguments?.getSerializable("content_detail") as? ContentDetailModel ?: return
        val directors = detail.directors?.mapNotNull { it.name }.orEmpty()
        // Only a null synopsis falls back to shortDescription; an empty one is kept. Example:
        // synopsis "A plot" and directors named A, null and B give "A plot", a blank line, then
        // the directors label followed by ": A, B".
        val text = StringBuilder(detail.synopsis ?: detail.shortDescription.orEmpty())
        if (directors.isNotEmpty()) {
            text.append("\n\n").append(getString(R.string.directors)).append(": ").append(directors.joinToString(", "))
        }
        view.findViewById<TextView>(R.id.more_detail_text).text = text
    }
}

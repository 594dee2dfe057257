package app.ui

import android.text.TextUtils
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows simple markdown (bold, italic, links, line breaks) in the view, limited to maxLines lines
 * and ending in an ellipsis when ellipsize is set. linkHandler is not used.
 */
fun setMarkdownText(view: TextView, markdown: String?, maxLines: Int = 2, ellipsize: Boolean = true, linkHandler: Any? = null) {
    val html = TextUtils.htmlEncode(markdown.orEmpty())
        .replace(Regex("\\*\\*(.+?)\\*\\*"), "<b>$1</b>")
        .replace(Regex("\\*(.+?)\\*"), "<i>$1</i>")
        .replace(Regex("\\[(.+?)]\\((.+?)\\)"), "<a href=\"$2\">$1</a>")
        .replace("\n", "<br>")
    view.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    view.maxLines = maxLines
    if (ellipsize) {
        view.ellipsize = TextUtils.TruncateAt.END
    }
}

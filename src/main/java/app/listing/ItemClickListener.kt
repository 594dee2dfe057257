/*
 * Click listener for rows of a MultiTypeAdapter that chooses its behavior by kind. Kind 0 treats
 * the holder as a BannerHolder and hands the item at position, with its poster view, to an
 * ItemClickCallback. Any other kind treats it as a WatchlistItemHolder and opens the content
 * itself from the callback fragment's activity, using a scene transition on the poster.
 */
package app.listing

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.config2.UserSessionUtils
import app.content.WatchlistCallback
import app.content.WatchlistItemHolder
import app.util.AppUtil
import com.selvoto.talkiesapp.model.ContentItemModel

class ItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val holder: RecyclerView.ViewHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            0 -> {
                val contentHolder = holder as BannerHolder
                val multiTypeAdapter = adapter as MultiTypeAdapter
                // A null source makes the click do nothing, while a non-null source of another
                // type makes the cast throw.
                val callback = multiTypeAdapter.source as ItemClickCallback?
                if (callback != null) {
                    // The item is read at click time, so position must still index the adapter's
                    // current list.
                    val item = (multiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel
                    val sharedElement = contentHolder.binding.poster as ImageView
                    callback.onItemClick(item, sharedElement)
                }
            }

            else -> {
                val watchlistHolder = holder as WatchlistItemHolder
                val multiTypeAdapter = adapter as MultiTypeAdapter
                val callback = multiTypeAdapter.source as WatchlistCallback?
                if (callback != null) {
                    val item = (multiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel
                    val sharedElement = watchlistHolder.binding.poster as ImageView
                    // The watchlist callback must also be a Fragment, because its activity
                    // supplies the context; a fragment without an activity ignores the click.
                    val fragment = callback as Fragment
                    val activity = fragment.activity
                    if (activity != null) {
                        val transitionOptions = AppUtil.makeSceneTransitionOptions(activity, sharedElement)
                        UserSessionUtils.openContent(activity, item, transitionOptions, source = "watchlist")
                    }
                }
            }

        }
    }

}

package app.content

import android.view.View
import androidx.appcompat.widget.v_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a watch-list row; ItemClickListener reads its poster.
 */
class WatchlistItemHolder(val binding: v_2) : RecyclerView.ViewHolder(binding.root as View)

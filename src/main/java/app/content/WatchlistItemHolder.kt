package app.content

import android.view.View
import androidx.appcompat.widget.SmallLayoutBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a watch-list row; ItemClickListener reads its poster.
 */
class WatchlistItemHolder(val binding: SmallLayoutBinding) : RecyclerView.ViewHolder(binding.root as View)

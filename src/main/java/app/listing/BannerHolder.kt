package app.listing

import android.view.View
import androidx.appcompat.widget.SmallLayoutBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a banner row; ItemClickListener reads its poster.
 */
class BannerHolder(val binding: SmallLayoutBinding) : RecyclerView.ViewHolder(binding.root as View)

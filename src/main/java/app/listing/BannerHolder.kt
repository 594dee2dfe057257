package app.listing

import android.view.View
import androidx.appcompat.widget.v_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a banner row; ItemClickListener reads its poster.
 */
class BannerHolder(val binding: v_2) : RecyclerView.ViewHolder(binding.root as View)

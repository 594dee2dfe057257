/*
 * Feeds a ViewPager with one banner page per item: each page is inflated, shows the item's big
 * banner image and opens that item when tapped, and is removed again when the pager drops it.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.ContentItemModel
import androidx.viewpager.widget.PagerAdapter

class BannerPagerAdapter(val activity: FragmentActivity, val items: List<Any>, val tag: String?) :
    PagerAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The identity check works because instantiateItem returns the inflated page itself as the
        // page's key.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val inflate = layoutInflater.inflate(R.layout.banner_page, container, false)
        val imageView = inflate.findViewById<View>(R.id.banner_page_image) as ImageView
        // Every item must be a ContentItemModel; any other type throws ClassCastException here.
        val item = items[position] as ContentItemModel
        com.bumptech.glide.ImageLoader.load(item.bigBanner, imageView)
        // Kind 0 sends the tap to ClickHandler's banner branch, with this adapter, the image and
        // the item.
        imageView.setOnClickListener(ClickHandler(this, imageView, item, 0))
        container.addView(inflate)
        return inflate
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

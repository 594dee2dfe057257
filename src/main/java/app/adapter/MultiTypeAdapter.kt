/*
 * Drives one RecyclerView whose rows all share one layout, picked once per adapter by the mode in
 * viewType: cast/crew cards, two kinds of banner rows, title-and-thumbnail rows, or rental history
 * cards. The constructor decides where the data lives: mode 0 reads a Pair of section type and
 * list from source and keeps the activity in items, while the other modes read a mutable list held
 * in items. onCreateViewHolder inflates the layout for the mode and checks its child views before
 * wrapping them in a holder. onBindViewHolder casts the holder and the element at the position to
 * the types that mode expects, then fills views and sets click listeners. addItems changes the
 * same items list and tells RecyclerView what changed, so getItemCount and binding see the new
 * rows.
 */
package app.adapter

import androidx.viewbinding.ViewBindings
import app.content.WatchlistItemHolder
import app.databinding.RentalBinding
import app.home.ClickHandler
import app.binding.SubscriptionBinding as ItemInfoRowBinding
import app.listing.BannerHolder
import app.listing.ItemClickListener
import app.rental.RentalHolder
import app.search.ResultLayoutManager
import app.util.AppUtil
import app.releasebinding.ReleaseRowBinding as CardBinding
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.model.Cast
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.OtherCrewMember
import com.selvoto.talkiesapp.model.SubHistory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SmallLayoutBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.ClickActionListener
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.ImageLoader
import java.util.concurrent.TimeUnit

/**
 * The mode is fixed for the adapter's lifetime, so every row it shows has the same layout; a
 * screen that mixes layouts needs several adapters.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // 0: cast/crew cards, 1 and 2: banner rows, 3: item rows, anything else: rental history
    val viewType : Int
    // The cast/crew section (a Pair of type and list) in mode 0; the click callback otherwise.
    lateinit var source : Any
    /**
     * An ArrayList<Any> in modes 1 to 4 and the BaseActivity in mode 0; every read casts it, so a
     * wrong pairing of mode and data shows up as a ClassCastException at count, bind or addItems
     * time.
     */
    val items : Any

    // The activity of a mode-0 (cast/crew) adapter, which holds it in items.
    val activity : Any
        get() = items


    /**
     * Starts with an empty list, which is filled later through addItems; source is left unset, and
     * any read of a lateinit property before it is assigned throws.
     */
    constructor(viewType : Int)
    {
        this.viewType = viewType
        this.items = ArrayList<Any>()
    }


    /**
     * Always mode 0, so getItemCount and onBindViewHolder read the list and its type label from
     * the Pair's first and second values.
     */
    constructor(activity: BaseActivity, item: Pair<*, *>)
    {
        this.viewType = 0
        this.items = activity
        this.source = item
    }


    /**
     * Always mode 4, which falls through to the rental history branches of every when in this
     * class.
     */
    constructor(items: ArrayList<Any>)
    {
        this.viewType = 4
        this.items = items
    }


    /**
     * Mode 0 counts the Pair's list; every other mode, including values above 4 that land in else,
     * returns the size of items.
     */
    override fun getItemCount() : Int
    {
        return when(viewType)
        {
            0 -> ((this.source as Pair<*, *>).second as List<*>).size
            2 -> (items as ArrayList<*>).size.minus(0)
            4 -> (items as ArrayList<*>).size.minus(0)
            3 -> (items as ArrayList<*>).size.minus(0)
            1 -> (items as ArrayList<*>).size.minus(0)
            else -> (items as ArrayList<*>).size
        }
    }


    /**
     * The viewType parameter is not read; the layout comes only from this.viewType. Each inflating
     * branch runs its lookups inside run, where a missing child jumps out with return@run to the
     * throw below, and a complete set returns the holder directly from the function.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder
    {
        // id of the first child view that could not be found
        var missingId = R.id.thumbnail_image
        return when(this.viewType)
        {
            0 ->
            {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.profile_card, parent, false)
                val layout = view as LinearLayout
                run {
                    val imgPhoto = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.thumbnail_image) ?: return@run
                    missingId = R.id.profile_name
                    val txtName = ViewBindings.findChildViewById<TextView>(view, R.id.profile_name) ?: return@run
                    missingId = R.id.sub_title_text
                    val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.sub_title_text) ?: return@run
                    // The same LinearLayout is passed as both the root and the clickable layout,
                    // which is why onBindViewHolder can set the card's click listener on layout.
                    return LayoutHolder(CardBinding(layout, layout, imgPhoto, txtName, txtTitle, 5))
                }
                // getResourceName turns the id into its package-qualified resource name, so the
                // exception message shows a readable name and not a raw integer.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Modes 1 and 2 inflate the same banner row binding and differ only in the holder
            // class wrapping it, and so in how onBindViewHolder and the click listener treat it.
            1 -> BannerHolder(SmallLayoutBinding.inflateBannerRow(LayoutInflater.from(parent.context), parent))
            2 -> WatchlistItemHolder(SmallLayoutBinding.inflateBannerRow(LayoutInflater.from(parent.context), parent))
            3 ->
            {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.search_row, parent, false)
                run {
                    // missingId still holds its starting value, thumbnail_image, so a missing
                    // thumbnail is reported without an assignment here.
                    val thumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.thumbnail_image) ?: return@run
                    val layout = view as LinearLayout
                    missingId = R.id.search_title
                    val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.search_title) ?: return@run
                    return ResultLayoutManager(ItemInfoRowBinding(layout, thumbnail, layout, txtTitle, 21))
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else ->
            {
                // Inflates the rental history card; unlike the other branches, missingId is reset
                // before the very first lookup because its starting value names a view that this
                // layout does not use.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.plan_history_card, parent, false)
                missingId = R.id.plan_icon
                run {
                    // The result is dropped: this lookup, like the row and layout lookups further
                    // down, only confirms the view exists, so a layout lacking it still fails at
                    // creation time.
                    ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.plan_icon) ?: return@run
                    missingId = R.id.ad_free_text
                    val txtAdFree = ViewBindings.findChildViewById<TextView>(view, R.id.ad_free_text) ?: return@run
                    missingId = R.id.upgrade_button
                    val btnUpgrade = ViewBindings.findChildViewById<Button>(view, R.id.upgrade_button) ?: return@run
                    missingId = R.id.device_icon
                    val imgDevice = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.device_icon) ?: return@run
                    missingId = R.id.device_text
                    val txtDevice = ViewBindings.findChildViewById<TextView>(view, R.id.device_text) ?: return@run
                    missingId = R.id.tv_device_icon
                    val imgTvDevice = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tv_device_icon) ?: return@run
                    missingId = R.id.tv_device_text
                    val tvDevice = ViewBindings.findChildViewById<TextView>(view, R.id.tv_device_text) ?: return@run
                    missingId = R.id.row_one
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_one) ?: return@run
                    missingId = R.id.row_two
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_two) ?: return@run
                    missingId = R.id.row_three
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_three) ?: return@run
                    missingId = R.id.row_four
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_four) ?: return@run
                    missingId = R.id.row_five
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.row_five) ?: return@run
                    missingId = R.id.price_layout
                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.price_layout) ?: return@run
                    missingId = R.id.devices_layout
                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.devices_layout) ?: return@run
                    missingId = R.id.plan_price
                    val txtPrice = ViewBindings.findChildViewById<TextView>(view, R.id.plan_price) ?: return@run
                    missingId = R.id.expired_on_text
                    val txtExpiredOn = ViewBindings.findChildViewById<TextView>(view, R.id.expired_on_text) ?: return@run
                    missingId = R.id.expire_title
                    val txtExpireTitle = ViewBindings.findChildViewById<TextView>(view, R.id.expire_title) ?: return@run
                    missingId = R.id.plan_gst
                    val txtGst = ViewBindings.findChildViewById<TextView>(view, R.id.plan_gst) ?: return@run
                    missingId = R.id.plan_tag
                    val txtTag = ViewBindings.findChildViewById<TextView>(view, R.id.plan_tag) ?: return@run
                    missingId = R.id.paid_on_text
                    val txtSubsDate = ViewBindings.findChildViewById<TextView>(view, R.id.paid_on_text) ?: return@run
                    missingId = R.id.plan_total
                    val txtTotal = ViewBindings.findChildViewById<TextView>(view, R.id.plan_total) ?: return@run
                    missingId = R.id.plan_duration
                    val txtDuration = ViewBindings.findChildViewById<TextView>(view, R.id.plan_duration) ?: return@run
                    // The root is cast to ConstraintLayout without a check, so the
                    // plan_history_card layout must have a ConstraintLayout as its root.
                    return RentalHolder(RentalBinding(view as ConstraintLayout, txtAdFree, btnUpgrade, imgDevice,
                            txtDevice, imgTvDevice, tvDevice, txtPrice, txtExpiredOn, txtExpireTitle, txtGst,
                            txtTag, txtSubsDate, txtTotal, txtDuration))
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }


    /**
     * Every branch writes into a recycled holder, so any view a branch leaves untouched keeps
     * whatever an earlier binding set on it.
     */
    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int)
    {
        when(this.viewType)
        {
            0 ->
            {
                // The comparison is case-sensitive: only "CAST" and "crew" are handled, and any
                // other label leaves the card's text, photo and listener as they were.
                val type = (source as Pair<*, *>).first as String
                (holder as LayoutHolder).binding.run {
                    if(type == "CAST")
                    {
                        val cast = ((source as Pair<*, *>).second as List<*>)[position] as Cast
                        (txtName as TextView).text = cast.name
                        (txtTitle as TextView).text = cast.title
                        // The first ActionClickListener argument is 0 for a cast entry and 1 for a
                        // crew entry, which is the only way the shared listener class can tell the
                        // two apart.
                        ImageLoader.load(cast.photo, imgPhoto as AppCompatImageView)
                        (layout as LinearLayout).setOnClickListener(ActionClickListener(0, cast, this@MultiTypeAdapter))
                    }
                    else if(type == "crew")
                    {
                        val member = ((source as Pair<*, *>).second as List<*>)[position] as OtherCrewMember
                        (txtName as TextView).text = member.name
                        (txtTitle as TextView).text = member.title
                        ImageLoader.load(member.photo, imgPhoto as AppCompatImageView)
                        (layout as LinearLayout).setOnClickListener(ActionClickListener(1, member, this@MultiTypeAdapter))
                    }
                }
            }

            1 ->
            {
                (holder as BannerHolder).binding.run {
                    // The element at position is looked up again for each use; all lookups return
                    // the same ContentItemModel because nothing changes the list between them.
                    ImageLoader.load(((this@MultiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel).banner, c as ImageView)
                    (g as TextView).text = ((this@MultiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel).title
                    // The tag list is rebuilt and a new ContentAdapter is attached on every bind,
                    // so a recycled row never shows the tags of the item it held before.
                    val tags = AppUtil.collectItemTags(((this@MultiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel))
                    (e as RecyclerView).adapter = ContentAdapter(0, tags)
                    (c as ImageView).setOnClickListener(ItemClickListener(this@MultiTypeAdapter, position, holder, 0))
                }
            }

            2 ->
            {
                (holder as WatchlistItemHolder).binding.run {
                    ImageLoader.load(((this@MultiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel).banner, c as ImageView)
                    (g as TextView).text = ((this@MultiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel).title
                    // Same as mode 1 except for the holder type and the final ItemClickListener
                    // argument, which is 1 here and 0 there.
                    val tags = AppUtil.collectItemTags((this@MultiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel)
                    (e as RecyclerView).adapter = ContentAdapter(0, tags)
                    (c as ImageView).setOnClickListener(ItemClickListener(this@MultiTypeAdapter, position, holder, 1))
                }
            }

            3 ->
            {
                (holder as ResultLayoutManager).delegate.run {
                    // The click handler receives the item itself rather than its position, so the
                    // click acts on the row's content even if positions shift later.
                    val item = (this@MultiTypeAdapter.items as ArrayList<*>)[position] as ContentItemModel
                    (txtTitle as TextView).text = item.title
                    ImageLoader.load(item.banner, thumbnail as ImageView)
                    (layoutCard as LinearLayout).setOnClickListener(ClickHandler(this@MultiTypeAdapter, item, holder))
                }
            }

            else ->
            {
                (holder as RentalHolder).binding.apply {

                    val history = (this@MultiTypeAdapter.items as ArrayList<*>)[position] as SubHistory
                    txtTag.text = history.rentalOption?.desc
                    // Adds the rental duration to the activation time and multiplies by 1000,
                    // which treats both as seconds and yields an end time in milliseconds to
                    // compare with currentTimeMillis.
                    val durationMill = (history.durationSec + history.rentActivatedOn)*1000
                    // toDays truncates toward zero: with 2.5 days left this shows 2, with 12 hours
                    // left it shows 0, and once the end time has passed the value turns negative.
                    val remainingDays = TimeUnit.MILLISECONDS.toDays(durationMill-System.currentTimeMillis())
                    txtDuration.text = String.format(txtDuration.context.getString(R.string.rental_valid_till), remainingDays)
                    txtSubsDate.text = AppUtil.formatDate(history.paymentCompletedOn)

                    // Only an explicit true counts as expired; null or false hides the expiry
                    // title and date.
                    if(history.isExpired == true)
                    {
                        expireTitle.visibility = View.VISIBLE
                        expiredOn.visibility = View.VISIBLE
                        // A null expiredOn leaves the date text empty while the title stays
                        // visible.
                        expiredOn.text = history.expiredOn?.let { AppUtil.formatDate(it) }
                    }
                    else
                    {
                        expireTitle.visibility = View.GONE
                        expiredOn.visibility = View.GONE
                    }

                    // If priceDistribution is null, the safe call yields null, and string
                    // concatenation writes it out as the word "null" after the currency.
                    txtPrice.text = String.format(txtPrice.context.getString(R.string.base_price), history.currency + " " + history.priceDistribution?.baseAmount)
                    if(history.isGstApplicable == true)
                    {
                        gstPrice.visibility = View.VISIBLE
                        gstPrice.text = String.format(gstPrice.context.getString(R.string.gst_price), history.currency + " " + history.priceDistribution?.gstAmount)
                    }
                    else
                        gstPrice.visibility = View.GONE

                    totalPrice.text = String.format(totalPrice.context.getString(R.string.total_price), history.currency + " " + history.priceDistribution?.totalAmount)

                    // With no rentalOption the device, TV device and ad-free views are not touched
                    // at all, so they keep the values and visibility of the previous binding.
                    history.rentalOption?.let {
                        // A count of zero or less hides both the phone device text and its icon;
                        // any positive count shows them with that number.
                        val devCount = it.noOfDevicesAllowed
                        if(devCount>0)
                        {
                            txtDevice.text = String.format(txtDevice.context.getString(R.string.no_of_devices, it.noOfDevicesAllowed.toString()))
                            txtDevice.visibility = View.VISIBLE
                            imgDevice.visibility = View.VISIBLE
                        }
                        else
                        {
                            txtDevice.visibility = View.GONE
                            imgDevice.visibility = View.GONE
                        }

                        val tvDeviceCount = it.noTvDevicesAllowed
                        if(tvDeviceCount>0)
                        {
                            // Uses the same no_of_devices string as the phone devices, filled with
                            // the TV device count, and the context of txtDevice, which belongs to
                            // the same inflated card.
                            tvDevice.text = String.format(txtDevice.context.getString(R.string.no_of_devices, it.noTvDevicesAllowed.toString()))
                            tvDevice.visibility = View.VISIBLE
                            imgTvDevice.visibility = View.VISIBLE
                        }
                        else
                        {
                            tvDevice.visibility = View.GONE
                            imgTvDevice.visibility = View.GONE
                        }

                        if(it.isAdFreePlan)
                            txtAdFree.text = txtAdFree.context.getString(R.string.ad_free)
                        else
                            txtAdFree.text = txtAdFree.context.getString(R.string.ad_included)
                    }

                    // The listener is set whether or not the button is visible; when hidden by
                    // GONE it cannot be clicked.
                    btnUpgrade.visibility = if(history.isUpgradePossible) View.VISIBLE else View.GONE
                    btnUpgrade.setOnClickListener(ClickActionListener(this@MultiTypeAdapter, 19))
                }
            }
        }
    }


    /**
     * An empty list clears all rows and refreshes the whole list; a non-empty list is appended
     * after the existing rows. Every branch does the same, and mode 0 lands in else, where items
     * is the activity and the cast fails.
     */
    fun addItems(newItems : List<Any>)
    {
        when(viewType)
        {
            1 ->
            {
                if(newItems.isEmpty())
                {
                    (items as ArrayList<Any>).clear()
                    notifyDataSetChanged()
                }
                else
                {
                    (items as ArrayList<Any>).addAll(newItems)
                    // The new rows are reported as inserted after the old ones.
                    notifyItemRangeInserted((items as ArrayList<Any>).size - newItems.size, newItems.size)
                }
            }

            2 ->
            {
                if(newItems.isEmpty())
                {
                    (items as ArrayList<Any>).clear()
                    notifyDataSetChanged()
                }
                else
                {
                    (items as ArrayList<Any>).addAll(newItems)
                    notifyItemRangeInserted((items as ArrayList<Any>).size - newItems.size, newItems.size)
                }
            }

            3 ->
            {
                if(newItems.isEmpty())
                {
                    (items as ArrayList<Any>).clear()
                    notifyDataSetChanged()
                }
                else
                {
                    (items as ArrayList<Any>).addAll(newItems)
                    notifyItemRangeInserted((items as ArrayList<Any>).size - newItems.size, newItems.size)
                }
            }

            else ->
            {
                if(newItems.isEmpty())
                {
                    (items as ArrayList<Any>).clear()
                    // A full refresh is needed here because clearing removes an unknown number of
                    // rows that a range insert cannot describe.
                    notifyDataSetChanged()
                }
                else
                {
                    (items as ArrayList<Any>).addAll(newItems)
                    notifyItemRangeInserted((items as ArrayList<Any>).size - newItems.size, newItems.size)
                }
            }
        }
    }
}

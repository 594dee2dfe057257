/*
 * Serves four kinds of RecyclerView rows from one adapter class, with the kind fixed once per
 * instance by the viewType field rather than chosen per item. Mode 0 shows DownloadModel entries,
 * mode 1 a list mixing HeaderItem and Device, mode 2 a list mixing HeaderItem and
 * PairDeviceResponse, and any other value a subscription footer built from a Rental at index 0.
 * onCreateViewHolder inflates the layout for the mode and wraps its views in a binding and a
 * holder. onBindViewHolder then casts that holder and each item back to the types the mode
 * expects, so the list must hold only those types. Taps go out to ActionClickListener,
 * ClickHandler, DownloadItemClickListener and RadioCheckedListener, and updateItems appends rows
 * or clears them in place.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.DownloadTrackerOrBinding
import androidx.appcompat.widget.SmallLayoutBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import app.databinding.DrmDownloadBinding
import app.home.ClickHandler
import app.rental.RadioCheckedListener
import app.rental.SubscriptionFooterViewHolder
import app.util.AppUtil
import app.viewholder.DeviceViewHolder
import app.viewholder.PairedDeviceViewHolder
import com.bumptech.glide.ImageLoader
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.Device
import com.selvoto.talkiesapp.model.DownloadModel
import com.selvoto.talkiesapp.model.HeaderItem
import com.selvoto.talkiesapp.model.PairDeviceResponse
import com.selvoto.talkiesapp.model.Rental

/**
 * The three constructors fix viewType for the adapter's lifetime because the field is a val, so
 * showing a different row kind needs a new adapter instance.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Nullable and set by the first two constructors; footer mode refills it from the parent in
     * onCreateViewHolder, while mode 1 binding dereferences it with !!, so a mode-1 adapter needs
     * a non-null context passed in.
     */
    var context: Context? = null
    /**
     * Declared as List, but updateItems and modes 0–2 read and mutate it through ArrayList casts,
     * so those paths need an ArrayList here; the list passed in is held by reference, not copied.
     */
    @JvmField
    val items: List<Any>
    // Selects which row layout and binding this adapter instance serves
    val viewType: Int
    @JvmField
    var extra: Any? = null

    /**
     * Builds a mode-0 adapter over a fresh empty ArrayList, which updateItems can fill later.
     */
    constructor(context: Context?) {
        this.viewType = 0
        this.context = context
        this.items = ArrayList()
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes to dataList reach the screen
     * only after a matching notify call.
     */
    constructor(viewType: Int, context: Context?, dataList: ArrayList<Any>) {
        this.viewType = viewType
        this.context = context
        this.items = dataList
    }

    /**
     * Footer mode: 3 falls into the else branches; context stays unset here and is filled in by
     * onCreateViewHolder, which runs before any bind.
     */
    constructor(items: List<Any>) {
        this.viewType = 3
        this.items = items
    }

    /**
     * Appends rather than replaces: a non-empty list is added after the current rows, and only an
     * empty list removes anything. Example: 5 rows plus a 3-item update gives 8 rows and
     * notifyItemRangeInserted(5, 3).
     */
    fun updateItems(newItems: List<Any>) {
        // An empty update clears every row and refreshes the whole list, since a range insert
        // cannot describe a removal.
        if (newItems.isEmpty()) {
            (items as ArrayList<Any>).clear()
            notifyDataSetChanged()
        } else {
            // The new rows are reported as inserted after the old ones.
            val positionStart = (items as ArrayList<Any>).size
            (items as ArrayList<Any>).addAll(newItems)
            notifyItemRangeInserted(positionStart, newItems.size)
        }
    }

    /**
     * All four branches return the same list size; the first three only differ by reading it
     * through the ArrayList cast.
     */
    override fun getItemCount(): Int {

        return when (viewType) {
            0 -> (items as ArrayList<Any>).size
            1 -> (items as ArrayList<Any>).size
            2 -> (items as ArrayList<Any>).size
            else -> items.size
        }
    }

    /**
     * Switches on the adapter-wide viewType, not on the item, then casts holder and item to that
     * mode's types. A wrong item type throws ClassCastException in mode 0 and in the footer, while
     * modes 1 and 2 leave a row unbound when its item is neither a header nor their row type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (viewType) {
            0 -> {
                // This cast holds only because onCreateViewHolder built a DownloadViewHolder for
                // the same mode.
                holder as DownloadViewHolder
                val model = (items as ArrayList<Any>)[position] as DownloadModel
                val binding = holder.binding
                (binding.h as TextView).text = model.title
                (binding.d as TextView).text = model.tagList
                // The image load and all three listeners below are redone on every bind, so a
                // recycled row carries the current item's position and model rather than those of
                // the item it last showed.
                ImageLoader.load(
                    model.banner,
                    binding.c as ImageView,
                    false
                )
                // A tap anywhere on the row opens the player (action 0); the poster has its own (action 1).
                holder.itemView.setOnClickListener(
                    DownloadItemClickListener(
                        this,
                        position,
                        0
                    )
                )
                (binding.c as ImageView).setOnClickListener(
                    DownloadItemClickListener(
                        this,
                        position,
                        1
                    )
                )
                (binding.e as ImageView).setOnClickListener(
                    ActionClickListener(
                        2,
                        this,
                        model
                    )
                )

            }

            // Each device-mode row contains both a header section and a device section, and
            // exactly one of them is made visible per item.
            1 -> {
                holder as DeviceViewHolder
                val binding = holder.binding
                // A header hides the device section so that a recycled device row does not keep
                // showing its old device text.
                if ((items as ArrayList<Any>)[position] is HeaderItem) {
                    val item = (items as ArrayList<Any>)[position] as HeaderItem
                    (binding.d as TextView).setVisibility(View.VISIBLE)
                    (binding.e as RelativeLayout).setVisibility(View.GONE)
                    (binding.d as TextView).setText(item.title)
                } else if ((items as ArrayList<Any>)[position] is Device) {
                    val model = (items as ArrayList<Any>)[position] as Device
                    (binding.d as TextView).setVisibility(View.GONE)
                    (binding.e as RelativeLayout).setVisibility(View.VISIBLE)
                    // A null, empty or literal "null" model string is shown as "NA"; for example
                    // model "null" produces the model label followed by " :NA".
                    val deviceModel: String = if (model.model == null || model.model.length == 0
                        || model.model == "null"
                    ) "NA" else model.model
                    // highlightKeywords gets the whole label-plus-value line, the label alone as
                    // the keyword array, and the orange colour; its result becomes the row text.
                    val modelText = AppUtil.highlightKeywords(
                        context!!.getString(R.string.model) + " :" + deviceModel,
                        arrayOf(
                            context!!.getString(R.string.model)
                        ),
                        ContextCompat.getColor(context!!, R.color.orange_color)
                    )
                    (binding.h as TextView).text = modelText
                    val deviceType = AppUtil.highlightKeywords(
                        context!!.getString(R.string.device_type) + " :" + model.deviceType,
                        arrayOf(
                            context!!.getString(R.string.device_type)
                        ),
                        ContextCompat.getColor(context!!, R.color.orange_color)
                    )
                    (binding.g as TextView).setVisibility(View.VISIBLE)
                    (binding.g as TextView).text = deviceType
                    // The tappable icon is hidden for the current, prime or playing device. Its
                    // ClickHandler (action 2) is still attached, but a GONE view takes no taps, so
                    // only the other devices respond.
                    if (model.is_current_device || model.is_prime_device || model.isFromPlayingDevice) {
                        (binding.f as ImageView).setVisibility(View.GONE)
                    } else {
                        (binding.f as ImageView).setVisibility(View.VISIBLE)
                    }
                    (binding.f as ImageView).setOnClickListener(
                        ClickHandler(
                            this,
                            model,
                            holder,
                            2
                        )
                    )

                }
            }

            // Paired-device mode follows the same header-or-row switch as mode 1, with the tap
            // sent to ClickHandler as action 3 carrying the PairDeviceResponse and the holder.
            2 -> {
                holder as PairedDeviceViewHolder
                val binding: SmallLayoutBinding = holder.binding

                // Each branch sets the visibility of both sections, so a recycled row never shows
                // the header and the device section together.
                if ((items as ArrayList<Any>)[position] is HeaderItem) {
                    val item = (items as ArrayList<Any>)[position] as HeaderItem
                    (binding.c as TextView).setVisibility(View.VISIBLE)
                    (binding.e as RelativeLayout).setVisibility(View.GONE)
                    (binding.c as TextView).setText(item.title)
                } else if ((items as ArrayList<Any>)[position] is PairDeviceResponse) {
                    val pairedDevice = (items as ArrayList<Any>)[position] as PairDeviceResponse
                    (binding.e as RelativeLayout).setVisibility(View.VISIBLE)
                    (binding.c as TextView).setVisibility(View.GONE)
                    (binding.f as TextView).setText(pairedDevice.name)
                    (binding.g as ImageView).setOnClickListener(
                        ClickHandler(
                            this,
                            pairedDevice,
                            holder,
                            3
                        )
                    )
                }
            }

            else -> {
                // Footer mode ignores position and always binds the first item as a Rental, so the
                // list must be non-empty with a Rental at index 0.
                holder as SubscriptionFooterViewHolder
                val rental = items[0] as Rental
                val binding = holder.binding

                (binding.e as TextView).text = ""
                (binding.d as AppCompatImageView).setImageDrawable(
                    context?.let {
                        // context is nullable here, so with no context the image is cleared to
                        // null instead of throwing.
                        ContextCompat.getDrawable(
                            it, R.drawable.cards_selector
                        )
                    }
                )
                // With no rental options the radio group becomes INVISIBLE, which keeps its space
                // in the layout, rather than GONE.
                if (!rental.rentalInfoList.isNullOrEmpty()) {
                    (binding.g as RadioGroup).visibility = View.VISIBLE
                    // A recycled footer still holds the rows of its last bind.
                    (binding.g as RadioGroup).removeAllViews()
                    // One DrmDownloadBinding row is inflated per rental option. count is that
                    // option's index; it picks the default choice and is handed to
                    // RadioCheckedListener along with the adapter position.
                    for ((count, item) in rental.rentalInfoList.withIndex()) {
                        val itemBinding: DrmDownloadBinding =
                            DrmDownloadBinding.inflate(
                                LayoutInflater.from((binding.g as RadioGroup).context),
                                binding.g as RadioGroup
                            )
                        // The first option starts checked and its row selected; with three
                        // options, index 0 is the default and indexes 1 and 2 start unchecked.
                        if (count == 0) {
                            (itemBinding.result as AppCompatRadioButton).setChecked(true)
                            itemBinding.getRoot().setSelected(true)
                        }
                        // The mobile-device line and its icon appear only for a positive limit,
                        // and a limit of 0 hides both. Example: a limit of 2 fills
                        // mobile_devices_allowed with "2".
                        if(item.rentalOption.noOfDevicesAllowed > 0){
                            (itemBinding.secondary as TextView).text = String.format(
                                (itemBinding.secondary as TextView).context.getString(
                                    R.string.mobile_devices_allowed,
                                    item.rentalOption.noOfDevicesAllowed.toString()))
                            (itemBinding.secondary as TextView).visibility = View.VISIBLE
                            (itemBinding.subject as AppCompatImageView).visibility = View.VISIBLE
                        }else{
                            (itemBinding.secondary as TextView).visibility = View.GONE
                            (itemBinding.subject as AppCompatImageView).visibility = View.GONE
                        }
                        // Same rule for TV devices: 0 hides the text and its icon, and any
                        // positive count shows the count formatted into tv_devices_allowed.
                        if(item.rentalOption.noTvDevicesAllowed > 0){
                            (itemBinding.extra as TextView).text = String.format(
                            (itemBinding.secondary as TextView).context.getString(
                                R.string.tv_devices_allowed,
                                item.rentalOption.noTvDevicesAllowed.toString()))
                            (itemBinding.worker as AppCompatImageView).visibility = View.VISIBLE
                            (itemBinding.extra as TextView).visibility = View.VISIBLE
                        }else{
                            (itemBinding.extra as TextView).visibility = View.GONE
                            (itemBinding.worker as AppCompatImageView).visibility = View.GONE
                        }
                        (itemBinding.primary as TextView).setText(
                            if(item.rentalOption.isAdFreePlan){
                                (itemBinding.primary as TextView).context.getString(R.string.ad_free)
                            }else (itemBinding.primary as TextView).context.getString(R.string.ad_included)
                        )
                        (itemBinding.result as AppCompatRadioButton).text =
                            item.rentalOption.cardTitle + " " +
                                    (item.currency_symbol + " " + (item.priceDistribution?.totalAmount))
                        // A tap anywhere on the option row, not just on its radio button, goes to
                        // ActionClickListener as action 7 with this row's binding and the footer
                        // holder.
                        itemBinding.getRoot().setOnClickListener(
                            ActionClickListener(
                                7,
                                itemBinding,
                                holder
                            )
                        )
                        (itemBinding.result as AppCompatRadioButton).setOnCheckedChangeListener(
                            RadioCheckedListener(
                                itemBinding, this, item, count, position,
                                1
                            )
                        )
                        (binding.g as RadioGroup).addView(itemBinding.getRoot())
                    }
                } else {
                    (binding.g as RadioGroup).visibility = View.INVISIBLE
                }
            }
        }

    }

    /**
     * Ignores the viewType argument from RecyclerView and inflates by this.viewType, so every
     * holder an instance creates is of one kind. Modes 0–2 look up each required child by ID and
     * throw NullPointerException naming the first one missing; the footer uses a ready-made
     * inflate helper.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // lateinit because it is assigned only in the innermost let of a lookup chain; any failed
        // lookup throws first, so each return sees it set.
        lateinit var viewHolder: RecyclerView.ViewHolder
        // Typed Any so that one variable can hold either binding class; each use casts it back.
        var binding: Any

        when (this.viewType) {
            0 -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.category_home_row, parent, false)
                // id always holds the ID being looked up, so the message built in any ?: branch
                // names the exact view that was absent. Example: if poster_img is missing, id was
                // set to it just before the failed lookup, and the message names poster_img.
                var id: Int
                id = R.id.delete_icon
                (view.findViewById<ImageView>(id)?.let { imageViewId ->
                    id = R.id.poster_img
                    (view.findViewById<ImageView>(id)
                        ?.let { posterImgId ->
                            id = R.id.pin_tag_layout
                            view.findViewById<RelativeLayout>(id)
                                ?.let { pinTagLayout ->
                                    id = R.id.side_tag_layout
                                    view.findViewById<LinearLayout>(id)
                                        ?.let { sideTagLayout ->
                                            id = R.id.text_pin_tag
                                            view.findViewById<TextView>(id)
                                                ?.let { textPinTag ->
                                                    id = R.id.text_side_tag
                                                    (view.findViewById<TextView>(id)
                                                        ?.let { textSideTag ->
                                                            binding = DownloadTrackerOrBinding(
                                                                view as ConstraintLayout,
                                                                imageViewId,
                                                                posterImgId,
                                                                pinTagLayout,
                                                                sideTagLayout,
                                                                textPinTag,
                                                                textSideTag
                                                            )
                                                            // Reached only when all six lookups succeeded; the
                                                            // root is cast to ConstraintLayout, so
                                                            // category_home_row must have one as its root.
                                                            viewHolder = DownloadViewHolder(binding as DownloadTrackerOrBinding)
                                                        })
                                                        ?: throw NullPointerException(
                                                            "Missing required view with ID: ".plus(
                                                                view.resources.getResourceName(id)
                                                            )
                                                        )
                                                }
                                                ?: throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.resources.getResourceName(id)
                                                    )
                                                )
                                        }
                                        ?: throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.resources.getResourceName(id)
                                            )
                                        )
                                }
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(id)
                                    )
                                )
                        }
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(id)
                            )
                        ))
                }
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                    ))
                // Returns the holder set inside the chain; a missing view has already thrown
                // before this point.
                return viewHolder
            }

            // Device mode reuses DownloadTrackerOrBinding, passing the six views of device_header
            // in lookup order under a RelativeLayout root.
            1 -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.device_header, parent, false)
                var id: Int
                // Same missing-view chain as mode 0, with id tracking whichever lookup is in
                // progress.
                id = R.id.header_text
                (view.findViewById<TextView>(id)?.let { textView ->
                    id = R.id.header_row
                    view.findViewById<LinearLayout>(id)
                        ?.let { headerRow ->
                            id = R.id.device_layout
                            view.findViewById<RelativeLayout>(id)
                                ?.let { deviceLayout ->
                                    id = R.id.log_out_img
                                    view.findViewById<ImageView>(id)
                                        ?.let { logOutImg ->
                                            id = R.id.text_model
                                            view.findViewById<TextView>(id)
                                                ?.let { textModel ->
                                                    id = R.id.text_device_type
                                                    (view.findViewById<TextView>(id)
                                                        ?.let { textDeviceType ->
                                                            binding = DownloadTrackerOrBinding(
                                                                view as RelativeLayout,
                                                                textView,
                                                                headerRow,
                                                                deviceLayout,
                                                                logOutImg,
                                                                textModel,
                                                                textDeviceType
                                                            )
                                                            // Built only after all six views were found and the
                                                            // root was cast to RelativeLayout, so device_header
                                                            // must have that root type.
                                                            viewHolder = DeviceViewHolder(binding as DownloadTrackerOrBinding)
                                                        })
                                                        ?: throw NullPointerException(
                                                            "Missing required view with ID: ".plus(
                                                                view.resources.getResourceName(id)
                                                            )
                                                        )
                                                }
                                                ?: throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.resources.getResourceName(id)
                                                    )
                                                )
                                        }
                                        ?: throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.resources.getResourceName(id)
                                            )
                                        )
                                }
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(id)
                                    )
                                )
                        }
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(id)
                            )
                        )
                }
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                    ))
                return viewHolder
            }

            // Paired-device mode wraps five views in SmallLayoutBinding, the same class the footer
            // binding uses.
            2 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.paired_device_item, parent, false)
                // Same chain for the paired-device layout. The trailing 11 is passed unchanged to
                // SmallLayoutBinding.
                var id: Int
                id = R.id.header_text
                (view.findViewById<TextView>(id)?.let { textView ->
                    id = R.id.paired_header_row
                    view.findViewById<LinearLayout>(id)
                        ?.let { headerRow ->
                            id = R.id.paired_device_layout
                            view.findViewById<RelativeLayout>(id)
                                ?.let { deviceLayout ->
                                    id = R.id.text_name
                                    view.findViewById<TextView>(id)
                                        ?.let { textModel ->
                                            id = R.id.image_view
                                            (view.findViewById<ImageView>(id)
                                                ?.let { imageView ->
                                                    binding = SmallLayoutBinding(
                                                        view as RelativeLayout,
                                                        textView,
                                                        headerRow,
                                                        deviceLayout,
                                                        textModel,
                                                        imageView,
                                                        11
                                                    )
                                                    // Reached only when all five lookups succeeded and
                                                    // the root was cast to RelativeLayout.
                                                    viewHolder =
                                                        PairedDeviceViewHolder(binding as SmallLayoutBinding)
                                                }) ?: throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.resources.getResourceName(
                                                        id
                                                    )
                                                )
                                            )
                                        }
                                        ?: throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.resources.getResourceName(id)
                                            )
                                        )
                                }
                                ?: throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(id)
                                    )
                                )
                        }
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(id)
                            )
                        )
                }
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                    ))
                return viewHolder
            }

            else -> {
                // The footer binding comes from SmallLayoutBinding.inflatePlanCard rather than a
                // lookup chain, so no missing-view check happens here.
                binding = SmallLayoutBinding.inflatePlanCard(
                    LayoutInflater.from(parent.context),
                    parent
                )
                // Capturing the parent's context here gives footer binding a context even when the
                // adapter was built with the list-only constructor.
                this.context = parent.getContext()
                viewHolder = SubscriptionFooterViewHolder(binding as SmallLayoutBinding)
                return viewHolder
            }
        }
    }
}

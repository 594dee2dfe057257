/*
 * One click listener serves four kinds of taps, picked by kind: a banner opens its content, a
 * search result opens content from the search screen, and two kinds of device rows ask for
 * confirmation before removal. The general constructor accepts any kind, while the second always
 * builds kind 1. owner, item and extra hold different types for each kind and are cast only in
 * onClick, so a kind paired with the wrong arguments fails with ClassCastException at tap time.
 */
package app.home

import android.view.View
import android.widget.ImageView
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.Device
import com.selvoto.talkiesapp.model.PairDeviceResponse
import androidx.appcompat.app.AlertDialog
import app.adapter2.MultiTypeAdapter as DeviceAdapter
import app.adapter2.DialogDismissListener
import app.adapter.MultiTypeAdapter
import app.search.ResultLayoutManager
import app.search.SearchFragment
import app.config2.UserSessionUtils
import app.util.AppUtil
import app.viewholder.DeviceDialogClickListener
import app.viewholder.DeviceViewHolder
import app.viewholder.PairedDeviceViewHolder

class ClickHandler : View.OnClickListener {

    /**
     * 0 is a banner tap, 1 a search result, 2 a device row, and any other value a paired device
     * row.
     */
    val kind: Int
    val owner: Any?
    val item: Any?
    val extra: Any?

    constructor(owner: Any?, extra: Any?, item: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.extra = extra
        this.item = item
    }

    constructor(owner: MultiTypeAdapter, item: ContentItemModel, extra: ResultLayoutManager) {
        this.kind = 1
        this.owner = owner
        this.extra = extra
        this.item = item
    }

    override fun onClick(view: View) {
        when(kind) {
             0 -> {
                  val adapter = owner as BannerPagerAdapter
                  val img = extra as ImageView
                  val item = item as ContentItemModel
                  
                  // The tapped image is the shared element for the transition; a null adapter tag
                  // is passed as an empty string.
                  val options = AppUtil.makeSceneTransitionOptions(adapter.activity, img)
                  UserSessionUtils.openContent(adapter.activity, item, options, false, adapter.tag ?: "")
             }
             1 -> {
                  val adapter = owner as MultiTypeAdapter
                  val item = item as ContentItemModel
                  val manager = extra as ResultLayoutManager
                  // Without a source the tap does nothing; when a source is present it must be a
                  // SearchFragment.
                  val listener = adapter.source
                  if (listener != null) {
                       val sharedView = manager.delegate.thumbnail as ImageView
                       val searchFragment = listener as SearchFragment
                       val activity = searchFragment.activity
                       // If the fragment is no longer attached to an activity, the content still
                       // opens, but with no transition options.
                       val options = if (activity != null) AppUtil.makeSceneTransitionOptions(activity, sharedView) else null

                       val baseActivity = searchFragment.baseActivity
                       if (baseActivity != null) {
                            UserSessionUtils.openContent(baseActivity, item, options, false, "topsearch")
                       }
                  }
             }
             2 -> {
                 val adapter = owner as DeviceAdapter
                 val device = extra as Device
                 val viewHolder = item as DeviceViewHolder
                 
                 // context!! throws if the adapter has no context. The dialog is not cancelable,
                 // so only yes or no closes it, and yes hands the removal to
                 // DeviceDialogClickListener.
                 val builder = AlertDialog.Builder(adapter.context!!).setTitle("Remove " + device.model)
                 builder.setMessage("Are you sure")
                 builder.setPositiveButton("yes", DeviceDialogClickListener(adapter, device, viewHolder, 0))
                 builder.setNegativeButton("no", DialogDismissListener(2))
                 builder.create().apply {
                     setCancelable(false)
                     show()
                 }
             }
             else -> {
                 val adapter = owner as DeviceAdapter
                 val device = extra as PairDeviceResponse
                 val viewHolder = item as PairedDeviceViewHolder
                 
                 val builder = AlertDialog.Builder(adapter.context!!).setTitle("Remove " + device.name)
                 builder.setMessage("Are you sure")
                 // Here the device comes before the adapter and the last argument is 1, unlike the
                 // call in the kind 2 branch.
                 builder.setPositiveButton("yes", DeviceDialogClickListener(device, adapter, viewHolder, 1))
                 builder.setNegativeButton("no", DialogDismissListener(3))
                 builder.create().apply {
                     setCancelable(false)
                     show()
                 }
             }
        }
    }
}

/*
 * Routes a click to one of several actions chosen by the integer id given at construction. The
 * meaning of data and obj changes with that id, and each branch casts them to the types it
 * expects, so a mismatched id and argument pair throws ClassCastException when the click happens.
 * Most branches open a dialog or fragment through the support fragment manager of the adapter's
 * host activity. One branch starts an order lookup in the subscription screen's view model, and
 * the last two keep a single radio option checked.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.RemoveDownloadClickListener
import app.adapter2.DialogDismissListener
import app.adapter2.MultiTypeAdapter
import app.adapter.MultiTypeAdapter as CastCrewAdapter
import app.coroutines.fetchOrderInfo
import app.databinding.DrmDownloadBinding
import app.detail2.CastDetailDialog
import app.detail2.ContentDetailDialog
import app.detail2.SubscriptionDetailFragment
import app.history.SubscriptionHolder
import app.rental.SubscriptionAdapter
import app.rental.SubscriptionFooterViewHolder
import app.rental.SubscriptionTitleViewHolder
import app.ui.home.CategoryAdapter
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.model.Cast
import com.selvoto.talkiesapp.model.CategoryDataModel
import com.selvoto.talkiesapp.model.DownloadModel
import com.selvoto.talkiesapp.model.OrderRequest
import com.selvoto.talkiesapp.model.OtherCrewMember
import com.selvoto.talkiesapp.model.SubHistory
import com.selvoto.talkiesapp.model.UpgradePlanModel
import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * id selects the branch, and data and obj are read only inside that branch. Their roles are not
 * fixed: ids 0 and 1 take the item in data and the adapter in obj, while ids 2 to 5 take the
 * adapter in data.
 */
class ActionClickListener(val id:Int,val data:Any,val obj:Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(id){
            0->{
                // Cast and crew share the same dialog class and tag, so the bundle key is the only
                // difference: "CAST" here and "crew" in branch 1.
                var item=data as Cast
                var adapter=obj as CastCrewAdapter
                var castData = Bundle().apply {  putSerializable("CAST", item) }
                val castDetailDialog: DialogFragment = CastDetailDialog()
                (adapter.activity as BaseActivity?)?.let {
                    castDetailDialog.arguments = castData
                    castDetailDialog.show(it.getSupportFragmentManager(), "CastDetailDialogFragment") }
            }
            1->{
                var item=data as OtherCrewMember
                var adapter=obj as CastCrewAdapter
                var crewData = Bundle().apply {  putSerializable("crew", item) }
                val fragment = CastDetailDialog()
                (adapter.activity as BaseActivity?)?.let {
                    fragment.arguments = crewData
                    fragment.show(it.getSupportFragmentManager(), "CastDetailDialogFragment") }
            }
            2->{
                var adapter=data as MultiTypeAdapter
                var item=obj as DownloadModel

                // adapter.context must be non-null, because the !! throws a NullPointerException
                // before any dialog is built.
                val alertDialog: AlertDialog = AlertDialog.Builder(adapter.context!!).setTitle("Remove "+item.title).apply {
                    setMessage("Are you sure")
                    setPositiveButton("yes",RemoveDownloadClickListener(1,adapter,item))
                    setNegativeButton("no",DialogDismissListener(0))
                }.create()
                // With cancelling turned off, the back key and outside taps do not close the
                // dialog, so the user has to pick yes or no.
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
            3->{
                var adapter=data as CategoryAdapter
                var item=obj as CategoryDataModel

                var sectionType = adapter.sourceName;
            var slug = item.slug;
            // The detail dialog opens only when both sourceName and slug are non-null; otherwise
            // the click does nothing.
            if(sectionType!=null && slug!=null) {
                val activity = adapter.activity as BaseActivity;
                val title = item.title;
                val detailDialog: ContentDetailDialog = ContentDetailDialog()
                // This local data hides the constructor's data property for the rest of the block.
                val data = Bundle()
                data.putString("video_section_type", sectionType)
                data.putString("section", slug)
                // pid is stored as an explicit null, so the key is present in the bundle with no
                // value.
                data.putString("pid", null)
                data.putString("title", title)
                data.putBoolean("isFromSeasonFragment", false)
                detailDialog.setArguments(data)
                detailDialog.show(
                    activity.getSupportFragmentManager(),
                    "DetailDialogFragment"
                )
            }
            }
            4->{
                var adapter=data as SectionedAdapter
                var holder=obj as SubscriptionHolder
                // The position is read at click time, so it matches the holder's current place in
                // the adapter. The item at that position must be a SubHistory or the cast fails.
                var subHistory:SubHistory=adapter.items.get(holder.bindingAdapterPosition) as SubHistory;
                var fragment: DialogFragment = SubscriptionDetailFragment()
                var args: Bundle = Bundle()
                args.putSerializable("sub_history", subHistory)
                fragment.setArguments(args)
                fragment.show(adapter.activity.supportFragmentManager, "PurchaseDetailDialog")


            }
            5->{
                var adapter=data as SubscriptionAdapter
                var item=obj as UpgradePlanModel
                val context = adapter.listener;
                // Nothing happens when the adapter has no listener. A listener that is not a
                // SubscriptionActivity fails the cast on the next line.
                if (context!=null){
                    val sub = context as SubscriptionActivity
                    if (sub.binding?.fifthView!==null) {
                        sub.binding?.fifthView?.visibility = View.VISIBLE;
                    }
                    var request:OrderRequest=OrderRequest()
                    // If item.data is null, selected_option is set to null rather than skipped.
                    request.selected_option = item.data?.id
                    sub.subscriptionViewModel?.let { viewModel ->
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.fetchOrderInfo()
                        }
                    }
                }
            }
            6->{
                var selectedRental = data as DrmDownloadBinding
                var rentalHolder = obj as SubscriptionTitleViewHolder
                // Only one option in the group may be checked: clear all, then check this one
                if(!(selectedRental.result as RadioButton).isChecked){
                    val radioGroup = rentalHolder.binding.g as RadioGroup
                    val childCount: Int = radioGroup.getChildCount()
                    for (subIndex in 0 until childCount  )
                        // Each child of the group must hold a view with id title_selectable,
                        // because the lookup is done per child rather than on the group itself.
                        radioGroup.getChildAt(subIndex).findViewById<RadioButton>(R.id.title_selectable).isChecked = false
                    (selectedRental.result as RadioButton).isChecked = true
                }
            }
            else->{
                // This branch catches every id other than 0 to 6, for example 7 or -1. It works
                // like branch 6, but the holder is a SubscriptionFooterViewHolder.
                var selectedRental = data as DrmDownloadBinding
                var rentalHolder = obj as SubscriptionFooterViewHolder
                // Only one option in the group may be checked: clear all, then check this one
                if(!(selectedRental.result as RadioButton).isChecked){
                    val radioGroup: RadioGroup = rentalHolder.binding.g as RadioGroup
                    val childCount: Int = radioGroup.getChildCount()
                    for (subIndex in 0 until childCount  ) {
                        radioGroup.getChildAt(subIndex).findViewById<RadioButton>(R.id.title_selectable).isChecked = false
                    }
                    (selectedRental.result as RadioButton).isChecked = true
                }
            }
        }
    }
}

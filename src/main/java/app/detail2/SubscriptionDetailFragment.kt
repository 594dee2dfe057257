/*
 * Dialog fragment that shows one subscription purchase. onCreateView inflates the layout and
 * builds a SignInBinding by hand from each required child, throwing if one is absent, and
 * onViewCreated relies on it having run because it reads the lateinit binding. onViewCreated reads
 * a SubHistory from the "sub_history" argument, fills the header, banner, dates and price lines
 * from it, and attaches click listeners for back and the button. Last, it observes the view
 * model's statusLiveData for the lifetime of the view.
 */
package app.detail2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.SignInBinding
import app.dialogs.BaseDialogFragment
import app.download.LiveDataObserver
import app.store.ModelObserver
import app.util.AppUtil
import com.bumptech.glide.ImageLoader
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.SubHistory
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel
import layouts.ToolbarRowBinding

class SubscriptionDetailFragment : BaseDialogFragment() {

    /**
     * Assigned only in onCreateView; being lateinit, reading it before that throws.
     */
    lateinit var binding: SignInBinding

    /**
     * Filled from the "sub_history" argument in onViewCreated; stays null when there are no
     * arguments, and then no labels are filled.
     */
    var subHistory: SubHistory? = null

    /**
     * Assigned in onViewCreated, so it is null until then.
     */
    var viewModel: SubscriptionViewModel? = null

    companion object {

        const val INITIAL_STATE = 0

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.f_subscription_detail, container, false)

        /* look up every required child; the id being looked up is reported if it is missing */
        var missingId = R.id.button
        // Lookups run in a fixed order, and the first null result leaves the block with missingId
        // still naming that id. Example: if banner is absent, button succeeds, missingId becomes
        // R.id.banner, that lookup fails, and the exception below names banner's resource.
        run {
            val button = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.banner
            val banner = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, missingId) ?: return@run
            missingId = R.id.priceText
            val priceText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.expiredOnText
            val expiredOnText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.gstText
            val gstText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.paidOnText
            val paidOnText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.titleText
            val titleText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.totalText
            val totalText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.faqRow
            val faqRowView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The faqRow view is wrapped by ToolbarRowBinding.bind so that onViewCreated can reach
            // its titleText and backImage.
            val faqRow = ToolbarRowBinding.bind(faqRowView)
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, missingId) ?: return@run

            val binding = SignInBinding(
                view as ConstraintLayout, button, banner, scrollView, priceText,
                expiredOnText, gstText, paidOnText, titleText, totalText, faqRow, toolbar, 4
            )
            this.binding = binding
            val root = binding.root
            // This return leaves onCreateView itself, not just the run block, so a complete lookup
            // never reaches the throw.
            return root
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        /* pulled the Serializable off the argument bundle */
        val arguments = arguments
        if (arguments != null) {
            val serializable = arguments.getSerializable("sub_history")
            // The cast is to a non-null type, so a missing "sub_history" key or a value of another
            // type throws here.
            subHistory = serializable as SubHistory
        }

        // The factory comes from the activity, but passing this makes the view model scoped to the
        // fragment.
        val viewModel = ViewModelProvider(this, requireActivity().defaultViewModelProviderFactory).get(SubscriptionViewModel::class.java)
        this.viewModel = viewModel

        /* header title and back button */
        val faqHeaderBin = binding.faqRow as ToolbarRowBinding
        (faqHeaderBin.titleText as TextView).text = getString(R.string.subscription_history)
        (faqHeaderBin.backImage as ImageView).visibility = View.VISIBLE
        (faqHeaderBin.backImage as ImageView).setOnClickListener(SubscriptionDetailClickListener(this, 0))

        /* populate every label from subHistory */
        val subHistory = subHistory
        // The field is read into a local so the null check holds for the whole block.
        if (subHistory != null) {

            val media = subHistory.media
            // If media is null, a null banner goes to ImageLoader and the title is set to null.
            ImageLoader.load(media?.banner, binding.banner as AppCompatImageView)
            (binding.titleText as TextView).text = subHistory.media?.title
            (binding.paidOnText as TextView).text = AppUtil.formatDate(subHistory.paymentCompletedOn)

            // isExpired is a nullable Boolean, and == true counts null as not expired, which hides
            // the expiry line and leaves its text unset.
            val expired = subHistory.isExpired == true
            if (expired) {
                (binding.expiredOnText as TextView).text = subHistory.expiredOn?.toLong()?.let { AppUtil.formatDate(it) }
            }
            (binding.expiredOnText as TextView).visibility = if (expired) View.VISIBLE else View.GONE

            (binding.priceText as TextView).text =
                String.format(
                    (binding.priceText as TextView).context.getString(R.string.item_price),
                    "${subHistory.currency} ${subHistory.priceDistribution?.baseAmount}"
                )

            // As with the price and total lines, the amount argument is the currency and the
            // amount joined by a space. For example, currency USD with gstAmount 18.0 gives "USD
            // 18.0", and a null priceDistribution prints "null" for the amount. The GST line shows
            // only when isGstApplicable is true; null or false hides it.
            if (subHistory.isGstApplicable == true) {
                (binding.gstText as TextView).text =
                    String.format(
                        (binding.gstText as TextView).context.getString(R.string.item_gst),
                        "${subHistory.currency} ${subHistory.priceDistribution?.gstAmount}"
                    )
                (binding.gstText as TextView).visibility = View.VISIBLE
            } else {
                (binding.gstText as TextView).visibility = View.GONE
            }

            (binding.totalText as TextView).text =
                String.format(
                    (binding.totalText as TextView).context.getString(R.string.amount_with_tax),
                    "${subHistory.currency} ${subHistory.priceDistribution?.totalAmount}"
                )

            (binding.button as Button).setOnClickListener(SubscriptionDetailClickListener(this, 1))

        }

        /* observe the view model's live data */
        val statusLiveData = viewModel.statusLiveData
        // The observer is tied to viewLifecycleOwner, so it stops with the view, and a recreated
        // view registers a fresh one; a null statusLiveData means nothing is observed.
        if (statusLiveData != null) {
            val onObserve = ModelObserver(this, 3)
            statusLiveData.observe(viewLifecycleOwner, LiveDataObserver(7, onObserve))
        }
    }


}

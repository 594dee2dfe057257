/*
 * Shows one announcement on the drm_download layout, whose child views are bound by hand into a
 * DrmDownloadBinding. onCreateView must run first, because it sets the lateinit binding that
 * onViewCreated and onResume both read. onViewCreated reads a serialized Result from the arguments
 * and fills the title and short description. It shows the action button only when a call-of-action
 * is present. onResume writes the download hint into the body view of the nested FaqRowBinding.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.appbar.AppBarLayout
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.Result

import app.binding.FaqRowBinding
import app.databinding.DrmDownloadBinding
import app.base.BaseFragment

class AnnouncementDetailFragment : BaseFragment() {

    /**
     * Stays null unless the arguments are present, and while null the text views keep their layout
     * text.
     */
    var announcement: Result? = null

    /**
     * Reading this before onCreateView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DrmDownloadBinding

    fun getBinding(): DrmDownloadBinding {
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.drm_download, container, false)

        // look up every required child view; the first missing one is reported by its id
        var id = R.id.titleView
        // `id` is updated before each lookup, so a `return@run` leaves it holding the id of the
        // missing view. When every view is found, the return inside the block exits onCreateView
        // and the throw below is never reached.
        run {
            val titleView = view.findViewById<TextView>(id) ?: return@run
            id = R.id.durationView
            val durationView = view.findViewById<TextView>(id) ?: return@run
            id = R.id.appBarLayout
            val appBar = view.findViewById<AppBarLayout>(id) ?: return@run
            id = R.id.btRetry
            val retryButton = view.findViewById<Button>(id) ?: return@run
            id = R.id.backButtonView
            val backButtonView = view.findViewById<ImageView>(id) ?: return@run
            id = R.id.linear_layout
            val linearLayout = view.findViewById<LinearLayout>(id) ?: return@run
            id = R.id.contentView
            val contentView = view.findViewById<View>(id) ?: return@run

            // The nested layout is wrapped as a FaqRowBinding, and onResume later reaches its
            // bodyView through `payload`.
            val contentBinding = FaqRowBinding.bind(contentView)

            id = R.id.toolbar
            val toolbar = view.findViewById<Toolbar>(id) ?: return@run
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            binding = DrmDownloadBinding(
                view as ConstraintLayout,
                titleView, durationView, appBar, retryButton, backButtonView, linearLayout, contentBinding, toolbar
            )

            return binding.getRoot()
        }
        // getResourceName turns the numeric id into its "package:type/name" form, so the message
        // names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        // The body text is set again on every resume, replacing whatever it held before.
        super.onResume()
        ((binding.payload as FaqRowBinding).bodyView as TextView).text = getString(R.string.tap_on_something_to_download)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back returns to the notifications list this detail replaced.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { parentFragmentManager.popBackStack() }

        // Get the passed data
        arguments?.let {
            // The key "announcement_result" must match the one used when the arguments bundle was
            // built.
            announcement = it.getSerializable("announcement_result") as Result
        }
        announcement?.let {

            (binding.primary as TextView).text = it.title
            (binding.secondary as TextView).text = it.shortDescription
            val callOfAction: String? = it.callOfAction
            // A null or empty call-of-action leaves the button at whatever visibility the layout
            // gives it.
            if (!callOfAction.isNullOrEmpty()) {
                (binding.subject as Button).visibility = View.VISIBLE
                (binding.subject as Button).text = it.actionLabel
                (binding.subject as Button).setOnClickListener {
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

/*
 * Shows a list of FAQ entries passed in through fragment arguments. onCreateView inflates the list
 * layout and builds the binding around its root and recycler. onViewCreated then reads the
 * serialized response and attaches a ContentAdapter, so it relies on the binding already being
 * set.
 */
package app.faq

import app.adapter.ContentAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.Faq
import com.selvoto.talkiesapp.model.FaqResponseModel
import databinding.ActivityWebViewBinding

class FaqFragment:BaseFragment() {
    lateinit var binding: ActivityWebViewBinding
    var data: FaqResponseModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.faq_list, container, false)
        // A layout without this recycler fails right away, with an error naming the missing
        // resource.
        val faqList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.faq_recycler)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.faq_recycler))
        // The cast assumes the layout's root is a LinearLayout.
        val root = view as LinearLayout
        binding = ActivityWebViewBinding(root, faqList, 6)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // When arguments exist, this key must hold a FaqResponseModel, or the cast throws.
            data = it.getSerializable("faq_response") as FaqResponseModel
        }
        // Without arguments, data stays null and the list gets no adapter.
        data?.let { faqResponse ->
            val adapter = ContentAdapter(2, faqResponse.faqs as ArrayList<Faq>)
            (binding.faqList as RecyclerView).adapter = adapter
        }

    }
}

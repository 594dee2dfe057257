/*
 * Inflates the watchlist layout and wraps its recycler, progress bar and empty-state text in a
 * ListStateBinding. It then attaches a MultiTypeAdapter that keeps this fragment as its source,
 * which is how a tapped row reaches the hosting WatchlistCallback. Both fields stay null until
 * onCreateView runs.
 */
package app.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.base.BaseFragment
import app.databinding.ListStateBinding
import com.selvoto.talkiesapp.R

/**
 * The watchlist: a list of the saved items (adapter kind 2), filled by ContentListHandler; a click
 * opens the item through ItemClickListener.
 */
class WatchlistFragment : BaseFragment(), WatchlistCallback {
    var binding: ListStateBinding? = null
    var adapter: MultiTypeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is cast to ConstraintLayout, so the watchlist layout's top element must be one
        // or this throws.
        val view = inflater.inflate(R.layout.watchlist, container, false) as ConstraintLayout
        val listBinding = ListStateBinding(view, view.findViewById<RecyclerView>(R.id.watchlist_recycler),
            view.findViewById<ProgressBar>(R.id.watchlist_progress), view.findViewById<TextView>(R.id.watchlist_empty))
        binding = listBinding
        adapter = MultiTypeAdapter(2).also {
            // The source is set before the adapter is handed to the recycler, so it is already in
            // place when the first rows are bound.
            it.source = this
            listBinding.recyclerView.adapter = it
        }
        return view
    }
}

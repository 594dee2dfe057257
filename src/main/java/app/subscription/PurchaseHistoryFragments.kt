package app.subscription

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.util.AppUtil
import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

/**
 * Base of the three "My purchase" tabs: inflates the history layout, asks the server for the
 * purchases of [rentalType] and hands the reply (errorLiveData) and the failure (statusLiveData)
 * to the tab's callback.
 */
abstract class PurchaseHistoryFragment(private val rentalType: String, private val autoRenewal: Boolean) : BaseFragment() {
    lateinit var binding: PurchaseHistoryBinding

    abstract fun callback(kind: Int): (Any?) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PurchaseHistoryBinding.inflate(inflater, container, false)
        binding.historyRecycler.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tab keeps its own view model, built by the activity's Hilt factory.
        val viewModel = ViewModelProvider(this, requireActivity().defaultViewModelProviderFactory)[SubscriptionViewModel::class.java]
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer(callback(0)))
        viewModel.statusLiveData.observe(viewLifecycleOwner, Observer(callback(1)))
        baseActivity?.let { AppUtil.showProgressDialog(it) }
        viewModel.startSubscription(rentalType, autoRenewal)
    }
}

/** Active subscriptions, with a button to the plans when there are none. */
class SubscriptionPurchaseFragment : PurchaseHistoryFragment("subscription", true) {
    override fun callback(kind: Int): (Any?) -> Unit = SubscriptionCallback(this, kind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { startActivity(Intent(requireContext(), SubscriptionActivity::class.java)) }
    }
}

/** Past subscriptions. */
class StandAloneSubscriptionFragment : PurchaseHistoryFragment("subscription", false) {
    override fun callback(kind: Int): (Any?) -> Unit = SubscriptionHistoryCallback(this, kind)
}

/** Past rentals. */
class DefaultSubscriptionFragment : PurchaseHistoryFragment("rental", false) {
    override fun callback(kind: Int): (Any?) -> Unit = SubscriptionHistoryHandler(this, kind)
}

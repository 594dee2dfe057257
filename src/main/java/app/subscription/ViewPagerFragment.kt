package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selvoto.talkiesapp.R

/**
 * "My purchase": tabs for the active subscriptions, the subscription history and the rental
 * history.
 */
class ViewPagerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_purchase, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.purchase_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 3
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> SubscriptionPurchaseFragment()
                1 -> StandAloneSubscriptionFragment()
                else -> DefaultSubscriptionFragment()
            }
        }
        val titles = intArrayOf(R.string.active_plans, R.string.subscriptions, R.string.rentals)
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.purchase_tabs), pager) { tab, position ->
            tab.setText(titles[position])
        }.attach()
    }
}

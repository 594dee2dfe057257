/*
 * Hosts the main screen: a bottom navigation bar and a toolbar whose items swap child screens into
 * one container through the child fragment manager. onCreate fetches the Firebase messaging token
 * and, on success, sends it through updateFirebaseTokenCoroutine on the sign-in view model's scope
 * and the IO dispatcher. onCreateView builds the binding by hand from the inflated layout, failing
 * at once when a required child is missing, and registers this fragment as the MainActivity's
 * current fragment. onViewCreated then wires navigation and shows the home pager when the
 * container is empty.
 */
package app.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.coroutines.updateFirebaseTokenCoroutine
import layouts.ToolbarRowBinding
import app.home.HomeFragment
import app.home.HomePagerFragment
import app.adapter2.DownloadsFragment
import app.search.SearchFragment
import app.settings.SettingsFragment
import app.ui.AnnouncementsFragment
import app.ui.HomeTabsFragment
import app.ui.NotificationsFragment
import com.google.android.material.navigation.NavigationBarView
import binding.MainOrForceUpdateBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.view.main.MainActivity
import com.selvoto.talkiesapp.viewmodel.MainViewModel
import com.selvoto.talkiesapp.viewmodel.SignInViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainFragment : BaseMainFragment() {

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Scoped to this fragment by viewModels(); its viewModelScope runs the token upload.
     */
    private val signInViewModel: SignInViewModel by viewModels()

    /**
     * Replaces whatever child is in the container and records the step on the back stack under the
     * new screen's class name, so Back returns to the previous child screen; the tag given to the
     * child is this fragment's own tag.
     */
    fun showFragment(baseFragment: BaseFragment) {
        val childTransaction = childFragmentManager.beginTransaction()
        childTransaction.replace(R.id.flCategoryFragment, baseFragment, tag)
        childTransaction.addToBackStack(baseFragment::class.simpleName)
        // commit() only schedules the transaction, so the new child is not in the container until
        // the manager runs it.
        childTransaction.commit()
    }

    /**
     * Set in onCreateView only after every required view has been found.
     */
    var binding: MainOrForceUpdateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // A failed token fetch is only logged; no upload is tried then.
                Log.w("MainFragment", "Fetching FCM registration token failed", task.exception)
            } else {
                // Sent for the signed-in account; onNewToken runs at first start, before sign-in.
                signInViewModel.viewModelScope.launch(Dispatchers.IO) { updateFirebaseTokenCoroutine(signInViewModel, task.result) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, so the caller attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.bottom_navigation
        val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(view, missingId)
        if (bottomNavigation != null) {
            missingId = R.id.flCategoryFragment
            val categoryContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
            if (categoryContainer != null) {
                missingId = R.id.faqRow
                val rowView = ViewBindings.findChildViewById<View>(view, missingId)
                if (rowView != null) {
                    val faqRow = ToolbarRowBinding.bind(rowView)
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, missingId)
                    if (toolbar != null) {
                        binding = MainOrForceUpdateBinding(
                            view as ConstraintLayout,
                            bottomNavigation,
                            categoryContainer,
                            faqRow,
                            toolbar,
                            4
                        )
                        // The current fragment is set only on a successful bind with a host
                        // present; a host that is not a MainActivity makes this cast throw.
                        val host = activityHost
                        if (host != null) {
                            (host as MainActivity).currentFragment = this
                        }
                        return binding?.root
                    }
                }
            }
        }
        // missingId holds the id of the lookup that failed, e.g. a layout without R.id.toolbar
        // reports the toolbar's resource name after the first three lookups pass.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activityViewModel: MainViewModel = ViewModelProvider(this).get(
            MainViewModel::class.java
        )

        binding?.let {
            // Each bottom item and each toolbar item shows its screen. Returning true for every item still marks a
            // bottom item selected.
            val onItemSelected = NavigationBarView.OnItemSelectedListener { navBar->
                when (navBar.itemId) {
                    R.id.navigation_home -> {
                        val frag = HomePagerFragment()
                        showFragment(frag)
                    }
                    R.id.navigation_search -> showFragment(SearchFragment())
                    R.id.navigation_releases -> showFragment(HomeTabsFragment())
                    R.id.navigation_downloads -> showFragment(DownloadsFragment())
                    R.id.navigation_settings -> showFragment(SettingsFragment())
                    R.id.navigation_notifications -> showFragment(NotificationsFragment())
                    R.id.navigation_announcements -> showFragment(AnnouncementsFragment())
                }
                // Ids with no branch above, such as other toolbar items, change nothing yet still
                // return true.
                true
            }
            it.bottomNavigation?.setOnItemSelectedListener(onItemSelected)
            it.toolbar?.inflateMenu(R.menu.main_toolbar)
            // The toolbar reuses the same listener, so a toolbar item with a navigation id opens
            // the same screen as the bottom item.
            it.toolbar?.setOnMenuItemClickListener(onItemSelected::onNavigationItemSelected)
        }
        // The home is shown on the first view only; a view made again (after a screen that replaced this one) keeps
        // the screen that was shown.
        if (childFragmentManager.findFragmentById(R.id.flCategoryFragment) == null) {
            showFragment(HomePagerFragment())
        }
    }


}

/*
 * Picks what Back does from the main screen's live state: whether the current fragment is a
 * resumed MainFragment, which fragment fills its category container and which bottom tab is
 * selected. Because it is constructed with true, it is enabled from the start.
 */
package androidx.fragment.app

import androidx.activity.OnBackPressedCallback
import app.main.MainFragment
import app.store.SwitchLambda
import app.ui.AnnouncementsFragment
import app.ui.NotificationsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.view.main.MainActivity

/**
 * Back on the main screen: on a screen opened from the toolbar it returns to the screen that one was opened over
 * (decided here: a fragment's own callback ranks below this one once the activity has stopped and started again);
 * elsewhere away from the home tab it returns to home; on home it finishes the activity.
 * On the other screens the default back (the fragment back stack, then finish) runs.
 */
class MainBackCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // A MainFragment that is not resumed counts as absent, so Back then takes the default
        // path.
        val main = (activity.currentFragment as? MainFragment)?.takeIf { it.isResumed }
        val navigation = main?.binding?.bottomNavigation as BottomNavigationView?
        val shown = main?.childFragmentManager?.findFragmentById(R.id.flCategoryFragment)
        if (shown is NotificationsFragment || shown is AnnouncementsFragment) {
            // Pops the container's own manager, the MainFragment's child manager, so the screen
            // beneath is shown again.
            shown.parentFragmentManager.popBackStack()
        } else if (navigation != null && navigation.selectedItemId != R.id.navigation_home) {
            SwitchLambda(activity, 5).invoke()
        } else if (navigation != null) {
            // On the home tab Back leaves the app, rather than popping the main screen off the back stack.
            activity.finish()
        } else {
            // Disabled for one dispatch, so the default back runs.
            isEnabled = false
            // Without the disable above, the dispatcher would call this callback again;
            // re-enabling afterwards keeps later Back presses coming here.
            activity.onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }
}

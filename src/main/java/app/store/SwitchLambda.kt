/*
 * Bundles several unrelated no-argument callbacks in one class, choosing the behaviour by
 * caseIndex and casting target to the type that case expects. The cases claim a DataStore file,
 * fetch a SavedStateHandlesHolder view model, inflate two player layouts into bindings, release a
 * player, dismiss a snackbar and select home navigation, read a lazily produced ViewModelStore,
 * and map certificates. If target has the wrong type for the index, the cast throws
 * ClassCastException.
 */
package app.store

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.SavedStateHandlesHolderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.SavedStateHandlesHolder
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import app.config2.AppConfig
import app.databinding.PlayerActivityBinding
import app.databinding.VideoControlsBinding
import app.main.MainFragment
import app.net.CertificateHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.player.PlayerActivity
import com.selvoto.talkiesapp.player.VideoPlayerActivity
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity
import com.selvoto.talkiesapp.view.main.MainActivity
import java.io.File
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

/**
 * caseIndex values 0 through 6 each pick a case; any other value, including a negative one, falls
 * through to the certificate branch.
 */
class SwitchLambda(val target: Any, val caseIndex: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // Only one DataStore may be active for a given file.
                val fileProducer = (target as DataStoreState<*>).fileProducer
                val file = fileProducer() as File
                val absolutePath = file.absolutePath
                // The check and the add run under one lock, so two callers cannot both see the
                // path as absent and both claim it.
                synchronized(DataStoreState.activeFilesLock) {
                    val activeFiles = DataStoreState.activeFiles
                    // Paths are compared as absolute strings, and nothing here removes the path,
                    // so a second call for the same file throws.
                    if (activeFiles.contains(absolutePath)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                                .toString()
                        )
                    } else {
                        activeFiles.add(absolutePath)
                    }
                }
                return file
            }
            1 -> {
                val owner = target as ViewModelStoreOwner
                // The fixed key makes every call on the same owner return the same holder from its
                // ViewModelStore; the factory runs only when no holder is stored yet.
                return ViewModelProvider(owner, SavedStateHandlesHolderFactory(0)).get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesHolder::class.java)
            }
            2 -> {
                val activity = target as PlayerActivity
                val view = activity.layoutInflater.inflate(R.layout.player_activity, null, false)
                // Tracks the first required view that is missing.
                var missingId = R.id.primary_action
                // A failed lookup leaves run early with missingId naming that view, and all nine
                // lookups must succeed before the binding is returned. Some views are checked only
                // for presence and are not passed to the binding.
                run {
                    val firstButton = ViewBindings.findChildViewById<Button>(view, R.id.primary_action) ?: return@run
                    missingId = R.id.player_controls_row
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.player_controls_row) ?: return@run
                    missingId = R.id.secondary_action
                    val secondButton = ViewBindings.findChildViewById<Button>(view, R.id.secondary_action) ?: return@run
                    missingId = R.id.player_frame
                    ViewBindings.findChildViewById<FrameLayout>(view, R.id.player_frame) ?: return@run
                    missingId = R.id.player_view
                    val playerView = ViewBindings.findChildViewById<PlayerView>(view, R.id.player_view) ?: return@run
                    missingId = R.id.title_view
                    ViewBindings.findChildViewById<TextView>(view, R.id.title_view) ?: return@run
                    missingId = R.id.up_next_card
                    val layout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.up_next_card) ?: return@run
                    missingId = R.id.up_next_title
                    val textView = ViewBindings.findChildViewById<TextView>(view, R.id.up_next_title) ?: return@run
                    missingId = R.id.episode_banner
                    ViewBindings.findChildViewById<ImageView>(view, R.id.episode_banner) ?: return@run
                    // The root is cast to RelativeLayout, so a layout with any other root type
                    // throws ClassCastException here.
                    return PlayerActivityBinding(firstButton, secondButton, view as RelativeLayout, layout, textView, playerView)
                }
                // This line is reached only after an early exit from run. For example, if
                // player_frame is absent, missingId was set just before that lookup, so the
                // message names player_frame.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                val player = target as VideoPlayerActivity
                val view = player.layoutInflater.inflate(R.layout.activity_video_player, null, false)
                // Tracks the first required view that is missing.
                var missingId = R.id.primary_action
                // The checks match case 2 but use another layout, and the player view is looked up
                // last under video_player_view.
                run {
                    val firstButton = ViewBindings.findChildViewById<Button>(view, R.id.primary_action) ?: return@run
                    missingId = R.id.player_controls_row
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.player_controls_row) ?: return@run
                    missingId = R.id.secondary_action
                    val secondButton = ViewBindings.findChildViewById<Button>(view, R.id.secondary_action) ?: return@run
                    missingId = R.id.player_frame
                    ViewBindings.findChildViewById<FrameLayout>(view, R.id.player_frame) ?: return@run
                    missingId = R.id.title_view
                    ViewBindings.findChildViewById<TextView>(view, R.id.title_view) ?: return@run
                    missingId = R.id.up_next_card
                    val layout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.up_next_card) ?: return@run
                    missingId = R.id.up_next_title
                    val textView = ViewBindings.findChildViewById<TextView>(view, R.id.up_next_title) ?: return@run
                    missingId = R.id.episode_banner
                    ViewBindings.findChildViewById<ImageView>(view, R.id.episode_banner) ?: return@run
                    missingId = R.id.video_player_view
                    val playerView = ViewBindings.findChildViewById<PlayerView>(view, R.id.video_player_view) ?: return@run
                    return VideoControlsBinding(firstButton, secondButton, view as RelativeLayout, layout, textView, playerView)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            4 -> {
                val activity = target as ContentDetailActivity
                val value = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE
                // Unit is returned so this side-effect-only case still fits the () -> Any
                // signature.
                activity.releasePlayer()
                return Unit
            }
            5 -> {
                val activity = target as MainActivity
                val task = AppConfig.noInternetSnackbar
                // A null snackbar skips the dismiss, and the shared reference is cleared either
                // way.
                task?.dismiss()
                AppConfig.noInternetSnackbar = null
                val fm = activity.currentFragment
                // The selection changes only when the current fragment is a MainFragment with a
                // non-null binding; otherwise navigation is left as it is.
                if (fm is MainFragment) {
                    // Switch the bottom navigation to the item unless it is already selected.
                    val binding = fm.binding
                    if ((binding?.bottomNavigation as BottomNavigationView?)?.selectedItemId != R.id.navigation_home) {
                        (fm.binding?.bottomNavigation as BottomNavigationView?)?.selectedItemId = R.id.navigation_home
                    }
                }
                return Unit
            }
            6 -> {
                val lazyOwner = target as Lazy<*>
                // The first read of value runs the lazy initializer, and the object it produces
                // must be a ViewModelStoreOwner for the cast to succeed.
                val owner = lazyOwner.value as ViewModelStoreOwner
                return owner.viewModelStore
            }
            else -> {
                val certSrc = target as CertificateHolder
                // The !! throws NullPointerException when no certificate source is set. Each
                // element is cast one by one, so any entry that is not an X509Certificate throws
                // ClassCastException, and an empty source gives an empty list.
                val list = certSrc.certificateSource!!.certificates() as Iterable<*>
                return list.map { it as X509Certificate }
            }
        }
    }
}

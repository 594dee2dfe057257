package app.store

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.U_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.X_2
import androidx.media3.ui.PlayerView
import app.config2.AppConfig
import app.databinding.PlayerActivityBinding
import app.databinding.VideoControlsBinding
import app.main.MainFragment
import app.net.CertificateHolder
import shared.Checks as Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvoto.talkiesapp.player.PlayerActivity
import com.selvoto.talkiesapp.player.VideoPlayerActivity
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity
import com.selvoto.talkiesapp.view.main.MainActivity
import java.io.File
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

/**
 * Dispatches on caseIndex; target must be the type its case casts to, and any index outside 0 to 6
 * takes the certificate case.
 */
class SwitchLambda(val target: Any, val caseIndex: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // Only one DataStore may be active for a given file.
                val fileProducer = (target as DataStoreState<*>).fileProducer
                // Paths are compared in absolute form, so two File objects naming the same file
                // collide.
                val file = fileProducer() as File
                val absolutePath = file.absolutePath
                // Check and add run under one lock, so two callers cannot both register the same
                // path.
                synchronized(DataStoreState.activeFilesLock) {
                    val activeFiles = DataStoreState.activeFiles
                    // A second call for a path throws until that path is removed from activeFiles.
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
                return ViewModelProvider(owner, U_2(0)).get("androidx.lifecycle.internal.SavedStateHandlesVM", X_2::class.java)
            }
            2 -> {
                val activity = target as PlayerActivity
                val view = activity.layoutInflater.inflate(2131558642, null, false)
                // Tracks the first required view that is missing.
                var missingId = 2131362034
                // Any missing view leaves the run block with missingId naming it; when all are
                // found, invoke returns directly from inside.
                run {
                    val firstButton = Utils.findChildViewById(2131362034, view) as Button? ?: return@run
                    // Set before each lookup, so the exception names the view that was actually
                    // missing.
                    missingId = 2131362369
                    Utils.findChildViewById(2131362369, view) as LinearLayout? ?: return@run
                    missingId = 2131362556
                    val secondButton = Utils.findChildViewById(2131362556, view) as Button? ?: return@run
                    missingId = 2131362631
                    Utils.findChildViewById(2131362631, view) as FrameLayout? ?: return@run
                    missingId = 2131362632
                    val playerView = Utils.findChildViewById(2131362632, view) as PlayerView? ?: return@run
                    missingId = 2131362951
                    Utils.findChildViewById(2131362951, view) as TextView? ?: return@run
                    missingId = 2131362967
                    val layout = Utils.findChildViewById(2131362967, view) as RelativeLayout? ?: return@run
                    missingId = 2131362968
                    val textView = Utils.findChildViewById(2131362968, view) as TextView? ?: return@run
                    missingId = 2131362969
                    Utils.findChildViewById(2131362969, view) as ImageView? ?: return@run
                    // Some views are looked up only to prove they exist and are not passed to the
                    // binding.
                    return PlayerActivityBinding(firstButton, secondButton, view as RelativeLayout, layout, textView, playerView)
                }
                // getResourceName throws its own exception if the ID has no resource name.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                val player = target as VideoPlayerActivity
                val view = player.layoutInflater.inflate(2131558434, null, false)
                // Tracks the first required view that is missing.
                var missingId = 2131362034
                run {
                    // Same checks as the player case, except the PlayerView is looked up last
                    // under a different ID.
                    val firstButton = Utils.findChildViewById(2131362034, view) as Button? ?: return@run
                    missingId = 2131362369
                    Utils.findChildViewById(2131362369, view) as LinearLayout? ?: return@run
                    missingId = 2131362556
                    val secondButton = Utils.findChildViewById(2131362556, view) as Button? ?: return@run
                    missingId = 2131362631
                    Utils.findChildViewById(2131362631, view) as FrameLayout? ?: return@run
                    missingId = 2131362951
                    Utils.findChildViewById(2131362951, view) as TextView? ?: return@run
                    missingId = 2131362967
                    val layout = Utils.findChildViewById(2131362967, view) as RelativeLayout? ?: return@run
                    missingId = 2131362968
                    val textView = Utils.findChildViewById(2131362968, view) as TextView? ?: return@run
                    missingId = 2131362969
                    Utils.findChildViewById(2131362969, view) as ImageView? ?: return@run
                    missingId = 2131362972
                    val playerView = Utils.findChildViewById(2131362972, view) as PlayerView? ?: return@run
                    return VideoControlsBinding(firstButton, secondButton, view as RelativeLayout, layout, textView, playerView)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            4 -> {
                val activity = target as ContentDetailActivity
                val value = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE
                activity.releasePlayer()
                return Unit
            }
            5 -> {
                val activity = target as MainActivity
                val task = AppConfig.noInternetSnackbar
                // The pending task is cancelled and cleared before the tab switch, so a later read
                // sees none.
                task?.dismiss()
                AppConfig.noInternetSnackbar = null
                val fm = activity.currentFragment
                if (fm is MainFragment) {
                    // Switch the bottom navigation to the item unless it is already selected.
                    val binding = fm.binding
                    // Assigning only on change avoids re-running selection for the item already
                    // shown.
                    if ((binding?.bottomNavigation as BottomNavigationView?)?.selectedItemId != 2131361934) {
                        (fm.binding?.bottomNavigation as BottomNavigationView?)?.selectedItemId = 2131361934
                    }
                }
                return Unit
            }
            6 -> {
                val lazyOwner = target as Lazy<*>
                // Reading value forces the lazy owner to be created on the first call.
                val owner = lazyOwner.value as ViewModelStoreOwner
                return owner.viewModelStore
            }
            else -> {
                val certSrc = target as CertificateHolder
                // Throws if certificateSource is null, or if any entry is not an X509Certificate.
                val list = certSrc.certificateSource!!.certificates() as Iterable<*>
                return list.map { it as X509Certificate }
            }
        }
    }
}

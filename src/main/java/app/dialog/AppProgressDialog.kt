/*
 * Builds its view in code with no layout resource: one ProgressBar inside a FrameLayout, both made
 * on the inflater's context so they take the dialog's theme.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * The app's blocking progress dialog: a spinning progress bar, shown and dismissed by AppUtil.
 */
class AppProgressDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.addView(ProgressBar(inflater.context))
        return frame
    }
}

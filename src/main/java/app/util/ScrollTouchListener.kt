package app.util

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView

/**
 * Touch listener of the detail screen's scroll view: once the header has scrolled out of sight,
 * onHeaderHidden runs (it stops the trailer). The touch is never consumed.
 */
class ScrollTouchListener(
    private val scrollView: NestedScrollView,
    private val rect: Rect,
    private val header: RelativeLayout,
    private val onHeaderHidden: () -> Any
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        scrollView.getHitRect(rect)
        if (!header.getLocalVisibleRect(rect)) {
            onHeaderHidden()
        }
        return false
    }
}

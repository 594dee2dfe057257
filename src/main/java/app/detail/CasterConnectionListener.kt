/*
 * Relays cast session changes to the detail activity. Both events call the same updatePlayButton,
 * so the activity refreshes without being told which one happened.
 */
package app.detail

import app.cast.OnConnectChangeListener
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity

// Refreshes the detail screen's play state when a cast session starts or ends.
class CasterConnectionListener(val activity: ContentDetailActivity) : OnConnectChangeListener {
    override fun onConnected() {
        activity.updatePlayButton()
    }

    override fun onDisconnected() {
        activity.updatePlayButton()
    }
}

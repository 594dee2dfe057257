/*
 * The activity is typed as Activity so the same class can serve both players. Only kind 0 casts it
 * to VideoPlayerActivity, so that kind on any other activity throws ClassCastException.
 */
package playback

import android.app.Activity
import android.widget.Toast
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.player.VideoPlayerActivity

/**
 * Observer bodies of the players: kind 0 keeps VideoPlayerActivity's loaded next episode, any other
 * kind shows the server's refusal to play (a 400 with a code) and closes the player (either one).
 */
class PlayerDataCallback(private val activity: Activity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            (activity as VideoPlayerActivity).currentEpisode = value as ContentDetailModel?
        } else {
            // A null response still shows the toast and still closes the player, because finish
            // does not depend on the value.
            val response = value as BaseResponse?
            Toast.makeText(activity, response?.detail, Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}

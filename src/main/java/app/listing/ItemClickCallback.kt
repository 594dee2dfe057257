/*
 * Lets a list pass a tapped item and its view to the screen that opens it.
 */
package app.listing

import android.view.View
import com.selvoto.talkiesapp.model.ContentItemModel

/**
 * Receives a click on a content poster, with the poster as the shared element.
 */
interface ItemClickCallback {
    fun onItemClick(item: ContentItemModel, view: View)
}

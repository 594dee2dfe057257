/*
 * Callback the host of ContentDetailDialog implements to receive a selected item.
 */
package app.detail2;

import com.selvoto.talkiesapp.model.ContentItemModel;

public interface ContentItemListener {
    void onContentItemSelected(ContentItemModel contentItem);
}

/*
 * Handles a tap on one content card: it builds scene-transition options from the card's thumbnail
 * and opens the item through UserSessionUtils.openContent with the adapter's activity and
 * sourceName. Type 0 reads the holder as a BannerViewHolder and every other type as a
 * PortraitViewHolder, so a type that does not match the holder fails with ClassCastException.
 */
package app.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.talkiesapp.model.ContentItemModel;

import app.config2.UserSessionUtils;
import app.util.AppUtil;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Set by ContentAdapter to match the holder class: 0 for banner, 1 for portrait.
     */
    public final int type;
    public final ContentAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final ContentItemModel item;

    public ItemClickListener(ContentAdapter adapter, RecyclerView.ViewHolder holder, ContentItemModel item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ContentItemModel model = this.item;
        RecyclerView.ViewHolder holder = this.holder;
        ContentAdapter contentAdapter = this.adapter;
        switch (type) {
            case 0:
                AppCompatImageView appCompatImageView = ((BannerViewHolder) holder).binding.imageView;
                ActivityOptionsCompat transitionActivityOptions =
                        AppUtil.makeSceneTransitionOptions(contentAdapter.activity, appCompatImageView);
                UserSessionUtils.openContent(contentAdapter.activity, model, transitionActivityOptions, false, contentAdapter.sourceName);
                return;
            default:
                AppCompatImageView appCompatImageView2 = ((PortraitViewHolder) holder).binding.imageView;
                ActivityOptionsCompat transitionActivityOptions2 =
                        AppUtil.makeSceneTransitionOptions(contentAdapter.activity, appCompatImageView2);
                UserSessionUtils.openContent(contentAdapter.activity, model, transitionActivityOptions2, false, contentAdapter.sourceName);
                return;
        }
    }
}

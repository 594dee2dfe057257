/*
 * Implements ViewBinding by hand: every view arrives through the constructor and is stored in a
 * final field, so the object never changes after construction. The alias fields are plain second
 * references to the same objects, not copies or wrappers. Setting text, visibility or a listener
 * through one name therefore shows under every other name for that view. Changing which argument
 * feeds a field moves all of its aliases with it.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selvoto.talkiesapp.R;

import layouts.ToolbarRowBinding;

/**
 * View binding of layout content_detail, built by ContentDetailActivity from its looked-up views.
 * castList, pager, rootView and upNextImage/nextBanner are the same views as recyclerView,
 * viewPager, rootLayout and iconImage; includesMediaView is the Play view (play_layout), found here.
 */
public final class ContentDetailBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout rootView;
    public final ImageView bannerImage;
    public final TextView downloadButton;
    public final TextView playButton;
    public final TextView actionText;
    public final TextView secondActionText;
    public final TextView watchlistButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final ViewPager2 pager;
    public final PlayerView playerView;
    public final ImageView posterImage;
    public final MediaRouteButton mediaRouteButton;
    public final NestedScrollView scrollView;
    public final LinearLayout linearContainer;
    public final RelativeLayout relativeContainer;
    public final TextView labelText;
    public final RecyclerView recyclerView;
    public final RecyclerView castList;
    public final TextView infoText;
    public final TextView subInfoText;
    public final TextView rentalTimeText;
    public final TextView extraInfoText;
    public final TextView footerText;
    public final ToolbarRowBinding toolbarLayout;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView upNextImage;
    public final AppCompatImageView nextBanner;
    public final LinearLayout bottomLayout;
    public final RelativeLayout headerLayout;
    public final LinearLayout actionsLayout;
    // Names ContentDetailBinder reads for the same views.
    public final LinearLayout contentContainer;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView viewCountText;
    public final RelativeLayout rentalContainer;
    public final TextView rentalText;
    public final ImageView rentalIcon;
    public final TextView trailerButton;
    public final MediaRouteButton castButton;
    public final TextView subtitleText;
    public final TextView markerView;
    public final LinearLayout includesMediaView;
    public final LinearLayout nextContainer;

    /**
     * The constructor takes 27 arguments in a fixed order, and the caller's lookups must match
     * that order exactly. Neighbouring parameters share types, for example the long runs of
     * TextView and LinearLayout, so a swapped pair compiles without error and only shows at
     * runtime.
     */
    public ContentDetailBinding(ConstraintLayout rootLayout, ImageView bannerImage, TextView downloadButton,
            TextView playButton, TextView actionText, TextView secondActionText, TextView watchlistButton,
            TabLayout tabLayout, ViewPager2 viewPager, PlayerView playerView, ImageView posterImage,
            MediaRouteButton mediaRouteButton, NestedScrollView scrollView, LinearLayout linearContainer,
            RelativeLayout relativeContainer, TextView labelText, RecyclerView recyclerView, TextView infoText,
            TextView subInfoText, TextView rentalTimeText, TextView extraInfoText, TextView footerText,
            ToolbarRowBinding toolbarLayout, AppCompatImageView iconImage, LinearLayout bottomLayout,
            RelativeLayout headerLayout, LinearLayout actionsLayout) {
        this.rootLayout = rootLayout;
        this.rootView = rootLayout;
        this.bannerImage = bannerImage;
        this.downloadButton = downloadButton;
        this.playButton = playButton;
        this.actionText = actionText;
        this.secondActionText = secondActionText;
        this.watchlistButton = watchlistButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.pager = viewPager;
        this.playerView = playerView;
        this.posterImage = posterImage;
        this.mediaRouteButton = mediaRouteButton;
        this.scrollView = scrollView;
        this.linearContainer = linearContainer;
        this.relativeContainer = relativeContainer;
        this.labelText = labelText;
        this.recyclerView = recyclerView;
        this.castList = recyclerView;
        this.infoText = infoText;
        this.subInfoText = subInfoText;
        this.rentalTimeText = rentalTimeText;
        this.extraInfoText = extraInfoText;
        this.footerText = footerText;
        this.toolbarLayout = toolbarLayout;
        this.iconImage = iconImage;
        this.upNextImage = iconImage;
        this.nextBanner = iconImage;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.actionsLayout = actionsLayout;
        // From here on, each field is another name for a view stored above. contentContainer is
        // linearContainer and rentalContainer is relativeContainer. titleText is infoText,
        // descriptionText is subInfoText, viewCountText is extraInfoText, rentalText is labelText
        // and subtitleText is footerText.
        this.contentContainer = linearContainer;
        this.titleText = infoText;
        this.descriptionText = subInfoText;
        this.viewCountText = extraInfoText;
        this.rentalContainer = relativeContainer;
        this.rentalText = labelText;
        // rentalIcon is the view passed as posterImage, so an image set through either name shows
        // in both.
        this.rentalIcon = posterImage;
        // trailerButton shares actionText and markerView shares secondActionText, and castButton
        // is the same MediaRouteButton as mediaRouteButton.
        this.trailerButton = actionText;
        this.castButton = mediaRouteButton;
        this.subtitleText = footerText;
        this.markerView = secondActionText;
        // This is the only lookup in the class, and it searches the whole tree under rootLayout.
        // If the layout has no play_layout view the field is null, and if that view is not a
        // LinearLayout the assignment throws ClassCastException.
        this.includesMediaView = rootLayout.findViewById(R.id.play_layout);
        // nextContainer is the same view as bottomLayout.
        this.nextContainer = bottomLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}

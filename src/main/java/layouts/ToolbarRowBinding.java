/*
 * One class stands for several layouts. bind(View) looks up the toolbar row's back icon and title,
 * while the public constructors take the splash or device-list views as given. Fields that the
 * chosen layout lacks stay null, so callers should only read the fields of the kind they built.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.talkiesapp.R;

/**
 * View binding of the toolbar row include (layout toolbar_row: back icon and title), built by
 * bind(View); kind 2 is the splash layout (logo and progress), built by the constructor.
 */
public final class ToolbarRowBinding implements ViewBinding {
    private final View rootView;
    public final int kind;
    public final ImageView backIcon;
    /**
     * When built by bind, backButton, backImage and iconView all point to the same view as
     * backIcon, and titleView points to the same view as titleText. Otherwise they are all null.
     */
    public final ImageView backButton;
    public final ImageView backImage;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView titleView;
    public final ImageView imageView;
    public final ProgressBar progressBar;

    /**
     * All toolbar-row fields are set to null; the kind comes from the caller.
     */
    public ToolbarRowBinding(ConstraintLayout rootView, ImageView imageView, ProgressBar progressBar, int kind) {
        this.rootView = rootView;
        this.kind = kind;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.backIcon = null;
        this.backButton = null;
        this.backImage = null;
        this.iconView = null;
        this.titleText = null;
        this.titleView = null;
    }

    /**
     * The device list (kind 6): root and its RecyclerView.
     */
    public RecyclerView faqRecyclerView;

    /**
     * The layout argument is dropped. This delegates with null views and then stores only
     * faqRecyclerView, so imageView and progressBar stay null.
     */
    public ToolbarRowBinding(ConstraintLayout rootView, ConstraintLayout layout, RecyclerView faqRecyclerView, int kind) {
        this(rootView, (ImageView) null, (ProgressBar) null, kind);
        this.faqRecyclerView = faqRecyclerView;
    }

    /**
     * Used only by bind, which fixes the kind at 0.
     */
    private ToolbarRowBinding(View rootView, ImageView backIcon, TextView titleText) {
        this.rootView = rootView;
        this.kind = 0;
        this.backIcon = backIcon;
        this.backButton = backIcon;
        this.backImage = backIcon;
        this.iconView = backIcon;
        this.titleText = titleText;
        this.titleView = titleText;
        this.imageView = null;
        this.progressBar = null;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ToolbarRowBinding bind(View rootView) {
        // The id tracks the view being searched for, so the exception below names the first one
        // that is missing.
        int id = R.id.back_icon;
        ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
        if (backIcon != null) {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                return new ToolbarRowBinding(rootView, backIcon, titleText);
            }
        }
        // For example, a root with a back icon but no title_text makes the message name
        // R.id.title_text.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

/*
 * Holds the views of the subscription-detail screen. The fields are declared as Object while the
 * constructor takes concrete types, so every read needs a cast back, for example (TextView)
 * binding.priceText.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import layouts.ToolbarRowBinding;

/**
 * View binding of layout f_subscription_detail (kind 4).
 */
public final class SignInBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Object button;
    public final Object banner;
    public final Object scrollView;
    public final Object priceText;
    public final Object expiredOnText;
    public final Object gstText;
    public final Object paidOnText;
    public final Object titleText;
    public final Object totalText;
    /**
     * Holds the nested ToolbarRowBinding of an include, not a view; cast it to that type before
     * use.
     */
    public final Object faqRow;
    public final Object toolbar;
    /**
     * Stored as passed; the class itself never branches on it.
     */
    public final int kind;

    /**
     * Arguments are stored without checks, so a null view is found only when its field is cast and
     * used.
     */
    public SignInBinding(ConstraintLayout root, Button button, AppCompatImageView banner, NestedScrollView scrollView,
            TextView priceText, TextView expiredOnText, TextView gstText, TextView paidOnText, TextView titleText,
            TextView totalText, ToolbarRowBinding faqRow, Toolbar toolbar, int kind) {
        this.root = root;
        this.button = button;
        this.banner = banner;
        this.scrollView = scrollView;
        this.priceText = priceText;
        this.expiredOnText = expiredOnText;
        this.gstText = gstText;
        this.paidOnText = paidOnText;
        this.titleText = titleText;
        this.totalText = totalText;
        this.faqRow = faqRow;
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Holds a FAQ row's root layout and its two text views. The views are stored as Object, so code
 * that uses them casts them back to TextView, the type the constructor demands.
 */
package app.faqbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout faq_row: a question and its answer.
 */
public final class FaqRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Object titleView;
    public final Object descriptionView;
    public final int kind;

    public FaqRowBinding(LinearLayout rootView, TextView titleView, TextView descriptionView, int kind) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        // kind is stored only.
        this.kind = kind;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * A plain holder of views inflated elsewhere. Unlike the other bindings it doesn't implement
 * ViewBinding, so callers use root directly.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of the FAQ list layout: the root LinearLayout and its RecyclerView.
 */
public final class ActivityWebViewBinding {
    public final LinearLayout root;
    public final RecyclerView faqList;
    /**
     * Stored for the caller; nothing here reads it.
     */
    public final int kind;

    public ActivityWebViewBinding(LinearLayout root, RecyclerView faqList, int kind) {
        this.root = root;
        this.faqList = faqList;
        this.kind = kind;
    }
}

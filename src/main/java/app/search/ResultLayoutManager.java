package app.search;

import androidx.recyclerview.widget.l_2;

import app.binding.SubscriptionBinding;

public final class ResultLayoutManager extends l_2 {
    public final SubscriptionBinding delegate;
    public ResultLayoutManager(SubscriptionBinding delegate) {
        // The binding's root view is handed to the superclass, and the binding is kept.
        super(delegate.getRoot());
        this.delegate = delegate;
    }
}

/*
 * The binding is checked first because the delayed run may come after the screen's views are gone.
 * The success flag is captured at construction, so the message reflects the outcome known when the
 * runnable was posted. The kind is stored but never read.
 */
package runnables;

import android.view.View;

import app.util.AppUtil;

import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity;

/**
 * Posted a second after a payment ends (kind 2): hides the payment progress and tells the user
 * whether the payment went through.
 */
public final class ViewHolderBinder implements Runnable {
    public final int kind;
    public final SubscriptionActivity activity;
    public final boolean success;

    public ViewHolderBinder(int kind, SubscriptionActivity activity, boolean success) {
        this.kind = kind;
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if (activity.binding == null) {
            return;
        }
        // This hides the same progress view that ClickListener shows before applying a code or
        // ordering.
        activity.binding.fifthView.setVisibility(View.GONE);
        AppUtil.showSnackbar(activity.binding.rootLayout, success ? "Payment successful" : "Payment failed");
    }
}

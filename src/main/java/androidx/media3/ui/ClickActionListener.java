/*
 * Routes a view click to one of several actions on the owner, chosen by kind. The owner is cast
 * only inside the matching case, so a mismatched owner fails at click time, not at construction.
 */
package androidx.media3.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.detail2.ContentDetailDialog;
import app.help.FaqHolder;
import app.search.SearchFragment;

import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity;

/**
 * Click listener; kind picks the action and owner must be the type that action casts to.
 * 10 closes a ContentDetailDialog, 16 is an activity's back, 19 opens the plan upgrade and 20
 * shows or hides a FAQ answer.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 10:
                ((ContentDetailDialog) owner).dismiss();
                break;
            case 15: {
                // The search screen's clear button: empty query, no button, suggestions back.
                SearchFragment fragment = (SearchFragment) owner;
                fragment.getBinding().searchInput.setText("");
                fragment.getBinding().clearButton.setVisibility(View.GONE);
                fragment.resetSearch();
                break;
            }
            case 16:
                ((Activity) owner).onBackPressed();
                break;
            case 19: {
                // Uses the clicked view's context, so owner is not read in this case.
                Intent intent = new Intent(view.getContext(), SubscriptionActivity.class);
                intent.putExtra("is_plan_upgrade", true);
                view.getContext().startActivity(intent);
                break;
            }
            case 20: {
                View answer = (View) ((FaqHolder) owner).binding.descriptionView;
                // Toggles: a visible answer becomes GONE, and any other state, including
                // INVISIBLE, becomes VISIBLE.
                answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            // Any other kind, such as 1 or 17, does nothing.
            default:
                break;
        }
    }
}

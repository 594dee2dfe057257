/*
 * Lets the plan list report a choice without depending on the activity class.
 */
package ui;

import com.selvoto.talkiesapp.model.SubscriptionDetailModel;

/**
 * The subscription screen as its plan list sees it: picking option index of a plan selects it.
 */
public interface SubscriptionCallbacks {
    void selectPlan(SubscriptionDetailModel model, int index);
}

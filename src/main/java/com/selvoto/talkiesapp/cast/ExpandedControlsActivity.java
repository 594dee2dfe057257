/*
 * Activity that the Cast framework uses as its expanded controller and notification target; its
 * onCreate only calls ExpandedControllerActivity's.
 */
package com.selvoto.talkiesapp.cast;

import android.os.Bundle;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class ExpandedControlsActivity extends ExpandedControllerActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

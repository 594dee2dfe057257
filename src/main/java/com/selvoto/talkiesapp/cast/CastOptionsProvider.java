/*
 * Gives the Google Cast framework its options: the receiver application to launch, the media
 * notification's actions, and ExpandedControlsActivity, which the notification opens and which
 * also serves as the expanded controller.
 */
package com.selvoto.talkiesapp.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // The expanded notification shows these four actions in this order.
        List<String> buttonActions = Arrays.asList(
                MediaIntentReceiver.ACTION_REWIND,
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_FORWARD,
                MediaIntentReceiver.ACTION_STOP_CASTING
        );
                // These are zero-based positions in buttonActions, so changing the list's order or
                // length means updating them too.
                int[] compactViews = new int[]{1, 3}; // Play/Pause and Stop casting

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, compactViews)
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // The receiver application ID is passed as given; the notification and expanded-controller
        // settings travel inside mediaOptions.
        return new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null adds no session providers beyond the default Cast one.
        return null;
    }
}

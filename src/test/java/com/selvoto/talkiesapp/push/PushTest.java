/*
 * Drives CustomFirebaseMessagingService directly: handleIntent receives a raw RECEIVE intent whose
 * extras become the data message. The notification it posts is read back from the shadow
 * NotificationManager. The second test logs in through LoginTest first, so onNewToken has a user
 * to attach the token to, and then polls the server's account record.
 */
package com.selvoto.talkiesapp.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.firebase.CustomFirebaseMessagingService;
import com.selvoto.talkiesapp.login.LoginTest;
import com.selvoto.talkiesapp.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** FCM: a data message becomes a notification that opens the watch link; a new token goes to the backend. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest extends BackendTestBase {

    @Test
    public void dataMessageNotificationOpensSplashWithTheWatchLink() {
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("title", "New on Talkies");
        message.putExtra("media_slug", "the-long-road");
        // The extras form the message data: title becomes the notification title, and media_slug
        // becomes the last segment of the watch link.
        service.handleIntent(message);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects this notification to be the only one posted.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New on Talkies", notification.extras.getString(Notification.EXTRA_TITLE));
        // The content PendingIntent's saved intent targets SplashActivity, with the watch link
        // built from media_slug as its data.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://streaming.example/watch/the-long-road", open.getDataString());
    }

    @Test
    public void newTokenIsStoredByTheBackendForTheSignedInUser() {
        LoginTest.logIn(backend);
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-1");
        // The token reaches the server asynchronously, so the account's stored value is polled.
        LoginTest.waitFor("the backend to store the token",
                () -> "fcm-token-1".equals(backend.account(LoginTest.PHONE).get("firebase_token")));
    }
}

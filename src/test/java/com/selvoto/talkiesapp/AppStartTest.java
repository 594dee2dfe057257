/*
 * Robolectric tests against the per-test backend from BackendTestBase. The main looper is paused,
 * so the splash screen's delayed hand-over fires only when time is advanced. One test follows the
 * launcher intent through SplashActivity to MainActivity; the other resolves a watch link through
 * the manifest and checks that its slug reaches ContentDetailActivity.
 */
package com.selvoto.talkiesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;
import com.selvoto.talkiesapp.view.main.MainActivity;
import com.selvoto.talkiesapp.view.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The app starts the way Android starts it: from the launcher, and from a shared watch link. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest extends BackendTestBase {

    @Test
    public void launcherOpensMainActivityAfterTheSplash() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packages.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // After 2.9 seconds the splash must not have started anything; after 0.2 more (3.1 s in
        // total) it must have, so the delay lies between 2.9 and 3.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building MainActivity with the handed-over intent checks that it starts without
        // throwing.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void watchLinkOpensTheContentDetailForItsSlug() {
        // The host and path here must match an intent filter of SplashActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://streaming.example/watch/the-long-road"));
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashActivity.class.getName(), handler.activityInfo.name);

        // The resolved component is set explicitly, as the system would do when delivering the
        // link.
        link.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // Three full seconds is past the splash delay bounded by the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is content_tem exactly as written; the expected slug is the last path
        // segment of the link.
        assertEquals("the-long-road", ((ContentItemModel) next.getSerializableExtra("content_tem")).getSlug());
    }
}

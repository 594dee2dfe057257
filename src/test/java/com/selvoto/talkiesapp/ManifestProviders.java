/*
 * Prepares the Robolectric application the way a device would have it before any app code runs.
 * install first builds and creates the real Firebase Sessions service and registers its binder for
 * bindService. It then marks the active network's capabilities as internet-connected and
 * validated, and only then creates every content provider the package's manifest declares. The
 * binding and the network come first because provider start-up is what starts Firebase, which
 * binds that service at start.
 */
package com.selvoto.talkiesapp;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Robolectric starts no content providers; Android starts the manifest's ones (Firebase, androidx.startup) first.
 * Robolectric also answers bindService with a null binder, where Android binds the service that Firebase Sessions
 * binds at start, so that service is bound here as on a device. Its default network, a phone's mobile one, is also
 * marked connected to the internet and validated, as a phone's is (media3's downloads wait for a validated network).
 */
public final class ManifestProviders {
    private ManifestProviders() {
    }

    public static void install() throws PackageManager.NameNotFoundException, ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        // Loaded by name: Class.forName throws ClassNotFoundException when the class is absent,
        // and asSubclass throws ClassCastException if it is not a Service.
        Class<? extends Service> sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService").asSubclass(Service.class);
        Service service = Robolectric.buildService(sessions).create().get();
        Shadows.shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, sessions), service.onBind(new Intent(application, sessions)));
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities phone = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        Shadows.shadowOf(phone).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(phone).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // Each provider is instantiated and created under its manifest authority, in the order
            // PackageManager lists them.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }
}

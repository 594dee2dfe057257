/*
 * Sets up app-wide state when the process starts. It stores the application in the AppHolder
 * singleton and prepares Firebase Remote Config in the static ImageLoader.remoteConfig field. It
 * then starts a fetch-and-activate whose completion goes to FetchCompleteListener. super.onCreate
 * runs first, so the injection in Hilt_SelvotoApplication is done before any of this.
 */
package com.selvoto.talkiesapp.application;

import listeners.FetchCompleteListener;

import com.bumptech.glide.ImageLoader;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import core.AppHolder;

import startup.RemoteConfigInit;

import java.util.HashMap;

public final class SelvotoApplication extends Hilt_SelvotoApplication {



    @Override
    public final void onCreate() {
        super.onCreate();

        // Stored in the AppHolder singleton on every onCreate, replacing any earlier value.
        AppHolder.getInstance().application = this;
        // Settings and defaults are applied only while ImageLoader.remoteConfig is still unset; the fetch further
        // down runs on every onCreate.
        if (ImageLoader.remoteConfig == null) {
            FirebaseRemoteConfig firebaseRemoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
            ImageLoader.remoteConfig = firebaseRemoteConfig;

            // The settings come from the shared RemoteConfigInit.settingsBlock and are applied
            // asynchronously; nothing here waits for them.
            FirebaseRemoteConfigSettings configSettings = RemoteConfigKt.remoteConfigSettings(RemoteConfigInit.settingsBlock);
            FirebaseRemoteConfig firebaseRemoteConfig2 = ImageLoader.remoteConfig;
            if (firebaseRemoteConfig2 != null) {
                firebaseRemoteConfig2.setConfigSettingsAsync(configSettings);
            }

            // Registers a default for external_support_message, so the key has a value before any
            // fetched config has been activated.
            HashMap<String, Object> firebaseDefaultMap = new HashMap<>();
            firebaseDefaultMap.put("external_support_message", "");
            FirebaseRemoteConfig firebaseRemoteConfig3 = ImageLoader.remoteConfig;
            if (firebaseRemoteConfig3 != null) {
                firebaseRemoteConfig3.setDefaultsAsync(firebaseDefaultMap);
            }
        }

        FirebaseRemoteConfig firebaseRemoteConfig4 = ImageLoader.remoteConfig;
        if (firebaseRemoteConfig4 != null) {
            // Fetching and activating happen in one asynchronous task; FetchCompleteListener is
            // called when it finishes, whether it succeeded or failed.
            Task<Boolean> fetchAndActivate = firebaseRemoteConfig4.fetchAndActivate();
            if (fetchAndActivate != null) {
                fetchAndActivate.addOnCompleteListener(new FetchCompleteListener());
            }
        }

    }
}

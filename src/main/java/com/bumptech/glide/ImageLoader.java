package com.bumptech.glide;

import android.widget.ImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Holds the app's Remote Config instance and loads image URLs into views with Glide. */
public final class ImageLoader {
    /** Set once by SelvotoApplication.onCreate. */
    public static FirebaseRemoteConfig a;

    private ImageLoader() {
    }

    /** Loads url into imageView; a missing view loads nothing. */
    public static void t(String url, ImageView imageView) {
        s(url, imageView, false);
    }

    /** Like t, with skipMemoryCache set to the flag. */
    public static void s(String url, ImageView imageView, boolean skipMemoryCache) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).skipMemoryCache(skipMemoryCache).into(imageView);
    }
}

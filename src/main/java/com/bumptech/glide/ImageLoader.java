/*
 * Both overloads end in one Glide request, tied through Glide.with(imageView) to the lifecycle of
 * the view's host. The two-argument form keeps memory caching on.
 */
package com.bumptech.glide;

import android.widget.ImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Holds the app's Remote Config instance and loads image URLs into views with Glide. */
public final class ImageLoader {
    /** Set once by SelvotoApplication.onCreate. */
    public static FirebaseRemoteConfig remoteConfig;

    private ImageLoader() {
    }

    /** Loads url into imageView; a missing view loads nothing. */
    public static void load(String url, ImageView imageView) {
        load(url, imageView, false);
    }

    /** Like load(url, imageView), with skipMemoryCache set to the flag. */
    public static void load(String url, ImageView imageView, boolean skipMemoryCache) {
        // A null view returns before Glide is used; a null url is passed on to Glide.
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).skipMemoryCache(skipMemoryCache).into(imageView);
    }
}

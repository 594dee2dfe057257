/*
 * Shows a splash layout and decides from the launching intent which screen comes next. onCreate
 * checks the layout and reads the intent's URI into hasDeeplink and slug. It then posts handOff on
 * the root view 3000 ms later. navigateToNext uses the two fields to open either a single content
 * item or MainActivity, and then finishes the splash.
 */
package com.selvoto.talkiesapp.view.splash;

import androidx.viewbinding.ViewBindings;
import layouts.ToolbarRowBinding;


import callbacks.ActivityResultHandler;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.view.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import app.config2.UserSessionUtils;

@SuppressLint({"CustomSplashScreen"})
public final class SplashActivity extends Hilt_SplashActivity {
    public static final int DEFAULT_VALUE = 0;
    // Registered in the constructor, since AndroidX requires registerForActivityResult before the
    // activity reaches STARTED; results go to an ActivityResultHandler.
    public final ActivityResultLauncher activityLauncher;
    public ToolbarRowBinding binding;
    // False unless onCreate finds a "watch" link with a slug; navigateToNext branches on it.
    public boolean hasDeeplink;
    // Null unless hasDeeplink is true; for example, a link whose path is /watch/abc sets it to
    // "abc".
    public String slug;
    // Posted on the splash root in onCreate and removed in onDestroy; keeping one instance in a
    // field lets removeCallbacks match the same Runnable that was posted.
    public final Runnable handOff = new com.google.firebase.installations.MainThreadJob(this, 4);

    public SplashActivity() {
        ActivityResultLauncher activityResultLauncherRegisterForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 18));
        Intrinsics.checkNotNullExpressionValue(activityResultLauncherRegisterForActivityResult, "registerForActivityResult(...)");
        this.activityLauncher = activityResultLauncherRegisterForActivityResult;
    }

    public final void navigateToNext() {
        if (this.hasDeeplink) {
            // A content model holding only the slug is all that openContent receives about the
            // item.
            ContentItemModel contentItemModel = new ContentItemModel();
            contentItemModel.setSlug(this.slug);
            UserSessionUtils.openContent(this, contentItemModel, null, true, "deeplink");
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish runs in both branches, so Back from the next screen does not return to the
        // splash.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.splash, null, false);
        int missingId = R.id.imageview;
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageview);
        if (imageView != null) {
            missingId = R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progressBar != null) {
                // The root must be a ConstraintLayout; the layout's image and progress bar are
                // kept in a ToolbarRowBinding.
                this.binding = new ToolbarRowBinding((ConstraintLayout) rootView, imageView, progressBar, 2);
                setContentView(this.binding.getRoot());
                try {
                    Intent intent = getIntent();
                    Uri data = intent != null ? intent.getData() : null;
                    if (data != null) {
                        // A URI with no path segments throws here. A "watch" link without a second
                        // segment throws at the next line. In both cases the catch logs, and
                        // hasDeeplink keeps its default of false.
                        // Only a "watch" link with a slug counts as a deep link; any other URI
                        // opens MainActivity.
                        if (Intrinsics.areEqual(data.getPathSegments().get(0), "watch")) {
                            this.slug = data.getPathSegments().get(1);
                            this.hasDeeplink = true;
                        }
                    } else {
                        // No URI means a plain launch, which leads to MainActivity.
                        this.hasDeeplink = false;
                    }
                } catch (Exception e) {
                    Log.d("MainFragment", "error on handling intent");
                }
                // binding was assigned above, so this check never throws here.
                ToolbarRowBinding splashBinding = this.binding;
                if (splashBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 3000L is in milliseconds: handOff runs about three seconds after creation unless
                // onDestroy removes it first.
                splashBinding.getRoot().postDelayed(this.handOff, 3000L);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A splash that is gone (Back, or a rotation within the 3 s) must not hand off: the new
        // one posts its own.
        if (this.binding != null) {
            this.binding.getRoot().removeCallbacks(this.handOff);
        }
    }
}

/*
 * Base activity that gives its subclasses an injected AppPreferencesHelper and marks their windows
 * as secure.
 */
package com.selvoto.talkiesapp.base;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.prefs.AppPreferencesHelper;

public class BaseActivity extends Hilt_BaseActivity {
    public AppPreferencesHelper appPreferencesHelper;
    public Fragment fragmentManager;

    /**
     * Returns the injected helper, or throws UninitializedPropertyAccessException if inject has
     * not yet set the field; the throw null after that call is never reached.
     */
    public final AppPreferencesHelper getAppPreferencesHelper() {
        AppPreferencesHelper appPreferencesHelper = this.appPreferencesHelper;
        if (appPreferencesHelper != null) {
            return appPreferencesHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appPreferencesHelper");
        throw null;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and stops the window from showing on non-secure displays,
        // for every subclass.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    }



}

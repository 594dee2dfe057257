/*
 * Hosts one settings screen inside a toolbar layout. onCreate inflates and checks the layout,
 * stores the binding, and shows the toolbar's back icon. onResume then reads the "fragment_type"
 * extra to choose which fragment fills the content frame and which title the toolbar shows.
 * getBinding is the only way the rest of the code reaches the views, so it must not run before
 * onCreate has stored the binding. Every screen uses the same R.id.content frame.
 */
package com.selvoto.talkiesapp.view.settings;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import layouts.ToolbarRowBinding;

import screens.ReleaseBinding;


import app.viewholder.DeviceTabsFragment;
import app.viewholder.PairDeviceFragment;

import app.profile.EditProfileFragment;

import app.subscription.ViewPagerFragment;

import app.help.IssueReportFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.ui.ClickActionListener;

import com.google.android.material.appbar.AppBarLayout;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.BaseActivity;

public final class SettingSubActivity extends BaseActivity {
    /**
     * Used when the intent has no "fragment_type" extra, so a bare start opens the profile screen.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set once in onCreate after every required view is found; it stays null if onCreate throws.
     */
    public ReleaseBinding binding;

    /**
     * Returns the stored binding or throws UninitializedPropertyAccessException naming "binding";
     * that call itself throws, so the throw null after it is never reached.
     */
    public final ReleaseBinding getBinding() {
        ReleaseBinding releaseBinding = this.binding;
        if (releaseBinding != null) {
            return releaseBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent, so each required view can be checked before the tree becomes
        // the content view.
        View rootView = getLayoutInflater().inflate(R.layout.release, null, false);
        // missingId tracks the id being checked, so the exception below names the first missing view.
        int missingId = R.id.app_bar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar);
        if (appBarLayout != null) {
            missingId = R.id.content;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.content);
            if (frameLayout != null) {
                missingId = R.id.faqRow;
                View viewFindChildViewById = ViewBindings.findChildViewById(rootView, R.id.faqRow);
                if (viewFindChildViewById != null) {
                    // faqRow is wrapped in its own ToolbarRowBinding, through which the back icon
                    // and the title text are reached later.
                    ToolbarRowBinding faqRowBindingBind = ToolbarRowBinding.bind(viewFindChildViewById);
                    missingId = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        this.binding = new ReleaseBinding((ConstraintLayout) rootView, appBarLayout, frameLayout, faqRowBindingBind, toolbar, 3);
                        // The content view is set before the back icon is touched; the icon is
                        // then made visible (0 is View.VISIBLE) and given its click listener.
                        setContentView(getBinding().getRoot());
                        ((ImageView) ((ToolbarRowBinding) getBinding().faqRow).backIcon).setVisibility(0);
                        ((ImageView) ((ToolbarRowBinding) getBinding().faqRow).backIcon).setOnClickListener(new ClickActionListener(this, 16));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation. The chosen screen (but My
        // purchase) is put in only while the content holds none, so a resume or a re-creation
        // keeps the one shown, what was typed in it and a screen put over it (the mobile number's
        // code screen); the title is set each time.
        if (getIntent() != null) {
            // Example: with no extra this is 0, giving the profile screen and the my_profile
            // string as the title; 3, or any value not listed below, adds no fragment and leaves
            // the title as the layout has it.
            int intExtra = getIntent().getIntExtra("fragment_type", DEFAULT_TYPE);
            if (intExtra == 0) {
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // getClass() has no effect beyond throwing NullPointerException if the manager is
                // null.
                supportFragmentManager.getClass();
                if (supportFragmentManager.findFragmentById(R.id.content) == null) {
                    FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                    backStackRecord.replace(R.id.content, editProfileFragment, "EditProfileFragment");
                    // commit is asynchronous: the fragment appears after this method returns,
                    // while the title below is set at once.
                    backStackRecord.commit();
                }
                ((TextView) ((ToolbarRowBinding) getBinding().faqRow).titleText).setText(getString(R.string.my_profile));
                return;
            }
            if (intExtra == 1) {
                ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                supportFragmentManager2.getClass();
                // My purchase holds no input and nothing is put over it, so it is built anew on
                // each resume: a plan bought from its Subscribe now is listed on the way back.
                FragmentTransaction backStackRecord2 = supportFragmentManager2.beginTransaction();
                // replace removes whatever the frame holds before adding, so repeated resumes do
                // not stack purchase screens.
                backStackRecord2.replace(R.id.content, viewPagerFragment, "MyPurchaseFragment");
                backStackRecord2.commit();
                ((TextView) ((ToolbarRowBinding) getBinding().faqRow).titleText).setText(getString(R.string.my_purchase));
                return;
            }
            if (intExtra == 2) {
                PairDeviceFragment pairDeviceFragment = new PairDeviceFragment();
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                supportFragmentManager3.getClass();
                if (supportFragmentManager3.findFragmentById(R.id.content) == null) {
                    FragmentTransaction backStackRecord3 = supportFragmentManager3.beginTransaction();
                    // The tag lets the fragment manager find this fragment later with
                    // findFragmentByTag.
                    backStackRecord3.replace(R.id.content, pairDeviceFragment, "DevicePairFragment");
                    backStackRecord3.commit();
                }
                ((TextView) ((ToolbarRowBinding) getBinding().faqRow).titleText).setText(getString(R.string.device_management));
                return;
            }
            // Type 5 is checked before 4; every branch returns or ends the chain, so this order
            // does not change which one runs.
            if (intExtra == 5) {
                DeviceTabsFragment deviceTabsFragment = new DeviceTabsFragment();
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                supportFragmentManager4.getClass();
                if (supportFragmentManager4.findFragmentById(R.id.content) == null) {
                    FragmentTransaction backStackRecord4 = supportFragmentManager4.beginTransaction();
                    backStackRecord4.replace(R.id.content, deviceTabsFragment, "DeviceListFragment");
                    backStackRecord4.commit();
                }
                ((TextView) ((ToolbarRowBinding) getBinding().faqRow).titleText).setText(getString(R.string.manage_devices));
                return;
            }
            if (intExtra == 4) {
                IssueReportFragment issueReportFragment = new IssueReportFragment();
                FragmentManager supportFragmentManager5 = getSupportFragmentManager();
                supportFragmentManager5.getClass();
                if (supportFragmentManager5.findFragmentById(R.id.content) == null) {
                    FragmentTransaction backStackRecord5 = supportFragmentManager5.beginTransaction();
                    backStackRecord5.replace(R.id.content, issueReportFragment, "SupportFragment");
                    backStackRecord5.commit();
                }
                ((TextView) ((ToolbarRowBinding) getBinding().faqRow).titleText).setText(getString(R.string.support));
            }
        }
    }
}

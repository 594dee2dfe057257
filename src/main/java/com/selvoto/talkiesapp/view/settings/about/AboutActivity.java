package com.selvoto.talkiesapp.view.settings.about;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import layouts.ToolbarRowBinding;


import listeners.AboutClickListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.selvoto.talkiesapp.R;

import app.databinding.DetailBinding;
import app.databinding.HeaderBinding;

import app.util.AppUtil;

import java.util.Arrays;

public final class AboutActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until onCreate has found every required view; getBinding throws while it is null.
     */
    public DetailBinding binding;

    /**
     * Reaches the views only after onCreate. Earlier, or after a failed onCreate, it throws
     * UninitializedPropertyAccessException naming "binding", and the throw null after that call is
     * never reached.
     */
    public final DetailBinding getBinding() {
        DetailBinding detailBinding = this.binding;
        if (detailBinding != null) {
            return detailBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Uri.parse does not validate the text, so a malformed address still yields a Uri; whether
     * anything opens depends on the apps that handle ACTION_VIEW.
     */
    public final void openUrl(String url) {
        Uri uriParse = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uriParse, "parse(...)");
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException,
        // which this method does not catch.
        startActivity(new Intent("android.intent.action.VIEW", uriParse));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent, so the required views can be checked before the tree becomes
        // the content view; with a null parent the attachToRoot flag has no effect.
        View rootView = getLayoutInflater().inflate(R.layout.detail, null, false);
        // missingId tracks the id being checked, so the exception at the end names the first missing view.
        int missingId = R.id.action_button_view;
        // findChildViewById searches below the root, not the root itself, and returns null when no
        // view has the id.
        TextView textView = ViewBindings.findChildViewById(rootView, R.id.action_button_view);
        if (textView != null) {
            missingId = R.id.app_bar;
            // A missing app_bar ends creation the same way as any other missing view.
            if (((AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar)) != null) {
                missingId = R.id.button;
                // The lookups are nested, so each one runs only if every earlier one succeeded.
                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.button);
                if (linearLayout != null) {
                    missingId = R.id.image_view;
                    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
                    if (imageView != null) {
                        missingId = R.id.liked_text;
                        if (((TextView) ViewBindings.findChildViewById(rootView, R.id.liked_text)) != null) {
                            missingId = R.id.primary_button;
                            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.primary_button);
                            if (relativeLayout != null) {
                                missingId = R.id.secondary_button;
                                TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.secondary_button);
                                if (textView2 != null) {
                                    missingId = R.id.secondary_image;
                                    ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.secondary_image);
                                    if (imageView2 != null) {
                                        missingId = R.id.shimmer;
                                        View viewFindChildViewById = ViewBindings.findChildViewById(rootView, R.id.shimmer);
                                        if (viewFindChildViewById != null) {
                                            // The shimmer view is wrapped in its own HeaderBinding
                                            // before the lookups go on; that binding is passed to
                                            // DetailBinding along with the plain views.
                                            HeaderBinding headerBindingBind = HeaderBinding.bind(viewFindChildViewById);
                                            missingId = R.id.side_image;
                                            ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.side_image);
                                            if (imageView3 != null) {
                                                missingId = R.id.text_overlay;
                                                TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.text_overlay);
                                                if (textView3 != null) {
                                                    missingId = R.id.title_view;
                                                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.title_view);
                                                    if (scrollView != null) {
                                                        missingId = R.id.version_text;
                                                        TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.version_text);
                                                        if (textView4 != null) {
                                                            missingId = R.id.watchlist_button;
                                                            TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.watchlist_button);
                                                            if (textView5 != null) {
                                                                missingId = R.id.faqRow;
                                                                View viewFindChildViewById2 = ViewBindings.findChildViewById(rootView, R.id.faqRow);
                                                                if (viewFindChildViewById2 != null) {
                                                                    // faqRow gets a ToolbarRowBinding in the same way,
                                                                    // and that binding also goes into the DetailBinding.
                                                                    ToolbarRowBinding faqRowBindingBind = ToolbarRowBinding.bind(viewFindChildViewById2);
                                                                    missingId = R.id.toolbar;
                                                                    if (((Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar)) != null) {
                                                                        missingId = R.id.year;
                                                                        ImageView imageView4 = ViewBindings.findChildViewById(rootView, R.id.year);
                                                                        if (imageView4 != null) {
                                                                            missingId = R.id.year1;
                                                                            ImageView imageView5 = ViewBindings.findChildViewById(rootView, R.id.year1);
                                                                            if (imageView5 != null) {
                                                                                missingId = R.id.year2;
                                                                                ImageView imageView6 = ViewBindings.findChildViewById(rootView, R.id.year2);
                                                                                if (imageView6 != null) {
                                                                                    // The constructor takes the root and then sixteen
                                                                                    // found views or bindings, and their order must
                                                                                    // match DetailBinding's parameters. Swapping two
                                                                                    // views of the same type would still compile but
                                                                                    // wire the wrong view. The root must be a
                                                                                    // ConstraintLayout or the cast throws
                                                                                    // ClassCastException.
                                                                                    this.binding = new DetailBinding((ConstraintLayout) rootView, textView, linearLayout, imageView, relativeLayout, textView2, imageView2, headerBindingBind, imageView3, textView3, scrollView, textView4, textView5, faqRowBindingBind, imageView4, imageView5, imageView6);
                                                                                    // getBinding cannot throw here, since binding was
                                                                                    // assigned on the line before.
                                                                                    setContentView(getBinding().rootLayout);
                                                                                    DetailBinding detailBinding = getBinding();
                                                                                    // For a missing resource id, getString throws
                                                                                    // Resources.NotFoundException before the null check
                                                                                    // on the next line is reached.
                                                                                    String string = getString(R.string.copyright_version);
                                                                                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                                                                    // Arrays.copyOf of a one-element array gives a
                                                                                    // one-element copy, so format gets exactly one
                                                                                    // argument, "4.5.3". For example, if the resource
                                                                                    // held "Version %s", the result would be "Version
                                                                                    // 4.5.3". A second placeholder would throw
                                                                                    // MissingFormatArgumentException.
                                                                                    String copyrightText = String.format(string, Arrays.copyOf(new Object[]{"4.5.3"}, 1));
                                                                                    detailBinding.labelView.setText(copyrightText);
                                                                                    DetailBinding detailBinding2 = getBinding();
                                                                                    String string2 = getString(R.string.copyrigh);
                                                                                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                                                                                    Spanned spanned = AppUtil.fromHtml(string2);
                                                                                    detailBinding2.titleView.setText(spanned);
                                                                                    ((ImageView) this.getBinding().firstView).setOnClickListener(new AboutClickListener(this, 0));
                                                                                    ((ImageView) this.getBinding().secondView).setOnClickListener(new AboutClickListener(this, 1));
                                                                                    ((ImageView) this.getBinding().fourthView).setOnClickListener(new AboutClickListener(this, 2));
                                                                                    ((ImageView) this.getBinding().fifthView).setOnClickListener(new AboutClickListener(this, 3));
                                                                                    ((ImageView) this.getBinding().sixthView).setOnClickListener(new AboutClickListener(this, 4));
                                                                                    // Together with the five image views above,
                                                                                    // titleView and topGroup get their own listener.
                                                                                    // Each of the seven listeners holds the activity and
                                                                                    // a different number from 0 to 6, and one class
                                                                                    // serves all of them.
                                                                                    DetailBinding detailBinding3 = getBinding();
                                                                                    AboutClickListener aboutClickListener = new AboutClickListener(this, 5);
                                                                                    detailBinding3.titleView.setOnClickListener(aboutClickListener);
                                                                                    DetailBinding detailBinding4 = getBinding();
                                                                                    AboutClickListener aboutClickListener2 = new AboutClickListener(this, 6);
                                                                                    detailBinding4.topGroup.setOnClickListener(aboutClickListener2);
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full name, package, type and entry joined as
        // "package:type/entry"; it throws Resources.NotFoundException if the id has no name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}

/*
 * Both inflate overloads pass the inflated view to bind, which finds the WebView child and builds
 * the binding; bind can also wrap a view that was inflated elsewhere. If the WebView id is absent,
 * a NullPointerException names the missing resource at bind time.
 */
package com.selvoto.talkiesapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.talkiesapp.R;

/** View binding of layout activity_web_view. */
public final class ActivityWebViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final WebView webView;

    private ActivityWebViewBinding(ConstraintLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        // Inflates the page standalone, with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added only on request, so the binding's root is
        // always the inflated layout. Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebViewBinding bind(View rootView) {
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.webView));
        }
        // The root view must be a ConstraintLayout, or this cast throws.
        return new ActivityWebViewBinding((ConstraintLayout) rootView, webView);
    }
}

/*
 * Both inflate overloads end in bind, which looks up the one required child and builds the
 * binding; bind also accepts a view that was inflated elsewhere. A missing container raises a
 * NullPointerException that names its resource, so a broken layout fails when it is bound rather
 * than when the view is first used.
 */
package com.selvoto.talkiesapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.talkiesapp.R;

/** View binding of layout activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout container;

    private ActivityMainBinding(ConstraintLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards, so the binding's root is
        // the inflated view itself, not the parent. When attachToParent is true, the parent must
        // not be null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.container));
        }
        // The cast assumes that the layout's root is a ConstraintLayout.
        return new ActivityMainBinding((ConstraintLayout) rootView, container);
    }
}

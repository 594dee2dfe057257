/*
 * Holds the views of the settings host, already found elsewhere: the constructor only stores them,
 * and getRoot returns the ConstraintLayout. The toolbar row arrives as a ToolbarRowBinding but is
 * exposed as Object, so users must cast faqRow back before reading its views.
 */
package screens;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import layouts.ToolbarRowBinding;

/**
 * View binding of layout release (kind 3): the settings host with its app bar, toolbar row and
 * the content frame the chosen screen goes into.
 */
public final class ReleaseBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final FrameLayout content;
    public final Object faqRow;
    public final Toolbar toolbar;
    /**
     * Stored for the caller; no method here reads it.
     */
    public final int kind;

    public ReleaseBinding(ConstraintLayout rootView, AppBarLayout appBar, FrameLayout content, ToolbarRowBinding faqRow,
            Toolbar toolbar, int kind) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.faqRow = faqRow;
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

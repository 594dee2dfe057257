/*
 * One class covers two layouts. Each constructor fills only its own layout's views and leaves the
 * other group null, so code must check kind before it reads a view field. Both constructors set
 * the root and kind, and neither checks that kind matches the constructor that was used.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import layouts.ToolbarRowBinding;

/**
 * Views of two layouts; kind tells which: 4 the main shell (fragment_main), 6 the update prompt
 * (force_update_fragment).
 */
public final class MainOrForceUpdateBinding {
    /**
     * The root is private; getRoot is the only way to reach it.
     */
    private final ConstraintLayout rootView;
    public final int kind;
    /**
     * Set only by the main-shell constructor, along with the next three fields; all four are null
     * in an update-prompt binding.
     */
    public BottomNavigationView bottomNavigation;
    public FrameLayout categoryContainer;
    public ToolbarRowBinding toolbarRow;
    public Toolbar toolbar;
    /**
     * Set only by the update-prompt constructor, along with the next three fields; all four are
     * null in a main-shell binding.
     */
    public AppCompatButton updateButton;
    public AppCompatButton laterButton;
    public TextView alertTitle;
    public TextView alertMessage;

    /**
     * Main-shell constructor; the two buttons and the alert texts stay null.
     */
    public MainOrForceUpdateBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigation, FrameLayout categoryContainer, ToolbarRowBinding toolbarRow, Toolbar toolbar, int kind) {
        this.rootView = rootView;
        this.kind = kind;
        this.bottomNavigation = bottomNavigation;
        this.categoryContainer = categoryContainer;
        this.toolbarRow = toolbarRow;
        this.toolbar = toolbar;
    }

    /**
     * Update-prompt constructor; the navigation, container, toolbar row and toolbar stay null.
     */
    public MainOrForceUpdateBinding(ConstraintLayout rootView, AppCompatButton updateButton, AppCompatButton laterButton, TextView alertTitle, TextView alertMessage, int kind) {
        this.rootView = rootView;
        this.kind = kind;
        this.updateButton = updateButton;
        this.laterButton = laterButton;
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}

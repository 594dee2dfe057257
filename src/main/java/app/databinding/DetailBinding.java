/*
 * Groups the views of a detail screen into public final fields. Two constructors fill the same
 * seventeen fields from two different sets of widgets. For that reason the fields are typed
 * broadly (View, ViewGroup, Object), and what each one holds depends on which constructor built
 * the instance. Nothing here inflates or looks up views; callers pass them in already found.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ToolbarRowBinding;

import com.ms.square.android.expandabletextview.ExpandableTextView;

public final class DetailBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final LinearLayout contentLayout;
    public final View firstView;
    public final ViewGroup topGroup;
    public final TextView labelView;
    public final View secondView;
    /**
     * Holds a HeaderBinding or a LinearLayout depending on the constructor, so readers must check
     * the type before casting.
     */
    public final Object headerHolder;
    public final View thirdView;
    public final TextView detailView;
    public final ViewGroup scrollGroup;
    public final TextView infoView;
    public final TextView captionView;
    /**
     * Holds a ToolbarRowBinding or a RecyclerView depending on the constructor.
     */
    public final Object bottomHolder;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;

    /**
     * In this variant firstView through sixthView are ImageViews, topGroup is a RelativeLayout,
     * scrollGroup is a ScrollView, and headerHolder and bottomHolder are nested bindings rather
     * than views.
     */
    public DetailBinding(ConstraintLayout rootLayout, TextView titleView, LinearLayout contentLayout, ImageView firstView,
            RelativeLayout topGroup, TextView labelView, ImageView secondView, HeaderBinding headerHolder,
            ImageView thirdView, TextView detailView, ScrollView scrollGroup, TextView infoView, TextView captionView,
            ToolbarRowBinding bottomHolder, ImageView fourthView, ImageView fifthView, ImageView sixthView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.firstView = firstView;
        this.topGroup = topGroup;
        this.labelView = labelView;
        this.secondView = secondView;
        this.headerHolder = headerHolder;
        this.thirdView = thirdView;
        this.detailView = detailView;
        this.scrollGroup = scrollGroup;
        this.infoView = infoView;
        this.captionView = captionView;
        this.bottomHolder = bottomHolder;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
    }

    /**
     * In this variant detailView is an AppCompatButton, infoView and captionView are Buttons,
     * firstView is an ExpandableTextView, fourthView a NestedScrollView, fifthView a ProgressBar,
     * sixthView an EditText, and scrollGroup and bottomHolder are RecyclerViews.
     */
    public DetailBinding(ConstraintLayout rootLayout, AppCompatButton detailView, Button infoView, Button captionView,
            ExpandableTextView firstView, TextView titleView, LinearLayout contentLayout, LinearLayout secondView,
            LinearLayout thirdView, NestedScrollView fourthView, ProgressBar fifthView, EditText sixthView,
            LinearLayout topGroup, LinearLayout headerHolder, RecyclerView scrollGroup, TextView labelView,
            RecyclerView bottomHolder) {
        this.rootLayout = rootLayout;
        this.detailView = detailView;
        this.infoView = infoView;
        this.captionView = captionView;
        this.firstView = firstView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.topGroup = topGroup;
        this.headerHolder = headerHolder;
        this.scrollGroup = scrollGroup;
        this.labelView = labelView;
        this.bottomHolder = bottomHolder;
    }
}

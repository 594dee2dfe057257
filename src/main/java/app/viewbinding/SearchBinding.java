/*
 * Keeps the search screen's views in final fields, set once in the constructor, so later code
 * reads each view without a lookup. The class finds no views itself and checks none for null. The
 * caller's arguments must follow the constructor's order: several parameters share a type (two
 * image views, two linear layouts, two lists and three text views), so swapping two of them still
 * compiles but binds the wrong view.
 */
package app.viewbinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the search screen (layout fragment_search), built by SearchFragment in id order.
 */
public final class SearchBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView clearButton;
    public final LinearLayout searchBox;
    public final ProgressBar progressBar;
    public final EditText searchInput;
    public final AppCompatImageView searchIcon;
    public final RecyclerView resultsList;
    public final TextView infoText;
    public final TextView resultsTitle;
    public final TextView topSearchLabel;
    public final LinearLayout suggestionsLayout;
    public final RecyclerView suggestionsList;

    public SearchBinding(ConstraintLayout rootView, AppCompatImageView clearButton, LinearLayout searchBox,
            ProgressBar progressBar, EditText searchInput, AppCompatImageView searchIcon, RecyclerView resultsList,
            TextView infoText, TextView resultsTitle, TextView topSearchLabel, LinearLayout suggestionsLayout,
            RecyclerView suggestionsList) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.searchBox = searchBox;
        this.progressBar = progressBar;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.resultsList = resultsList;
        this.infoText = infoText;
        this.resultsTitle = resultsTitle;
        this.topSearchLabel = topSearchLabel;
        this.suggestionsLayout = suggestionsLayout;
        this.suggestionsList = suggestionsList;
    }

    /**
     * Returns the ConstraintLayout that was passed first; under the ViewBinding contract this root
     * stands for the whole layout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

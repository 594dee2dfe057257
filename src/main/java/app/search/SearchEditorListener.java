/*
 * Handles the search key on the query field. It hides the keyboard, trims the typed text, and
 * switches the screen from suggestions to a visible results title and progress bar. It then hands
 * the results adapter an empty list and starts loading page one of the query through the
 * fragment's SearchViewModel on the IO dispatcher.
 */
package app.search;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.adapter.MultiTypeAdapter;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import app.coroutines.SearchPageLoadJob;
import app.download.DownloadUtils;
import kotlin.text.StringsKt;
import app.util.AppUtil;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.viewmodel.SearchViewModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Triggers a search request when the soft keyboard's search action is tapped.
 * Orchestrates UI state changes, sends the query to the ViewModel, and updates views accordingly.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SearchFragment fragment;

    public SearchEditorListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(v, "<anonymous parameter 0>");
        // The value 3 is EditorInfo.IME_ACTION_SEARCH; returning false for any other action lets
        // the editor's default handling run.
        if (actionId != 3) {
            return false;
        }
        BaseActivity baseActivity = fragment.baseActivity;
        // When baseActivity is null the keyboard is left as it is, but the search still runs.
        if (baseActivity != null) {
            AppUtil.hideKeyboard(baseActivity, (EditText) fragment.getBinding().searchInput);
        }
        Editable text = ((EditText) fragment.getBinding().searchInput).getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        // Leading and trailing whitespace is dropped, so "  tea " is searched and shown in the
        // title as "tea". An all-blank input becomes an empty query and is still sent.
        String query = StringsKt.trim((CharSequence) text).toString();
        ((AppCompatImageView) fragment.getBinding().clearButton).setVisibility(0);
        ((ProgressBar) fragment.getBinding().progressBar).setVisibility(0);
        ((TextView) fragment.getBinding().resultsTitle).setText(String.format(fragment.getString(R.string.search_results_for), Arrays.copyOf(new Object[]{query}, 1)));
        ((TextView) fragment.getBinding().resultsTitle).setVisibility(0);
        ((LinearLayout) fragment.getBinding().suggestionsLayout).setVisibility(8);
        MultiTypeAdapter multiTypeAdapter = fragment.resultsAdapter;
        // The results adapter gets an empty list while the new query loads.
        if (multiTypeAdapter != null) {
            multiTypeAdapter.addItems(new ArrayList());
        }
        SearchViewModel searchVM = fragment.searchViewModel;
        if (searchVM != null) {
            Intrinsics.checkNotNullParameter(query, "query");
            // A new query starts at page 1, with no next page until its first page answers.
            searchVM.page = 1;
            searchVM.hasMore = false;
            // The job gets the view model and the trimmed query and runs in the scope
            // DownloadUtils returns for that view model. Nothing is launched when searchViewModel
            // is null.
            com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(searchVM), Dispatchers.getIO(), new SearchPageLoadJob(searchVM, query, null), 2);
        }
        return true;
    }
}

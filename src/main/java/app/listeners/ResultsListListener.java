/*
 * Turns scrolling into paging for the search results. When the list can no longer scroll down and
 * the view model says more results exist, it advances the page and launches SearchPageLoadJob for
 * the current query on the IO dispatcher.
 */
package app.listeners;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.coroutines.SearchPageLoadJob;
import app.download.DownloadUtils;
import app.search.SearchFragment;

import com.selvoto.talkiesapp.viewmodel.SearchViewModel;

import kotlinx.coroutines.Dispatchers;

/**
 * Scroll listeners; kind picks the body. 2: the search results list loads its next page when it
 * is scrolled to the end and the last page said more follow.
 */
public final class ResultsListListener extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int kind;

    public ResultsListListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With only a default branch, every kind runs the search body, and owner must be a
        // SearchFragment or the cast throws.
        switch (kind) {
            default: {
                SearchFragment fragment = (SearchFragment) owner;
                SearchViewModel searchVM = fragment.searchViewModel;
                // 1 is the scroll direction down: false means the list's end is shown.
                if (searchVM == null || !searchVM.hasMore || recyclerView.canScrollVertically(1)) {
                    return;
                }
                // Cleared until the next page answers, so one end of list asks only once.
                searchVM.hasMore = false;
                // Example: with page 1 shown, reaching the end sets hasMore to false and page to
                // 2, and the job asks for page 2. Further scrolling at the end returns early until
                // hasMore is set again.
                searchVM.page++;
                String query = ((EditText) fragment.getBinding().searchInput).getText().toString().trim();
                com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(searchVM), Dispatchers.getIO(), new SearchPageLoadJob(searchVM, query, null), 2);
            }
        }
    }
}

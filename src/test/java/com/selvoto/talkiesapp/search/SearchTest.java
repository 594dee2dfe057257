/*
 * Opens the search tab of a signed-in MainActivity and drives SearchFragment through its binding,
 * using HomeTest.idle to wait until adapters and views change. A query is typed and submitted as
 * the keyboard's search action. The tests then check which of the suggestions layout, results
 * list, progress bar and empty text is visible, including after navigating away and back and after
 * Clear.
 */
package com.selvoto.talkiesapp.search;

import static com.selvoto.talkiesapp.home.HomeTest.idle;
import static com.selvoto.talkiesapp.home.HomeTest.signedIn;
import static com.selvoto.talkiesapp.home.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import app.search.SearchFragment;

import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;
import com.selvoto.talkiesapp.view.main.MainActivity;

import app.viewbinding.SearchBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The search screen, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest extends BackendTestBase {

    private SearchFragment open() {
        MainActivity activity = signedIn();
        SearchFragment search = (SearchFragment) tap(activity, R.id.navigation_search);
        // Five top searches must have loaded before the fragment is used; idle waits up to 10000
        // ms.
        assertTrue(idle(() -> search.suggestionsAdapter != null && search.suggestionsAdapter.getItemCount() == 5, 10000));
        return search;
    }

    private static void submit(SearchFragment search, String query) {
        search.getBinding().searchInput.setText(query);
        // onEditorAction with IME_ACTION_SEARCH submits the query as the keyboard's search button
        // would, without any key event.
        search.getBinding().searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void topSearchesThenResultsForAQueryThenClearBringsTopSearchesBack() {
        SearchFragment search = open();
        SearchBinding b = search.getBinding();
        assertEquals(View.VISIBLE, b.suggestionsList.getVisibility());

        // The query padded with spaces still yields three results and a title containing the word.
        submit(search, "  comedy ");
        assertTrue(idle(() -> search.resultsAdapter.getItemCount() == 3, 10000));
        assertEquals(View.VISIBLE, b.resultsList.getVisibility());
        assertEquals(View.GONE, b.suggestionsLayout.getVisibility());
        assertEquals(View.GONE, b.progressBar.getVisibility());
        assertTrue(b.resultsTitle.getText().toString().contains("comedy"));

        // another screen and Back: the results again, once, in place of the top searches (asked again, listed once)
        MainActivity activity = (MainActivity) search.getActivity();
        tap(activity, R.id.navigation_announcements);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // A condition that never holds makes idle just run the looper for 1500 ms.
        idle(() -> false, 1500);
        // The binding is fetched again because coming back may have given the fragment new views.
        b = search.getBinding();
        assertEquals(3, search.resultsAdapter.getItemCount());
        assertEquals(5, search.suggestionsAdapter.getItemCount());
        assertEquals(View.VISIBLE, b.resultsList.getVisibility());
        assertEquals(View.GONE, b.suggestionsLayout.getVisibility());
        assertTrue(b.resultsTitle.getText().toString().contains("comedy"));

        // The list is measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        b.resultsList.measure(1080, 1920);
        b.resultsList.layout(0, 0, 1080, 1920);
        clickable(b.resultsList.findViewHolderForAdapterPosition(0).itemView).performClick();
        Intent next = shadowOf(search.getActivity()).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the tapped item as a Serializable under the extra key
        // content_tem.
        assertNotNull(((ContentItemModel) next.getSerializableExtra("content_tem")).getSlug());

        b.clearButton.performClick();
        assertEquals("", b.searchInput.getText().toString());
        assertEquals(View.GONE, b.clearButton.getVisibility());
        assertEquals(View.GONE, b.resultsList.getVisibility());
        assertEquals(View.VISIBLE, b.suggestionsLayout.getVisibility());
        assertEquals(0, search.resultsAdapter.getItemCount());
    }

    public static View clickable(View view) {
        // Depth-first, with the view itself checked before its children. It returns the first view
        // that has a click listener, or null when none has one.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void noMatchAndARejectedBlankQueryBothShowTheEmptyText() {
        SearchFragment search = open();
        SearchBinding b = search.getBinding();

        // A query with no match shows the empty text and no list once the request ends.
        submit(search, "zzzz");
        assertTrue(idle(() -> b.infoText.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, b.resultsList.getVisibility());
        assertEquals(View.GONE, b.progressBar.getVisibility());

        b.clearButton.performClick();
        // A blank query still shows the spinner at once, and then the same empty text as a query
        // with no match.
        submit(search, "   ");
        assertEquals(View.VISIBLE, b.progressBar.getVisibility());
        assertTrue(idle(() -> b.progressBar.getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, b.infoText.getVisibility());
        assertEquals(View.GONE, b.resultsList.getVisibility());
    }
}

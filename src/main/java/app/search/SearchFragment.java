/*
 * Search screen fragment. onCreateView inflates the layout, checks that every required child view
 * exists, and builds the binding. It then wires two adapters and the scroll, clear, text-change
 * and search-key listeners. Finally it obtains a SearchViewModel, observes its results,
 * suggestions and error LiveData through the view's lifecycle, and starts an initial fetch job.
 * SearchEditorListener reads this fragment's binding, adapters and view model directly to run a
 * query, and resetSearch puts the screen and paging state back to the suggestions view. Tapping an
 * item opens it with a scene transition built from the tapped image.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.InputTextWatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.adapter.MultiTypeAdapter;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import app.config2.UserSessionUtils;
import app.coroutines.SearchFetchJob;
import app.download.DownloadUtils;
import app.download.LiveDataObserver;
import app.listeners.ResultsListListener;
import app.listing.ItemClickCallback;
import app.util.AppUtil;
import app.viewbinding.SearchBinding;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.viewmodel.SearchViewModel;

import java.util.ArrayList;

public final class SearchFragment extends InjectableFragment implements ItemClickCallback {
    /**
     * Binding for the search layout
     * Contains references to search input components
     */
    public SearchBinding binding;

    /**
     * Adapter for displaying search results
     */
    public MultiTypeAdapter resultsAdapter;

    /**
     * Adapter for displaying search suggestions
     */
    public MultiTypeAdapter suggestionsAdapter;

    /**
     * ViewModel that handles search operations
     */
    public SearchViewModel searchViewModel;

    @Override
    public final void onItemClick(ContentItemModel contentItemModel, View view) {
        ActivityOptionsCompat options;
        // With no activity, no transition options are built and null is passed on. The tapped view
        // must be an ImageView, or the cast throws.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            options = AppUtil.makeSceneTransitionOptions(activity, (ImageView) view);
        } else {
            options = null;
        }
        BaseActivity baseActivity = this.baseActivity;
        // Nothing opens when baseActivity is null, even if options were built.
        if (baseActivity != null) {
            UserSessionUtils.openContent(baseActivity, contentItemModel, options, false, "search");
        }
    }

    /**
     * Provides access to the binding object
     */
    public final SearchBinding getBinding() {
        // binding is set only in onCreateView, so calling this earlier throws
        // UninitializedPropertyAccessException naming "binding". The throw null after that call is
        // never reached; it only gives the method an exit path.
        SearchBinding binding2 = binding;
        if (binding2 != null) {
            return binding2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Resets the search UI and clears results
     */
    public final void resetSearch() {
        ((TextView) getBinding().resultsTitle).setVisibility(8);
        ((RecyclerView) getBinding().resultsList).setVisibility(8);
        ((TextView) getBinding().infoText).setVisibility(8);
        ((LinearLayout) getBinding().suggestionsLayout).setVisibility(0);

        // This is the same empty-list hand-off to the results adapter as in the search-key path,
        // done here when the query is cleared.
        MultiTypeAdapter multiTypeAdapter = resultsAdapter;
        if (multiTypeAdapter != null) {
            multiTypeAdapter.addItems(new ArrayList<>());
        }

        SearchViewModel searchVM = searchViewModel;
        if (searchVM != null) {
            // Paging state goes back to page 1 with no further page, matching a fresh search.
            searchVM.page = 1;
            searchVM.hasMore = false;
            // Cleared results are not shown again when the view is made again (Back to this screen).
            searchVM.resultsLiveData.setValue(null);
        }
    }

    /**
     * Creates and configures the fragment's view hierarchy
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);

        // Initialize binding for UI components
        int id = R.id.search_clear;
        // Each required child is looked up in turn, and id always holds the resource being
        // checked. When a lookup returns null, control skips every nested block to the throw with
        // that id. For example, if search_input is absent the message names search_input, and none
        // of the later views are looked up.
        AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(inflate, R.id.search_clear);
        if (appCompatImageView != null) {
            id = R.id.player_controls_row;
            LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, R.id.player_controls_row);
            if (linearLayout != null) {
                id = R.id.list_progress;
                ProgressBar progressBar = ViewBindings.findChildViewById(inflate, R.id.list_progress);
                if (progressBar != null) {
                    id = R.id.search_input;
                    EditText editText = ViewBindings.findChildViewById(inflate, R.id.search_input);
                    if (editText != null) {
                        id = R.id.search_icon;
                        AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(inflate, R.id.search_icon);
                        if (appCompatImageView2 != null) {
                            id = R.id.search_results;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.search_results);
                            if (recyclerView != null) {
                                id = R.id.search_info_text;
                                TextView textView = ViewBindings.findChildViewById(inflate, R.id.search_info_text);
                                if (textView != null) {
                                    id = R.id.search_results_title;
                                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.search_results_title);
                                    if (textView2 != null) {
                                        id = R.id.search_top_label;
                                        TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.search_top_label);
                                        if (textView3 != null) {
                                            id = R.id.search_top_layout;
                                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(inflate, R.id.search_top_layout);
                                            if (linearLayout2 != null) {
                                                id = R.id.search_top_list;
                                                RecyclerView recyclerView2 = ViewBindings.findChildViewById(inflate, R.id.search_top_list);
                                                if (recyclerView2 != null) {
                                                    // The binding is built only after all eleven
                                                    // children were found, so none of the views passed
                                                    // here is null.
                                                    this.binding = new SearchBinding((ConstraintLayout) inflate, appCompatImageView, linearLayout, progressBar, editText, appCompatImageView2, recyclerView, textView, textView2, textView3, linearLayout2, recyclerView2);

                                                    // Initialize adapters
                                                    this.resultsAdapter = new MultiTypeAdapter(1);
                                                    // The two adapters are built with different
                                                    // arguments, 1 for results and 3 for suggestions,
                                                    // and both get this fragment, an ItemClickCallback,
                                                    // as their source.
                                                    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(3);
                                                    this.suggestionsAdapter = multiTypeAdapter;

                                                    MultiTypeAdapter multiTypeAdapter2 = this.resultsAdapter;
                                                    if (multiTypeAdapter2 != null) multiTypeAdapter2.source = this;
                                                    multiTypeAdapter.source = this;

                                                    // Configure results RecyclerView
                                                    RecyclerView resultsList = (RecyclerView) getBinding().resultsList;
                                                    resultsList.setAdapter(this.resultsAdapter);
                                                    // getContext() here is the override in
                                                    // InjectableFragment, so the layout managers get the
                                                    // wrapped context. Orientation 1 with false means a
                                                    // vertical list in normal order.
                                                    resultsList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));

                                                    // Configure suggestions RecyclerView
                                                    RecyclerView suggestionsList = (RecyclerView) getBinding().suggestionsList;
                                                    suggestionsList.setAdapter(this.suggestionsAdapter);
                                                    suggestionsList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));

                                                    // Listener on the results list
                                                    ((RecyclerView) getBinding().resultsList).addOnScrollListener(new ResultsListListener(this, 2));

                                                    // Clear button listener
                                                    ((AppCompatImageView) getBinding().clearButton).setOnClickListener(new androidx.media3.ui.ClickActionListener(this, 15));

                                                    // Text change listener
                                                    ((EditText) getBinding().searchInput).addTextChangedListener(new InputTextWatcher(this, 6));

                                                    // Search editor action listener
                                                    ((EditText) getBinding().searchInput).setOnEditorActionListener(new SearchEditorListener(this));

                                                    // ViewModel setup and LiveData observers
                                                    SearchViewModel searchVM = new ViewModelProvider(this).get(SearchViewModel.class);
                                                    // new ViewModelProvider(this) scopes the view model
                                                    // to this fragment and uses the factory from
                                                    // InjectableFragment's
                                                    // getDefaultViewModelProviderFactory. The same
                                                    // instance is returned when the view is made again
                                                    // while the fragment lives. The editor listener
                                                    // registered above reads this field when the search
                                                    // key is pressed.
                                                    this.searchViewModel = searchVM;

                                                    LiveData resultsLiveData = searchVM.resultsLiveData;
                                                    // Each stream is null-checked before observing, so a
                                                    // missing LiveData just gets no observer.
                                                    if (resultsLiveData != null) {
                                                        // Observing with the view lifecycle owner stops
                                                        // delivery when the view is destroyed. Because
                                                        // LiveData gives a new observer its latest value,
                                                        // the last results are delivered again when the view
                                                        // is recreated.
                                                        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                                                        // One SearchResultObserver class serves all three
                                                        // streams: it gets this fragment plus a selector, 0
                                                        // here, 1 for suggestions and 2 for errors.
                                                        resultsLiveData.observe(viewLifecycleOwner, new LiveDataObserver(18, new SearchResultObserver(this, 0)));
                                                    }

                                                    SearchViewModel searchVM2 = this.searchViewModel;
                                                    if (searchVM2 != null) {
                                                        LiveData suggestionsLiveData = searchVM2.suggestionsLiveData;
                                                        if (suggestionsLiveData != null) {
                                                            LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                                                            suggestionsLiveData.observe(viewLifecycleOwner2, new LiveDataObserver(18, new SearchResultObserver(this, 1)));
                                                        }
                                                    }

                                                    SearchViewModel searchVM3 = this.searchViewModel;
                                                    if (searchVM3 != null) {
                                                        LiveData errorLiveData = searchVM3.errorLiveData;
                                                        if (errorLiveData != null) {
                                                            LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
                                                            errorLiveData.observe(viewLifecycleOwner3, new LiveDataObserver(18, new SearchResultObserver(this, 2)));
                                                        }
                                                    }

                                                    SearchViewModel searchVM4 = this.searchViewModel;
                                                    if (searchVM4 != null) {
                                                        // An initial fetch job starts on the IO dispatcher
                                                        // every time the view is created, in the scope
                                                        // DownloadUtils gives for the view model. Unlike the
                                                        // search-key job, it is given no query.
                                                        com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(searchVM4), Dispatchers.getIO(), new SearchFetchJob(searchVM4, null), 2);
                                                    }

                                                    // Return root view
                                                    ConstraintLayout constraintLayout = getBinding().getRoot();
                                                    // The binding's root is the inflated layout, which
                                                    // is returned as this fragment's view.
                                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                                    return constraintLayout;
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
        // Reached only when a child lookup returned null; getResourceName turns the stored id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Called after the fragment's view is created
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // This only null-checks view and defers to the base class; all view setup happens in
        // onCreateView.
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
    }
}

/*
 * Shows a full-screen list of content items for the section given in the arguments, and routes
 * taps on those items. onAttach requires the host to implement ContentItemListener, and
 * onCreateView binds the layout. onViewCreated reads the section arguments, sets the toolbar title
 * and icon, and subscribes to two LiveData streams. It then attaches a vertical MultiTypeAdapter,
 * wires the close button and scroll listener, and starts the page load when the view model reports
 * a first load. onItemClick either hands the item back to the host and dismisses, or opens it in
 * the activity, depending on the isFromSeasonFragment argument.
 */
package app.detail2;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.DownloadTrackerOrBinding;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.adapter.MultiTypeAdapter;
import app.compat.ScrollChangeHandler;
import app.config2.UserSessionUtils;
import app.coroutines.ContentPageLoadCoroutine;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import app.download.DownloadUtils;
import app.download.LiveDataObserver;
import app.listing.ItemClickCallback;
import app.util.AppUtil;

import layouts.ToolbarRowBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;

public final class ContentDetailDialog extends HiltDialogFragmentBase implements ItemClickCallback {
    public DownloadTrackerOrBinding binding;
    /**
     * Read from the isFromSeasonFragment argument. It is false when absent, which selects the
     * open-content path in onItemClick.
     */
    public boolean fromSeasonFragment;
    public MultiTypeAdapter adapter;
    public ContentDetailViewModel viewModel;
    /**
     * sectionType, section and pid come straight from the arguments and may be null; they are
     * passed as they are to ContentPageLoadCoroutine.
     */
    public String pid;
    public String section;
    public String sectionType;

    /**
     * Set in onAttach from the host context, which must implement ContentItemListener; used only
     * on the season-fragment path.
     */
    public ContentItemListener dismissListener;

    @Override
    public final void onItemClick(ContentItemModel contentItem, View view) {
        // On the season-fragment path the host receives the item and the dialog closes itself; on
        // the other path the dialog is not dismissed.
        if (fromSeasonFragment) {
            ContentItemListener contentItemListener = this.dismissListener;
            if (contentItemListener != null) {
                contentItemListener.onContentItemSelected(contentItem);
            }
            dismiss();
        } else {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                // The clicked view is cast to ImageView for the transition options, so a click
                // source that is not an ImageView throws ClassCastException. With no activity
                // attached, nothing happens.
                ActivityOptionsCompat sceneTransitionOptions = AppUtil.makeSceneTransitionOptions(activity, (ImageView) view);
                UserSessionUtils.openContent(activity, contentItem, sceneTransitionOptions, false, "moredetail");
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // super.onAttach runs the Hilt setup in HiltDialogFragmentBase before the listener cast.
        super.onAttach(context);
        try {
            this.dismissListener = (ContentItemListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the context in the message, so a host without the interface fails at
            // attach time rather than on the first item tap.
            throw new ClassCastException(context + " must implement DetailDialogDismissListener");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NORMAL with the full-screen theme; onStart then sizes the window to fill the
        // screen.
        setStyle(0, R.style.FullScreenDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.content_list_dialog, viewGroup, false);
        // id tracks the view being looked up, so the exception below names the first one that is
        // missing.
        int id = R.id.app_bar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(inflate, R.id.app_bar);
        if (appBarLayout != null) {
            id = R.id.list_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(inflate, R.id.list_progress);
            if (progressBar != null) {
                id = R.id.list_recycler;
                RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.list_recycler);
                if (recyclerView != null) {
                    id = R.id.list_scroll;
                    NestedScrollView nestedScrollView = ViewBindings.findChildViewById(inflate, R.id.list_scroll);
                    if (nestedScrollView != null) {
                        id = R.id.faqRow;
                        View toolbarContent = ViewBindings.findChildViewById(inflate, R.id.faqRow);
                        if (toolbarContent != null) {
                            // The faqRow child is wrapped in its own ToolbarRowBinding, whose
                            // title and icon views onViewCreated reads.
                            ToolbarRowBinding bind = ToolbarRowBinding.bind(toolbarContent);
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                            if (toolbar != null) {
                                // The root is cast to ConstraintLayout, so any other root type in
                                // content_list_dialog throws ClassCastException.
                                this.binding = new DownloadTrackerOrBinding((ConstraintLayout) inflate, appBarLayout, progressBar, recyclerView, nestedScrollView, bind, toolbar);
                                return this.binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both sides; a missing dialog or window leaves the default
                // size.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Without arguments, the three section fields stay null and the title and icon keep their
        // inflated state, but the rest of the setup below still runs.
        if (arguments != null) {
            TextView textView;
            this.sectionType = arguments.getString("video_section_type");
            this.section = arguments.getString("section");
            this.pid = arguments.getString("pid");
            String title = arguments.getString("title");
            this.fromSeasonFragment = arguments.getBoolean("isFromSeasonFragment");
            DownloadTrackerOrBinding contentDetailBinding = binding;
            ToolbarRowBinding faqRowBinding;
            // The toolbar row is reached through the binding field cast to ToolbarRowBinding; a
            // null at either level skips setting the title.
            if (contentDetailBinding != null && (faqRowBinding = (ToolbarRowBinding) contentDetailBinding.g) != null) {
                textView = (TextView) faqRowBinding.titleView;
            } else {
                textView = null;
            }
            if (textView != null) {
                // A missing title argument falls back to the app_name string.
                textView.setText(title == null ? getString(R.string.app_name) : title);
            }

            DownloadTrackerOrBinding contentDetailBinding2 = binding;
            ToolbarRowBinding faqRowBinding2;
            ImageView imageView = null;
            if (contentDetailBinding2 != null && (faqRowBinding2 = (ToolbarRowBinding) contentDetailBinding2.g) != null) {
                imageView = (ImageView) faqRowBinding2.iconView;
            }
            if (imageView != null) {
                // 0 is View.VISIBLE; this same icon gets the close click listener further down.
                imageView.setVisibility(0);
            }
        }


        // ViewModelProvider(this) returns the instance already held for this fragment when the
        // view is recreated, so its LiveData values and firstLoad flag carry over.
        this.viewModel = new ViewModelProvider(this).get(ContentDetailViewModel.class);
        MutableLiveData playbackLiveData = viewModel.playbackLiveData;
        if (playbackLiveData != null) {
            // Both observers use the view lifecycle owner, so they are removed with the view. A
            // LiveData that already holds a value delivers it to a new observer once the view is
            // started.
            playbackLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(6, new ResultHandler(this, 0)));
        }
        ContentDetailViewModel contentDetailViewModel = this.viewModel;
        if (contentDetailViewModel != null) {
            MutableLiveData relatedLiveData = contentDetailViewModel.relatedLiveData;
            if (relatedLiveData != null) {
                relatedLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(6, new ResultHandler(this, 1)));
            }
        }
        // This dialog, which implements ItemClickCallback, is stored as the adapter's source.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(1);
        this.adapter = multiTypeAdapter;
        multiTypeAdapter.source = this;
        DownloadTrackerOrBinding contentDetailBinding3 = this.binding;
        if (contentDetailBinding3 != null) {
            RecyclerView recyclerView = (RecyclerView) contentDetailBinding3.e;
            if (recyclerView != null) {
                recyclerView.setAdapter(multiTypeAdapter);
                // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
            }
        }
        DownloadTrackerOrBinding contentDetailBinding4 = this.binding;
        if (contentDetailBinding4 != null) {
            ToolbarRowBinding faqRowBinding3 = (ToolbarRowBinding) contentDetailBinding4.g;
            if (faqRowBinding3 != null) {
                ImageView closeBtn = (ImageView) faqRowBinding3.iconView;
                if (closeBtn != null) {
                    // The listener goes on the icon made visible above; when the arguments were
                    // null, that icon keeps its inflated visibility.
                    closeBtn.setOnClickListener(new androidx.media3.ui.ClickActionListener(this, 10));
                }
            }
        }
        // The scroll listener is attached only on API 23 and above; on older devices no scroll
        // listener is set from here.
        if (Build.VERSION.SDK_INT >= 23) {
            DownloadTrackerOrBinding contentDetailBinding5 = this.binding;
            if (contentDetailBinding5 != null) {
                NestedScrollView scroller = (NestedScrollView) contentDetailBinding5.f;
                if (scroller != null) {
                    scroller.setOnScrollChangeListener(new ScrollChangeHandler(this, 14));
                }
            }
        }
        ContentDetailViewModel contentDetailViewModel2 = this.viewModel;
        if (contentDetailViewModel2 != null) {
            String sectionType = this.sectionType;
            String section = this.section;
            String pid = this.pid;
            // The page load is launched on Dispatchers.IO only while firstLoad is set. When it is
            // false nothing is requested, and the list shows whatever the observed LiveData
            // already holds.
            if (contentDetailViewModel2.firstLoad) {
                com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(contentDetailViewModel2), Dispatchers.getIO(), new ContentPageLoadCoroutine(contentDetailViewModel2, sectionType, section, pid, null), 2);
            }
        }
    }

}

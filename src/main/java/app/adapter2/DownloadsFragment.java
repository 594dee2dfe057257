/*
 * Lists downloaded items from a download tracker, opens the offline player when an item is tapped,
 * and drops an item when the tracker reports status 5. onCreate fetches the tracker, onCreateView
 * builds the ListStateBinding, and onViewCreated creates the adapter and fills items from the
 * tracker's map. onStart and onStop keep the fragment in the tracker's set d only while it is
 * started. Both onViewCreated and onStatusChanged switch to the same empty state when no items
 * remain.
 */
package app.adapter2;

import androidx.viewbinding.ViewBindings;
import app.download.DownloadStatusListener;
import app.download.DownloadUtils;
import app.databinding.ListStateBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.DownloadTrackerOrBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.DownloadModel;
import com.selvoto.talkiesapp.player.PlayerActivity;

import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadsFragment extends BaseFragment implements DownloadClickHandler, DownloadStatusListener {

    /**
     * Holds the root, list, progress bar and title views. It is set in onCreateView, and every UI
     * update checks it for null before use.
     */
    public ListStateBinding binding;

    /**
     * Created once here, cleared and refilled from the tracker in onViewCreated, and shrunk by
     * onStatusChanged.
     */
    public final ArrayList items;

    /**
     * Recreated in each onViewCreated. Its extra points back to this fragment so that item clicks
     * reach openPlayer.
     */
    public MultiTypeAdapter adapter;

    public DownloadTrackerOrBinding downloadTracker;

    /**
     * Latest map from the tracker's getDownloadModels. Only its values become list items, in the
     * HashMap's unspecified iteration order.
     */
    public HashMap downloadsById;

    /**
     * The model that onStatusChanged removes when a removal is reported. It is matched by equals
     * in items and by slug in the adapter's list.
     */
    public DownloadModel selectedModel;

    public DownloadsFragment() {
        this.items = new ArrayList();
    }

    @Override
    public final void onStatusChanged(int status) {
        // Only status 5 (download removed) is handled here.
        if (status != 5) {
            return;
        }
        Log.d("Download", "removed");
        // remove(Object) drops the first element equal to selectedModel, or nothing if none
        // matches.
        ArrayList arrayList = this.items;
        RecyclerView recyclerView = null;
        if (arrayList != null) {
            DownloadModel downloadModel = this.selectedModel;
            arrayList.remove(downloadModel);
        }

        // Example: adapter slugs [a, b, c] with selected slug b give index 1, so that entry is
        // removed and notifyItemRemoved(1) updates only that row. An unmatched slug leaves index
        // at -1 and changes nothing.
        DownloadModel downloadModel2 = this.selectedModel;
        if (downloadModel2 != null) {
            MultiTypeAdapter adapter = this.adapter;
            if (adapter != null) {
                Iterator it = ((ArrayList) adapter.items).iterator();
                int index = 0;
                // Find the position of the item with the same slug, or -1 if there is none.
                while (true) {
                    if (it.hasNext()) {
                        if (!Intrinsics.areEqual(((DownloadModel) it.next()).getSlug(), downloadModel2.getSlug())) {
                            index++;
                            continue;
                        }
                    } else {
                        index = -1;
                    }
                    break;
                }
                if (index != -1) {
                    ((ArrayList) adapter.items).remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }
        }
        // When nothing is left, the screen switches to the empty state: progress bar GONE (8),
        // title VISIBLE (0), adapter given an empty list and RecyclerView GONE.
        if (arrayList == null || arrayList.isEmpty()) {
            ListStateBinding listStateBinding2 = this.binding;
            ProgressBar progressBar = listStateBinding2 != null ? listStateBinding2.progressBar : null;
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
            ListStateBinding listStateBinding3 = this.binding;
            TextView textView = listStateBinding3 != null ? listStateBinding3.titleView : null;
            if (textView != null) {
                textView.setVisibility(0);
            }
            MultiTypeAdapter multiTypeAdapter = this.adapter;
            if (multiTypeAdapter != null) {
                multiTypeAdapter.updateItems(new ArrayList());
            }
            ListStateBinding listStateBinding4 = this.binding;
            if (listStateBinding4 != null) {
                recyclerView = listStateBinding4.recyclerView;
            }
            // With no binding there is no list to hide, so the method returns early.
            if (recyclerView == null) {
                return;
            }
            recyclerView.setVisibility(8);
        }
    }

    /**
     * Starts PlayerActivity with the model's slug and title and with is_offline set to true. When
     * the fragment has no activity it does nothing.
     */
    public final void openPlayer(DownloadModel downloadModel) {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, (Class<?>) PlayerActivity.class);
            intent.putExtra("slug", downloadModel.getSlug());
            intent.putExtra("title", downloadModel.getTitle());
            intent.putExtra("is_offline", true);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireActivity throws IllegalStateException if the fragment is not attached. The other
        // methods treat a null tracker as absent.
        this.downloadTracker = DownloadUtils.getDownloadTracker(requireActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.downloads_fragment, viewGroup, false);
        // viewId always names the view currently being looked up, so the exception below reports
        // the first one missing. For example, a layout without progressBar fails with the
        // progressBar resource name.
        int viewId = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            viewId = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
            if (progressBar != null) {
                viewId = R.id.titleView;
                TextView textView = ViewBindings.findChildViewById(view, R.id.titleView);
                if (textView != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    this.binding = new ListStateBinding(layout, recyclerView, progressBar, textView);
                    return layout;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        DownloadTrackerOrBinding downloadTracker = this.downloadTracker;
        // Adds this fragment to the tracker's set d. Because it is a set, a repeated onStart does
        // not add it twice.
        if (downloadTracker != null) {
            ((CopyOnWriteArraySet) downloadTracker.d).add(this);
        }
    }

    @Override
    public final void onStop() {
        DownloadTrackerOrBinding downloadTracker = this.downloadTracker;
        // Removes it before super.onStop. This pairs with onStart so the set holds this fragment
        // only between the two calls.
        if (downloadTracker != null) {
            ((CopyOnWriteArraySet) downloadTracker.d).remove(this);
        }
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        // A fresh adapter for each view. Setting extra to this lets DownloadItemClickListener find
        // this fragment when a row is tapped.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(contextRequireContext);
        this.adapter = multiTypeAdapter;
        multiTypeAdapter.extra = this;
        ListStateBinding listStateBinding = this.binding;
        if (listStateBinding != null) {

            RecyclerView recyclerView = listStateBinding.recyclerView;

            if (recyclerView != null) {
                recyclerView.setAdapter(multiTypeAdapter);
                // Orientation 1 is vertical, and false keeps the list unreversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));

            }
        }

        ListStateBinding listStateBinding2 = this.binding;
        View view2 = listStateBinding2 != null ? listStateBinding2.progressBar : null;
        if (view2 != null) {
            // The progress bar shows while items are gathered and is hidden again in both branches
            // below.
            view2.setVisibility(0);
        }
        DownloadTrackerOrBinding downloadTracker = this.downloadTracker;
        // Without a tracker the map is null and the list stays empty, so the empty state is shown.
        this.downloadsById = downloadTracker != null ? downloadTracker.getDownloadModels() : null;
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            arrayList.clear();
        }

        Map map = this.downloadsById;
        if (map != null) {
            // Keys are dropped. Each value must be a DownloadModel, because the click listener
            // casts list items to that type.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (arrayList != null) {
                    arrayList.add(entry.getValue());
                }
            }
        }

        // Empty: hide the progress bar, show titleView, clear the adapter and hide the
        // RecyclerView. Otherwise: hide the progress bar and hand the filled items list to the
        // adapter.
        if (arrayList == null || arrayList.isEmpty()) {

            ListStateBinding listStateBinding3 = this.binding;
            ProgressBar progressBar = listStateBinding3 != null ? listStateBinding3.progressBar : null;
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
            ListStateBinding listStateBinding4 = this.binding;
            TextView textView = listStateBinding4 != null ? listStateBinding4.titleView : null;
            if (textView != null) {
                textView.setVisibility(0);
            }
            MultiTypeAdapter multiTypeAdapter2 = this.adapter;
            if (multiTypeAdapter2 != null) {
                multiTypeAdapter2.updateItems(new ArrayList());
            }
            ListStateBinding listStateBinding5 = this.binding;
            RecyclerView recyclerView2 = listStateBinding5 != null ? listStateBinding5.recyclerView : null;
            if (recyclerView2 != null) {
                recyclerView2.setVisibility(8);
            }
        } else {
            ListStateBinding listStateBinding6 = this.binding;
            ProgressBar progressBar2 = listStateBinding6 != null ? listStateBinding6.progressBar : null;
            if (progressBar2 != null) {
                progressBar2.setVisibility(8);
            }
            MultiTypeAdapter multiTypeAdapter3 = this.adapter;
            if (multiTypeAdapter3 != null) {
                multiTypeAdapter3.updateItems(arrayList);
            }
        }
    }
}

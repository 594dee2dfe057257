/*
 * Shows a list passed in the fragment's arguments. onCreateView inflates a layout holding one
 * RecyclerView. onViewCreated reads the list stored under release_info, fills a new ContentAdapter
 * with it and sets that adapter on the list.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.selvoto.talkiesapp.R;
import java.io.Serializable;
import java.util.ArrayList;

import app.adapter.ContentAdapter;
import app.databinding.FragmentDetailBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ReleaseListFragment extends HiltReleaseListFragmentBase {
    public FragmentDetailBinding binding;
    public ArrayList<Object> releaseList;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_release_list, viewGroup, false);
        // i names the view being looked up, for the exception below.
        int i = R.id.release_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.release_list);
        if (recyclerView != null) {
            this.binding = new FragmentDetailBinding((ConstraintLayout) inflate, recyclerView, 1);
            // The inflated root is returned directly; the binding was built around that same view.
            return inflate;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        ContentAdapter contentAdapter = null;
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("release_info");
            // A missing key or a value of another type sets releaseList to null; with no arguments
            // at all it keeps its earlier value.
            this.releaseList = serializable instanceof ArrayList ? (ArrayList) serializable : null;
        }
        ArrayList<Object> arrayList2 = this.releaseList;
        if (arrayList2 != null) {
            FragmentDetailBinding fragmentDetailBinding = this.binding;
            View contentView = null;
            if (fragmentDetailBinding != null) {
                contentView = fragmentDetailBinding.content;
            }
            // Made visible only when releaseList is non-null; otherwise it keeps the layout's own
            // visibility.
            if (contentView != null) {
                contentView.setVisibility(0);
            }
            // No adapter is built without a base activity, so contentAdapter stays null and
            // setAdapter below receives null.
            if (this.baseActivity != null) {
                contentAdapter = new ContentAdapter();
            }
            if (contentAdapter != null) {
                ContentAdapter contentAdapter2 = contentAdapter;
                if (arrayList2.isEmpty()) {
                    contentAdapter2.items.clear();
                    contentAdapter2.notifyDataSetChanged();
                } else {
                    // The start index is one before the current end, clamped at zero. For example,
                    // if items starts empty, -1 becomes 0, and adding 5 entries calls
                    // notifyItemRangeChanged(0, 5).
                    int size = contentAdapter2.items.size() - 1;
                    if (size < 0) {
                        size = 0;
                    }
                    contentAdapter2.items.addAll(arrayList2);
                    // The count passed is the new total, not the number of entries just added.
                    contentAdapter2.notifyItemRangeChanged(size, contentAdapter2.items.size());
                }
            }
            FragmentDetailBinding fragmentDetailBinding2 = this.binding;
            RecyclerView recyclerView = fragmentDetailBinding2 != null ? (RecyclerView) fragmentDetailBinding2.content : null;
            if (recyclerView != null) {
                recyclerView.setAdapter(contentAdapter);
            }
        }
    }
}

/*
 * Shows a content item's cast and crew as one sectioned vertical list. The model arrives as a
 * serializable fragment argument under "content_detail". onViewCreated turns each non-empty member
 * list into a labelled Pair and hands the pairs to a SectionedAdapter on the recycler that
 * onCreateView bound. onCreateView must run first, because binding is the only route to the
 * recycler.
 */
package app.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.adapter.SectionedAdapter;
import app.base.BaseFragment;
import app.databinding.FragmentDetailBinding;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.Cast;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.model.OtherCrewMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CastCrewFragment extends BaseFragment {
    /**
     * Assigned in onCreateView and read in onViewCreated to reach the recycler; onViewCreated
     * skips all recycler setup while it is null.
     */
    public FragmentDetailBinding binding;
    /**
     * Filled from the arguments in onViewCreated. It stays null when there are no arguments or the
     * stored value is not a ContentDetailModel, and then the list has no sections.
     */
    public ContentDetailModel contentDetailModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_cast_crew, container, false);
        int viewId = R.id.cast_recycler;
        // The inflated layout must contain cast_recycler. Without it no view is returned, and the
        // method throws NullPointerException naming the missing resource.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, viewId);
        if (recyclerView != null) {
            // The inflated root is cast directly, so the layout's root must be a ConstraintLayout
            // or this line throws ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new FragmentDetailBinding(root, recyclerView, 0);
            return root;
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("content_detail");
            contentDetailModel = serializable instanceof ContentDetailModel ? (ContentDetailModel) serializable : null;
        }
        ArrayList<Pair> castRecyclerItems = new ArrayList<>();
        ContentDetailModel contentDetailModel = this.contentDetailModel;
        if (contentDetailModel != null) {
            Collection<Cast> cast = (Collection<Cast>) contentDetailModel.getCast();
            // A section is added only for a non-null, non-empty list, with cast first; the labels
            // are passed exactly as written. For example, three cast members and no crew give one
            // Pair ("CAST", cast), and with neither list the adapter gets an empty list.
            if (cast != null && !cast.isEmpty()) {
                castRecyclerItems.add(new Pair("CAST", contentDetailModel.getCast()));
            }
            Collection<OtherCrewMember> otherCrewMembers = (Collection<OtherCrewMember>) contentDetailModel.getOtherCrewMembers();
            if (otherCrewMembers != null && !otherCrewMembers.isEmpty()) {
                castRecyclerItems.add(new Pair("crew", contentDetailModel.getOtherCrewMembers()));
            }
        }
        RecyclerView recyclerView = null;
        FragmentDetailBinding fragmentDetailBinding = binding;
        if (fragmentDetailBinding != null) {
            recyclerView = fragmentDetailBinding.recyclerView;
        }
        if (recyclerView != null) {
            // baseActivity comes from BaseFragment, and the trailing 0 is passed to
            // SectionedAdapter as given.
            recyclerView.setAdapter(new SectionedAdapter(baseActivity, castRecyclerItems, 0));
        }
        FragmentDetailBinding fragmentDetailBinding1 = binding;
        if ((fragmentDetailBinding1 != null ? fragmentDetailBinding1.recyclerView : null) != null) {
            recyclerView = null;
            FragmentDetailBinding fragmentDetailBinding2 = binding;
            if (fragmentDetailBinding2 != null) {
                recyclerView = fragmentDetailBinding2.recyclerView;
            }
            // Orientation 1 is vertical and false means not reversed, so the sections run top to
            // bottom in the order they were added.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        }
    }
}

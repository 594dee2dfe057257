/*
 * Inflates one home row and keeps its title, "view all" text and list in final fields, so each
 * view is looked up only once per row.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvoto.talkiesapp.R;

/**
 * View binding of a titled home row (layout category_row): title, "view all" and the row's list.
 */
public final class CategoryRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextView viewAllText;
    public final RecyclerView recyclerView;

    public CategoryRowBinding(LinearLayout rootView, TextView titleView, TextView viewAllText, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.viewAllText = viewAllText;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CategoryRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated with attachToRoot false: the parent supplies only layout
        // parameters, and the caller attaches the returned row.
        View root = inflater.inflate(R.layout.category_row, parent, false);
        // The root is cast to LinearLayout, and the three ids are looked up without null checks. A
        // layout that lacks one of them leaves that field null instead of failing here.
        return new CategoryRowBinding((LinearLayout) root, root.findViewById(R.id.category_title),
                root.findViewById(R.id.category_view_all), root.findViewById(R.id.category_list));
    }
}

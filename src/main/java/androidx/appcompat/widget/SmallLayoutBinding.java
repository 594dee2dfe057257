/*
 * View binding for the banner row and plan card layouts, which share one class with untyped view
 * fields; kind records which layout filled it, 12 for the banner row and 13 for the plan card.
 * Each inflate method inflates its layout without attaching it to the parent, looks up the
 * required children one after another, and builds the binding only when all of them are found.
 * Otherwise it throws NullPointerException naming the first missing id.
 */
package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.talkiesapp.R;

/**
 * View binding shared by several small layouts; kind tells which one. root is the root and c to g hold
 * the layout's views in constructor order.
 */
public final class SmallLayoutBinding implements ViewBinding {
    public final Object root;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final int kind;

    public SmallLayoutBinding(View root, View c, View d, View e, View f, View g, int kind) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return (View) root;
    }

    /**
     * The banner of a banner or watch-list row.
     */
    public final Object getPoster() {
        // c holds the poster only for the banner row; in a plan card it is null.
        return c;
    }

    /**
     * Banner / watch-list row (layout banner_row): c poster, e tag list, g title; d and f unused.
     */
    public static SmallLayoutBinding inflateBannerRow(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.banner_row, parent, false);
        // id always holds the id currently being looked up, so the exception after the chain names
        // the first view that is missing; for example, a layout without tag_list fails naming that
        // id.
        int id = R.id.thumbnail_image;
        ImageView poster = ViewBindings.findChildViewById(view, id);
        if (poster != null) {
            id = R.id.tag_list;
            RecyclerView tags = ViewBindings.findChildViewById(view, id);
            if (tags != null) {
                id = R.id.search_title;
                TextView title = ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    return new SmallLayoutBinding(view, poster, null, tags, null, title, 12);
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Plan card (layout plan_card): root the root, d icon, e title, g the radio group of plan options;
     * c and f unused.
     */
    public static SmallLayoutBinding inflatePlanCard(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.plan_card, parent, false);
        int id = R.id.plan_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.upgrade_title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.plan_options;
                RadioGroup options = ViewBindings.findChildViewById(view, id);
                if (options != null) {
                    // The cast requires the plan card's root to be a LinearLayout; any other root
                    // type throws ClassCastException.
                    return new SmallLayoutBinding((LinearLayout) view, null, icon, title, null, options, 13);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

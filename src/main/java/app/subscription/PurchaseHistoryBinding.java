package app.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.talkiesapp.R;

/**
 * View binding for fragment_purchase_history, the layout of the three purchase-history tabs.
 */
public final class PurchaseHistoryBinding {
    public final LinearLayout root;
    public final TextView countText;
    public final TextView emptyText;
    public final RecyclerView historyRecycler;
    public final AppCompatButton actionButton;

    private PurchaseHistoryBinding(LinearLayout root, TextView countText, TextView emptyText, RecyclerView historyRecycler, AppCompatButton actionButton) {
        this.root = root;
        this.countText = countText;
        this.emptyText = emptyText;
        this.historyRecycler = historyRecycler;
        this.actionButton = actionButton;
    }

    public static PurchaseHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_purchase_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PurchaseHistoryBinding bind(View root) {
        return new PurchaseHistoryBinding((LinearLayout) root, root.findViewById(R.id.count_text), root.findViewById(R.id.empty_text),
                root.findViewById(R.id.history_recycler), root.findViewById(R.id.action_button));
    }
}

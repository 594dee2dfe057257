/*
 * Makes a FAQ row a RecyclerView holder: its root LinearLayout is the item view, and the binding
 * is kept to reach the question and answer.
 */
package app.help;

import androidx.recyclerview.widget.RecyclerView;

import app.faqbinding.FaqRowBinding;

/**
 * Holder of a FAQ row; tapping the question shows or hides the answer.
 */
public final class FaqHolder extends RecyclerView.ViewHolder {
    public final FaqRowBinding binding;

    public FaqHolder(FaqRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

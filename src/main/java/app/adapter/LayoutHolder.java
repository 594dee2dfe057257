/*
 * Row holder for ContentAdapter's release rows, keeping the release-row binding so binding code
 * can reach the banner, title and date views.
 */
package app.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.releasebinding.ReleaseRowBinding;

public final class LayoutHolder extends RecyclerView.ViewHolder {
   public final ReleaseRowBinding binding;

   public LayoutHolder(ReleaseRowBinding binding) {
      super(binding.kind == 5 ? (LinearLayout)binding.rootLayout : (LinearLayout)binding.rootLayout);
      this.binding = binding;
   }
}

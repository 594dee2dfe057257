package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutines.NotificationUpdateJob;
import app.download.DownloadUtils;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.Result;
import com.selvoto.talkiesapp.model.UpdateNotificationRequest;

import kotlinx.coroutines.Dispatchers;

/**
 * Swipe-to-delete of the notification cards: a left swipe clears the notification on the server
 * and drops its row. Paints a colored strip and a delete icon behind a row while it is offset
 * sideways. The icon's size is read once here and reused on every frame.
 */
public final class SwipeDeleteDecoration extends ItemTouchHelper.Callback {
    public final NotificationsFragment fragment;
    public final Context context;
    public final int backgroundColor;
    public final Drawable deleteIcon;
    public final int iconWidth;
    public final int iconHeight;
    public final Paint paint;
    public final ColorDrawable background;

    public SwipeDeleteDecoration(NotificationsFragment notificationsFragment, Context componentContextWrapper) {
        this.fragment = notificationsFragment;
        this.context = componentContextWrapper;
        this.background = new ColorDrawable();
        this.backgroundColor = Color.parseColor("#b80f0a");
        this.paint = new Paint();
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.deleteIcon = ContextCompat.getDrawable(componentContextWrapper, R.drawable.ic_delete);
        // The intrinsic size is cached because onChildDraw centers the icon with it on every
        // frame.
        this.iconWidth = this.deleteIcon.getIntrinsicWidth();
        this.iconHeight = this.deleteIcon.getIntrinsicHeight();
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows are only swiped to the left, never dragged.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        if (fragment.adapter == null || position < 0 || position >= fragment.adapter.items.size()) {
            return;
        }
        Result result = (Result) fragment.adapter.items.remove(position);
        fragment.adapter.notifyItemRemoved(position);
        // The rows below are bound again, so each row's click opens the notification now at its position.
        fragment.adapter.notifyItemRangeChanged(position, fragment.adapter.items.size() - position);
        if (fragment.adapter.items.isEmpty()) {
            fragment.setEmptyState(false);
        }
        if (fragment.viewModel != null) {
            UpdateNotificationRequest request = new UpdateNotificationRequest(result.getId(), "clear", 0L);
            com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(fragment.viewModel), Dispatchers.getIO(), new NotificationUpdateJob(fragment.viewModel, request, null), 2);
        }
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View view = viewHolder.itemView;
        int height = view.getHeight();
        // dX is the horizontal offset. This branch runs only when there is no offset and no active
        // gesture, so the rectangle spans from getRight() to getRight() and covers nothing.
        if (dX == 0.0f && !isCurrentlyActive) {
            // No offset and no active gesture: clear the area behind the item
            canvas.drawRect(((float) view.getRight()) + dX, (float) view.getTop(), (float) view.getRight(), (float) view.getBottom(), this.paint);
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else {
            // Colored background behind the swiped part, icon centered vertically at the right edge
            this.background.setColor(this.backgroundColor);
            // A left swipe makes dX negative, so the strip runs from the row's shifted right edge
            // back to its resting right edge. For example, right 1080 and dX -300 give a strip from
            // 780 to 1080.
            this.background.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
            this.background.draw(canvas);
            // The same margin is used above the icon and to its right. For example, a row 200 high
            // with a 48-high icon gives a margin of 76, so the icon spans right-124 to right-76.
            // Its position never depends on dX.
            int iconTop = view.getTop() + ((height - this.iconHeight) / 2);
            int iconLeft = (view.getRight() - ((height - this.iconHeight) / 2)) - this.iconWidth;
            int iconRight = view.getRight() - ((height - this.iconHeight) / 2);
            int iconBottom = iconTop + this.iconHeight;
            this.deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            this.deleteIcon.draw(canvas);
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}

/*
 * Provides the RecyclerView touch handling for the queue list: long-press drag reorders items
 * vertically and a swipe toward the end edge dismisses one. Both gestures are forwarded by
 * position to an ItemTouchHelperAdapter. During a swipe, only the content view of a
 * QueueItemViewHolder is moved. Holders implementing ItemTouchHelperViewHolder are told when a
 * drag or swipe starts and are told again when it ends, so they can switch their look on and off.
 */
package com.garlavo.android.chromecast.ui.fragment;

import android.graphics.Canvas;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class QueueItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public QueueItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed up or down, and swipe only toward END, which is right in left-to-right
        // layouts and left in right-to-left ones.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types refuse to swap, so an item can only be reordered among rows
        // of its own type; false tells ItemTouchHelper that no move happened.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The adapter's boolean result is ignored; once the types match, the move is always
        // reported as done.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Uses the holder's position at the moment the swipe completes.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Swipes skip the default drawing, so the whole row is not translated; only the content
        // view follows dX, and a holder of any other type does not move at all while swiped.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Move only the item's content view along with the swipe
            if (viewHolder instanceof QueueListAdapter.QueueItemViewHolder) {
                QueueListAdapter.QueueItemViewHolder queueViewHolder = (QueueListAdapter.QueueItemViewHolder) viewHolder;
                ViewCompat.setTranslationX(queueViewHolder.contentView, dX);
            }
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof QueueListAdapter.ItemTouchHelperViewHolder) {
                // Let the view holder know that this item is being moved or dragged
                QueueListAdapter.ItemTouchHelperViewHolder itemViewHolder =
                        (QueueListAdapter.ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        // The superclass call follows the notification so ItemTouchHelper's own selection handling
        // still runs.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs the default view reset first, then lets the holder restore its own idle look.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof QueueListAdapter.ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            QueueListAdapter.ItemTouchHelperViewHolder itemViewHolder =
                    (QueueListAdapter.ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * Receives the finished gestures: onItemMove with the source and target adapter positions, and
     * onItemDismiss with the swiped position.
     */
    public interface ItemTouchHelperAdapter {

        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }
}

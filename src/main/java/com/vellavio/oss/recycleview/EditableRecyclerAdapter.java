/*
 * Keeps a RecyclerView's rows in two lists and lets the user reorder them by drag: a working list
 * that drags reorder, and a snapshot that only ever grows through addItems. restoreOriginalItems
 * copies the snapshot back over the working list, undoing any moves. A separate set records
 * selected items, and the flag and helper fields are plain holders for callers. Subclasses supply
 * stable ids through resolveItemId and react to new data in onItemsLoaded.
 */
package com.vellavio.oss.recycleview;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.model.requester.helper.MyListReadMoreHelper;
import com.vellavio.util.Logger;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class EditableRecyclerAdapter<T extends AbstractDraggableItemCustomViewHolder, E>
        extends RecyclerView.Adapter<T>
        implements DraggableItemAdapter<T> {

    private boolean editable;

    private List<E> items;

    private MyListReadMoreHelper readMoreHelper;

    private List<E> originalItems;

    private Set<E> selectedItems = new HashSet<>();

    public boolean enabled;

    public EditableRecyclerAdapter() {
        // Stable ids let RecyclerView match rows across moves; getItemId only delegates to
        // resolveItemId, so a subclass must return a unique, unchanging id for each position.
        setHasStableIds(true);
    }

    protected abstract void onItemsLoaded();

    @Override
    public long getItemId(int position) {
        return resolveItemId(position);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Change Item position
        E item = items.remove(fromPosition);
        items.add(toPosition, item);

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(T holder, int position, int x, int y) {
        // Returning false tells the drag manager not to start a drag from this holder; a subclass
        // must override this to allow dragging.
        return false;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(T holder, int position) {
        Logger.debug(this, "onGetItemDraggableRange:" + position);
        return null;
    }

    // The drag manager's start/finish callbacks: moves are handled in onMoveItem.
    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    /**
     * Both lists are created on first use, so getItems and getOriginalItems return null until this
     * has run once. New items are appended to the working list and the snapshot alike. The call
     * sends no notify, so onItemsLoaded is the subclass's point to refresh the view.
     */
    public void addItems(List<E> itemsIn) {
        if(items == null) {
            items = new ArrayList<>();
        }
        if(originalItems == null) {
            originalItems = new ArrayList<>();
        }
        originalItems.addAll(itemsIn);
        items.addAll(itemsIn);
        onItemsLoaded();
    }

    public void addSelectedItem(E item) {
        selectedItems.add(item);
    }

    public void clearItems() {
        // When items was never created, the method returns before touching originalItems.
        if (items == null) {
            return;
        }
        items.clear();
        if (originalItems == null) {
            return;
        }
        originalItems.clear();
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * The live set is returned, not a copy, so callers changing it change the adapter's selection;
     * membership follows E's equals and hashCode, so equal items count once.
     */
    public Set<E> getSelectedItems() {
        return selectedItems;
    }

    public List<E> getItems() {
        return items;
    }

    public abstract long resolveItemId(int position);

    public MyListReadMoreHelper getReadMoreHelper() {
        return readMoreHelper;
    }

    public List<E> getOriginalItems() {
        return originalItems;
    }

    public boolean isSelected(final E item) {
        return selectedItems.contains(item);
    }

    public boolean isSelectionEmpty() {
        return selectedItems.isEmpty();
    }

    public boolean isEditable() {
        return editable;
    }

    public void removeSelectedItem(E item) {
        selectedItems.remove(item);
    }

    /**
     * Needs addItems to have run first, since both lists are created lazily; it also sends no
     * change notification.
     */
    public void restoreOriginalItems() {
        items.clear();
        items.addAll(originalItems);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setReadMoreHelper(final MyListReadMoreHelper readMoreHelper) {
        this.readMoreHelper = readMoreHelper;
    }
}

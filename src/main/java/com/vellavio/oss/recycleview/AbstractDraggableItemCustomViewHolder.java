/*
 * Abstract view-holder base with no behaviour of its own; it only extends the library's
 * draggable-item holder so the adapters here can use it as their holder type.
 */
package com.vellavio.oss.recycleview;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public abstract class AbstractDraggableItemCustomViewHolder extends AbstractDraggableItemViewHolder {

    public AbstractDraggableItemCustomViewHolder(View itemView) {
        super(itemView);
    }

}

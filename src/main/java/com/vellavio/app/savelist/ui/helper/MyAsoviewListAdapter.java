/*
 * Lists saved MyAsoview entries and supports an edit mode for picking entries to delete. The
 * constructor injects the ImageLoader through the application object, onCreateViewHolder inflates
 * the given layout, and onBindViewHolder sets image, name, area text and tick state and attaches a
 * touch handler and a checkbox handler. Outside edit mode a row tap is passed to onAsoviewClick.
 * The first tick enters edit mode, ticks and unticks update the selection kept by
 * EditableRecyclerAdapter, and removing the last selection leaves edit mode, with each change of
 * mode reported through onDeleteCheckChanged.
 */
package com.vellavio.app.savelist.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.MyAsoview;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.oss.recycleview.AbstractDraggableItemCustomViewHolder;
import com.vellavio.oss.recycleview.EditableRecyclerAdapter;

import javax.inject.Inject;

public class MyAsoviewListAdapter extends EditableRecyclerAdapter<MyAsoviewListAdapter.MyAsoviewListViewHolder, MyAsoview> {
    private LayoutInflater inflater;
    private int layoutId;


    /**
     * onDeleteCheckChanged receives true when edit mode starts and false when it ends because
     * nothing is selected.
     */
    public interface OnClickListener {
        void onDeleteCheckChanged(boolean isShow);

        void onAsoviewClick(MyAsoview asoview);
    }

    OnClickListener listener;

    public void setOnClickListener(OnClickListener onClickListener) {
        listener = onClickListener;
    }

    public MyAsoviewListAdapter(Context context, int layoutId) {
        // Injection comes before anything else, so imageLoader is ready for the first bind.
        PlatApplication.from(context).inject(this);
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Inject
    ImageLoader imageLoader;

    /**
     * The item view is cast to ViewGroup before the views are bound, so a row layout whose root is
     * not a ViewGroup fails here.
     */
    static class MyAsoviewListViewHolder extends AbstractDraggableItemCustomViewHolder {

        @BindView(R.id.myasoview_result_mainimage)
        ImageView mMyAsoviewImageView;

        @BindView(R.id.myasoview_spot_name)
        TextView mMyAsoviewSpotNameView;

        @BindView(R.id.asoview_spot_area)
        TextView mAsoviewSpotAreaView;

        @BindView(R.id.delete_checkbox)
        CheckBox deleteCheckbox;

        @BindView(R.id.draggable_view)
        View draggableView;

        ViewGroup containerView;

        MyAsoviewListViewHolder(View itemView) {
            super(itemView);
            this.containerView = (ViewGroup) itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Refuses every drop, whatever the two positions are.
        return false;
    }

    @Override
    protected void onItemsLoaded() {
        // Gives each item its index as editableListId, in both the current and the original list,
        // so resolveItemId stays stable while rows move. The original list must have at least as
        // many entries as getItems. Two entries get ids 0 and 1.
        for (int i = 0; i < getItems().size(); i++) {
            getItems().get(i).editableListId = i;
            getOriginalItems().get(i).editableListId = i;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return (getItems() == null) ? 0 : getItems().size();
    }

    @Override
    public long resolveItemId(int position) {
        // Reads the id set in onItemsLoaded instead of using the position.
        return getItems().get(position).editableListId;
    }

    @Override
    public void onBindViewHolder(MyAsoviewListViewHolder holder, int position) {
        // Positions beyond the list leave the holder's views unchanged.
        if (getItems().size() <= position) {
            return;
        }
        final MyAsoview asoview = getItems().get(position);

        imageLoader.loadImage(holder.mMyAsoviewImageView, asoview.getAsoviewImageUrl());
        holder.mMyAsoviewSpotNameView.setText(asoview.getAsoviewName());
        // The tick follows the adapter's selection, so a recycled holder does not keep the
        // previous entry's state.
        holder.deleteCheckbox.setChecked(this.isSelected(asoview));

        // Builds the area text. With middle "A" and small "B" it shows "A > B". With only one of
        // them it shows that one alone. Only the empty string counts as missing; null counts as
        // present. When both are empty the text is cleared.
        if(!"".equals(asoview.getAsoviewMiddleArea()) || !"".equals(asoview.getAsoviewSmallArea())) {
            String textAsoviewArea = "";
            // If the middle area is null and the small area is empty, textAsoviewArea becomes null
            // here, neither branch below changes it, and setText receives null.
            if(!"".equals(asoview.getAsoviewMiddleArea())) {
                textAsoviewArea = asoview.getAsoviewMiddleArea();
            }
            if("".equals(textAsoviewArea) && !"".equals(asoview.getAsoviewSmallArea())) {
                textAsoviewArea = asoview.getAsoviewSmallArea();
            } else if(!"".equals(textAsoviewArea) && !"".equals(asoview.getAsoviewSmallArea())) {
                textAsoviewArea += " > " + asoview.getAsoviewSmallArea();
            }
            holder.mAsoviewSpotAreaView.setText(textAsoviewArea);
        } else {
            holder.mAsoviewSpotAreaView.setText("");
        }

        // The listener is replaced on each bind so that a tap reports the entry now shown at this
        // position.
        holder.containerView.setOnTouchListener(new ContainerTouchListener(new OnContainerClick() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (!isEditable()) {
                        listener.onAsoviewClick(asoview);
                    }
                }
            }
        }));

        // set check box
        holder.deleteCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to edit mode and notifying the listener happen before the entry is
                // added to the selection.
                if (!isEditable()) {
                    // 編集モードに入ったことをactivityに通す
                    setEditable(true);
                    listener.onDeleteCheckChanged(true);
                }

                // isChecked already holds the state after this click. With one entry selected,
                // unticking it empties the selection and turns edit mode off.
                if (((CheckBox) view).isChecked()) {
                    addSelectedItem(asoview);
                } else {
                    removeSelectedItem(asoview);
                    if (isSelectionEmpty()) {
                        setEditable(false);
                        listener.onDeleteCheckChanged(false);
                    }
                }
            }
        });
    }

    interface OnContainerClick {
        void onClick(View view);
    }

    class ContainerTouchListener implements View.OnTouchListener {
        MyAsoviewListAdapter.OnContainerClick clickListener;

        public ContainerTouchListener(OnContainerClick clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_UP sends the click and restores the background, and ACTION_DOWN shows the
            // pressed colour. Both return true, so the gesture's later events reach this listener.
            // ACTION_CANCEL restores the colour and returns false.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                clickListener.onClick(view);
                view.setBackgroundResource(R.color.baseWhiteColor);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundResource(R.color.selectColor);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundResource(R.color.baseWhiteColor);
            }
            return false;
        }
    }

    @Override
    public MyAsoviewListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot so that the RecyclerView, not the inflater, adds the row
        // to parent.
        View view = inflater.inflate(layoutId, parent, false);
        return new MyAsoviewListViewHolder(view);
    }

}

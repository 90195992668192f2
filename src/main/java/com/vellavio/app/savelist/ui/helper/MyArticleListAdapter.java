/*
 * Lists saved MyArticle entries and supports an edit mode in which rows are ticked for deletion.
 * The constructor injects the ImageLoader through the application object, onCreateViewHolder
 * inflates the given row layout, and onBindViewHolder fills each row and attaches a touch handler
 * and a checkbox handler. Outside edit mode a row tap reports the article through OnClickListener.
 * Ticking a checkbox enters edit mode and records the selection in EditableRecyclerAdapter, and
 * edit mode ends once the selection is empty. listener is read when a click happens, so setting it
 * later also affects rows that are already bound.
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
import com.vellavio.model.entity.MyArticle;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.oss.recycleview.AbstractDraggableItemCustomViewHolder;
import com.vellavio.oss.recycleview.EditableRecyclerAdapter;
import com.vellavio.util.Logger;

import javax.inject.Inject;

public class MyArticleListAdapter extends EditableRecyclerAdapter<MyArticleListAdapter.MyArticleListViewHolder, MyArticle> {
    private LayoutInflater inflater;
    private int layoutId;


    /**
     * onDeleteCheckChanged gets true when a tick starts edit mode and false when the last selected
     * item is unticked.
     */
    public interface OnClickListener {
        void onDeleteCheckChanged(boolean isShow);

        void onArticleClick(MyArticle article);
    }

    OnClickListener listener;

    public void setOnClickListener(OnClickListener onClickListener) {
        listener = onClickListener;
    }

    /**
     * Injection runs first, so imageLoader is set before any row is bound. layoutId is inflated
     * once for each new view holder.
     */
    public MyArticleListAdapter(Context context, int layoutId) {
        PlatApplication.from(context).inject(this);
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Inject
    ImageLoader imageLoader;

    /**
     * The constructor casts the item view to ViewGroup before binding, so the root of the row
     * layout must be a ViewGroup.
     */
    static class MyArticleListViewHolder extends AbstractDraggableItemCustomViewHolder {

        @BindView(R.id.image_article)
        ImageView articleImage;

        @BindView(R.id.text_article_title)
        TextView articleTitle;

        @BindView(R.id.text_article_delivery_time)
        TextView articleDeliveryTime;

        @BindView(R.id.text_provider_name)
        TextView articleProviderName;

        @BindView(R.id.delete_checkbox)
        CheckBox deleteCheckbox;

        @BindView(R.id.draggable_view)
        View draggableView;

        ViewGroup containerView;

        MyArticleListViewHolder(View itemView) {
            super(itemView);
            this.containerView = (ViewGroup) itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Returns false for every pair of positions, so no drop is accepted.
        return false;
    }

    @Override
    protected void onItemsLoaded() {
        // Numbers the items 0 to n-1 by position, so that resolveItemId has stable ids. The
        // original list gets the same number at each index, which requires it to be at least as
        // long as getItems. With three articles the ids are 0, 1 and 2.
        for (int i = 0; i < getItems().size(); i++) {
            getItems().get(i).editableListId = i;
            getOriginalItems().get(i).editableListId = i;
        }
    }


    @Override
    public int getItemCount() {
        return (getItems() == null) ? 0 : getItems().size();
    }

    @Override
    public long resolveItemId(int position) {
        // Returns the number set in onItemsLoaded, so an item keeps its id after it moves until
        // the items are loaded again.
        return getItems().get(position).editableListId;
    }

    @Override
    public void onBindViewHolder(MyArticleListViewHolder holder, int position) {
        // For a position past the end of the list, the holder's views are left as they were.
        if (getItems().size() <= position) {
            return;
        }
        final MyArticle article = getItems().get(position);

        imageLoader.loadImage(holder.articleImage, article.getArticleImageUrl());
        holder.articleTitle.setText(article.getArticleTitle());
        holder.articleDeliveryTime.setText(article.getDeliveryTime());
        holder.articleProviderName.setText(article.getProviderName());
        // The tick state comes from the adapter's selection, so a recycled holder shows the state
        // of its new article.
        holder.deleteCheckbox.setChecked(this.isSelected(article));

        Logger.debug(this, "viewHolder.getDragStateFlags():" + holder.getDragStateFlags());

        holder.containerView.setSelected(true);

        // A new listener is set on each bind so that a tap reports the article now at this
        // position.
        holder.containerView.setOnTouchListener(new ContainerTouchListener(new OnContainerClick() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (!isEditable()) {
                        listener.onArticleClick(article);
                    }
                }
            }
        }));

        // set check box
        holder.deleteCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tick made outside edit mode switches edit mode on and tells the listener
                // before the item is recorded.
                if (!isEditable()) {
                    // 編集モードに入ったことをactivityに通す
                    setEditable(true);
                    listener.onDeleteCheckChanged(true);
                }

                // By the time onClick runs, isChecked already reflects this click. Unticking the
                // only selected article leaves the selection empty and ends edit mode.
                if (((CheckBox) view).isChecked()) {
                    addSelectedItem(article);
                } else {
                    removeSelectedItem(article);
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
        MyArticleListAdapter.OnContainerClick clickListener;

        public ContainerTouchListener(OnContainerClick clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_UP fires the click and resets the background, and ACTION_DOWN shows the
            // pressed colour. Returning true for ACTION_DOWN keeps the rest of the gesture coming
            // to this listener. ACTION_CANCEL resets the colour but, like other actions, returns
            // false.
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
    public MyArticleListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new MyArticleListViewHolder(view);
    }

}

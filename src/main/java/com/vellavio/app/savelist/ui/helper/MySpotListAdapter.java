/*
 * Shows saved spots in a RecyclerView, one row per MySpot with image, name, category, address and
 * a badge, and runs a delete-selection mode through each row's checkbox. Items come from the
 * EditableRecyclerAdapter base, and onItemsLoaded numbers them so resolveItemId can return a
 * stable id. A touch on a row opens the spot through the registered OnClickListener, but is
 * ignored while selection mode is on. The listener is optional and is checked for null before each
 * call.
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
import com.vellavio.model.entity.MySpot;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.oss.recycleview.AbstractDraggableItemCustomViewHolder;
import com.vellavio.oss.recycleview.EditableRecyclerAdapter;

import java.util.List;

import javax.inject.Inject;

public class MySpotListAdapter extends
		EditableRecyclerAdapter<MySpotListAdapter.MySpotListViewHolder, MySpot> {

	public MySpotListAdapter(Context context, int layoutRes) {
		// Injection runs first so that imageLoader is set before any row is bound.
		PlatApplication.from(context).inject(this);
		inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;
	}

	@Override
	public boolean onCheckCanDrop(int oldPosition, int newPosition) {
		// no drag interface
		return false;
	}

	@Override
	public int getItemCount() {
		if (getItems() == null)
			return 0;
		return ((List<MySpot>) getItems()).size();
	}

	@Override
	public long resolveItemId(int position) {
		// postion和id绑定在一起
		return ((List<MySpot>) getItems()).get(position).editableListId;
	}

	@Override
	public void onBindViewHolder(final MySpotListViewHolder holder,
			final int position) {

		// A position beyond the current list leaves the row showing its previous content instead
		// of throwing.
		if (getItems().size() <= position) {
			return;
		}

		final MySpot spot = ((List<MySpot>) getItems()).get(position);

		if (spot.isVailidImageUrl()) {
			holder.spotImage.setVisibility(View.VISIBLE);
			imageLoader.loadImage(holder.spotImage, spot.getImageUrl());
		} else {
			holder.spotImage.setVisibility(View.GONE);
		}
		holder.spotName.setText(spot.getSpotName());
		holder.spotCategory.setText(spot.getCategoryName());
		holder.spotAdress.setText(spot.getAddressName());
		holder.deleteCheckbox.setChecked(isSelected(spot));
		// coupon:ticket：plan 的优先顺序（同時あった場合）はクーポンが１番上、次にチケット、プランの順
		holder.ticketImage.setVisibility(View.VISIBLE);
		// Example: a spot with both the ticket and hotel plan flags shows only the ticket badge,
		// and a spot with no flag set has the badge hidden.
		if (spot.isCouponFlg()) {
			holder.ticketImage.setImageResource(R.drawable.lavel_coupon);
		} else if (spot.isTicketFlg()) {
			holder.ticketImage.setImageResource(R.drawable.lavel_ticket);
		} else if (spot.isHotelPlanFlg()) {
			holder.ticketImage.setImageResource(R.drawable.lavel_booking);
		} else {
			holder.ticketImage.setVisibility(View.GONE);
		}
		// A new listener is set on each bind so that the closure holds the spot this recycled row
		// currently shows.
		holder.container.setOnTouchListener(new ContainerTouchListener(
				new OnContainerClick() {
					@Override
					public void onClick(View v) {
						if (clickListener != null) {
							if (isEditable()) {
								// do nothing
							} else {
								clickListener.onSpotClicked(spot);
							}
						}
					}
				}));

		holder.deleteCheckbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isEditable()) {
					// 一番初めに押された
					setEditable(true);
					if (clickListener != null)
						clickListener.onDeleteModeChanged(true);
				}
				CheckBox chkValue = (CheckBox) v;
				// The checkbox has already toggled when this listener runs, so isChecked gives the
				// new state.
				if (chkValue.isChecked()) {
					addSelectedItem(spot);
				} else {
					removeSelectedItem(spot);
					if (isSelectionEmpty()) { // 選択アイテムが無くなった時、編集(即削除)モードがキャンセルされる
						setEditable(false);
						if (clickListener != null)
							clickListener.onDeleteModeChanged(false);
					}
				}
			}
		});
	}

	@Override
	public MySpotListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(layoutRes, parent, false);
		return new MySpotListViewHolder(itemView);
	}

	@Override
	protected void onItemsLoaded() {
		for (int i = 0; i < getItems().size(); i++) {
			// Each item and its original counterpart get their index as id, so after a load item 3
			// has editableListId 3. This loop expects the original list to be at least as long as
			// the current one.
			getItems().get(i).editableListId = i;
			getOriginalItems().get(i).editableListId = i;
		}
	}

	private LayoutInflater inflater;
	@Inject
	ImageLoader imageLoader;
	private int layoutRes;
	/**
	 * May be null, and every use checks it first.
	 */
	OnClickListener clickListener;

	static class MySpotListViewHolder extends AbstractDraggableItemCustomViewHolder {
		@BindView(R.id.image_spot)
		ImageView spotImage;
		@BindView(R.id.text_spot_name)
		TextView spotName;
		@BindView(R.id.text_spot_category)
		TextView spotCategory;
		@BindView(R.id.text_spot_address)
		TextView spotAdress;
		@BindView(R.id.image_ticket)
		ImageView ticketImage;
		@BindView(R.id.delete_checkbox)
		CheckBox deleteCheckbox;
		@BindView(R.id.draggable_view)
		View draggableView;
		ViewGroup container;

		MySpotListViewHolder(View itemView) {
			super(itemView);
			// The row's root view must be a ViewGroup, because the touch listener is attached to
			// it.
			container = (ViewGroup) itemView;
			ButterKnife.bind(this, itemView);
		}

	}

	public void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	public interface OnClickListener {
		void onDeleteModeChanged(boolean isDeleteMode);

		void onSpotClicked(MySpot spot);
	}

	class ContainerTouchListener implements View.OnTouchListener {
		OnContainerClick clickHandler;

		public ContainerTouchListener(OnContainerClick clickHandler) {
			this.clickHandler = clickHandler;
		}

		/**
		 * Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener, so
		 * ACTION_UP fires the click and restores the background. A cancelled gesture only restores
		 * the colour, and other actions return false.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 如果是按下的话，设置背景色
			if (event.getAction() == MotionEvent.ACTION_UP) {
				clickHandler.onClick(v);
				v.setBackgroundResource(R.color.baseWhiteColor);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.color.selectColor);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				v.setBackgroundResource(R.color.baseWhiteColor);
			}
			return false;
		}
	}

	interface OnContainerClick {
		public void onClick(View v);
	}
}

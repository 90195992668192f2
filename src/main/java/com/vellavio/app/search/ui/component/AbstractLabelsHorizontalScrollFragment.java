/*
 * Base fragment that shows a titled, horizontally scrolling row of label tiles. Subclasses supply
 * the title and start a load in loadContent. The result arrives through onLabelListFetched, which
 * inflates one ElementHorizontalScrollItem per label into the container. Tile size depends on
 * screen width and on whether the device counts as a tablet. onViewCreated uses the same size to
 * fix the fragment's height.
 */
package com.vellavio.app.search.ui.component;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Label;
import com.vellavio.model.entity.LabelList;
import com.vellavio.model.event.LabelListEvent;
import com.vellavio.util.DeviceUtil;
import com.vellavio.util.ViewUtil;

/**
 * Implements the tile click callback so each inflated tile can report clicks back to this
 * fragment.
 */
abstract class AbstractLabelsHorizontalScrollFragment extends PlatFragment
        implements ElementHorizontalScrollItem.OnElementHorizontalScrollItemClickListener {

    /**
     * Caches the inflated view so that recreating the view reuses it instead of reloading.
     */
    private View rootView;

    @BindView(R.id.text_horizontal_label_title)
    TextView horizontalLabelTitle;

    @BindView(R.id.horizontal_scrollview_items_container)
    LinearLayout scrollViewContainer;

    protected abstract int getTitleResId();

    protected abstract void loadContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and loadContent happen only on the first call for this instance, so
        // returning from the back stack does not request the list again.
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_labels_horizontal_scroll, container, false);
            ButterKnife.bind(this, rootView);

            horizontalLabelTitle.setText(getTitleResId());
            // The title stays hidden until a non-empty list has been added.
            horizontalLabelTitle.setVisibility(View.INVISIBLE);
            loadContent();
        }

        return rootView;
    }

    public void onLabelListFetched(LabelListEvent event) {
        // Ignores events started by other fragments and failed fetches.
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.isSuccess()) {
            return;
        }

        getActivity();
        LabelList labelList = event.getTarget();

        // Null or empty lists return early, which leaves the title invisible.
        if (labelList.getItems() == null || labelList.getItems().size() == 0) {
            return;
        }

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        Point scrollItemSize = this.getItemSize();
        LinearLayout.LayoutParams params;
        for (Label label : labelList.getItems()) {
            // The tile is inflated with no parent, which drops the XML root layout params, so
            // explicit params are passed to addView instead.
            ElementHorizontalScrollItem element = (ElementHorizontalScrollItem) mInflater.inflate(R.layout.scroll_element_labels, null);
            params = new LinearLayout.LayoutParams(scrollItemSize.x, scrollItemSize.y);
            element.setLabel(label);
            element.setOnElementHorizontalScrollItemClickListener(this);
            scrollViewContainer.addView(element, params);
        }
        horizontalLabelTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onElementClicked(Label label) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment height is one tile height plus 20dp of room for the title and spacing.
        int viewHeight = getItemSize().y + ViewUtil.dpToPx(20);
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                viewHeight
        );
        this.getView().setLayoutParams(viewParam);

        FrameLayout.LayoutParams scrollViewParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getItemSize().y
        );
        scrollViewContainer.setLayoutParams(scrollViewParam);
    }

    /**
     * Width is the display width divided by the column count (3 on phones, 5 on tablets), plus
     * (columns − 1) secondary margins. The height is two thirds of the width, using integer
     * division. Example: 1080px on a phone with a 16px margin gives 360 + 32 = 392 wide and
     * (392/3)*2 = 260 high.
     */
    private Point getItemSize() {
        Point size = new Point();

        boolean isTablet = DeviceUtil.isLargeScreen(getActivity());

        int displayWidth = DeviceUtil.getDisplaySize().x;
        int matrix = isTablet ? 5 : 3;
        int itemWidth = (displayWidth / matrix) + (getResources().getDimensionPixelSize(R.dimen.secondary_margin) * (matrix - 1));
        int itemHeight = (itemWidth / 3) * 2;

        size.x = itemWidth;
        size.y = itemHeight;

        return size;
    }
}

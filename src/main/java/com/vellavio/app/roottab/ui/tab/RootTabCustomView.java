/*
 * Draws one root tab's title and icon from a RootTab. The adapter inflates it, passes a RootTab to
 * setTabInfo, sets the selection flag and then calls updateView, because the setters only store
 * state and nothing is redrawn until updateView runs.
 */
package com.vellavio.app.roottab.ui.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;

public class RootTabCustomView extends FrameLayout {

    @BindView(R.id.text_tab)
    TextView tabTextView;

    @BindView(R.id.image_tab)
    ImageView tabImageView;

    RootTab tabInfo;
    /**
     * Kept apart from View's own selected state, because setSelected below stores only this flag
     * and does not call super.
     */
    boolean selected;

    public RootTabCustomView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getResourceId() {
        return R.layout.component_root_tab;
    }

    public void updateView() {
        // Does nothing until setTabInfo has supplied a RootTab.
        if (tabInfo == null) {
            return;
        }
        tabTextView.setText(tabInfo.titleRes);
        tabImageView.setImageResource(selected ? tabInfo.selectedIconRes : tabInfo.unselectedIconRes);
        // A stored theme colour code overrides the text colour and tints the icon.
        // Color.parseColor throws on a string it cannot parse.
        if (UserPreferenceHolder.getThemeColorCode() != null) {
            tabTextView.setTextColor(Color.parseColor(UserPreferenceHolder.getThemeColorCode()));
            tabImageView.setColorFilter(Color.parseColor(UserPreferenceHolder.getThemeColorCode()));
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs here because the child views exist only once inflation has finished.
        ButterKnife.bind(this, this);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTabInfo(RootTab tabInfo) {
        this.tabInfo = tabInfo;
    }


}

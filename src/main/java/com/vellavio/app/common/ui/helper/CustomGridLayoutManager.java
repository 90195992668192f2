package com.vellavio.app.common.ui.helper;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Neither scroll flag is set in this class, so canScrollHorizontally() and canScrollVertically() return false until code in this package
 * assigns the fields.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    boolean scrollEnabledVertical;
    boolean scrollEnabledHorizontal;

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabledHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabledVertical;
    }

    protected CustomGridLayoutManager() {
        super(null,1);
    }
}

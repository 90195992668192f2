package com.vellavio.app.common.ui.helper;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Neither scroll flag is set in this class, so l() and m() return false until code in this package
 * assigns the fields.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    boolean scrollEnabledVertical;
    boolean scrollEnabledHorizontal;

    @Override
    public boolean l() {
        return scrollEnabledHorizontal;
    }

    @Override
    public boolean m() {
        return scrollEnabledVertical;
    }

    protected CustomGridLayoutManager() {
        super(null,0);
    }
}

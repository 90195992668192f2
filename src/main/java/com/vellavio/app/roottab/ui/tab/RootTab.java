/*
 * Holds one root tab's title string resource, its selected and unselected icon resources, and the
 * fragment the pager shows for that tab.
 */
package com.vellavio.app.roottab.ui.tab;

import com.vellavio.app.common.ui.component.PlatFragment;

public class RootTab {

    int titleRes;
    int selectedIconRes;
    int unselectedIconRes;
    PlatFragment fragment;

    public RootTab(int titleRes, int selectedIconRes, int unselectedIconRes, PlatFragment fragment) {
        this.titleRes = titleRes;
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.fragment = fragment;
    }
}

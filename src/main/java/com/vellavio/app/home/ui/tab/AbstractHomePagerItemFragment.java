/*
 * Common base for home pager item fragments, adding no behaviour of its own: onViewCreated only
 * forwards to PlatFragment.
 */
package com.vellavio.app.home.ui.tab;

import android.os.Bundle;
import android.view.View;

import com.vellavio.app.common.ui.component.PlatFragment;

public abstract class AbstractHomePagerItemFragment extends PlatFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

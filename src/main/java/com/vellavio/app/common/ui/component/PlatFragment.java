/*
 * Base fragment for screens hosted by PlatActivity. Each resume reports a screen view to the
 * activity's analytics sender, and after its view is created it tints a tool_bar view with the
 * user's theme color. Hosts of another activity type get no analytics, and getAnalyticsSender
 * returns null for them.
 */
package com.vellavio.app.common.ui.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.oss.analytics.AnalyticsSender;

/**
 * Common Fragment
 */
public class PlatFragment extends Fragment {

    public AnalyticsSender getAnalyticsSender() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof PlatActivity) {
            return ((PlatActivity)activity).getAnalyticsSender();
        }
        return null;
    }

    public PlatActivity getPlatActivity() {
        // Casts without a check, so it throws ClassCastException under a different host activity
        // and returns null while detached.
        return (PlatActivity)getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof PlatActivity) {
            ((PlatActivity)activity).getAnalyticsSender().sendScreenView(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ツールバーの色を変更する
        View toolbar = view.findViewById(R.id.tool_bar);
        // The tint is skipped when the layout has no tool_bar or no theme color is stored.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (toolbar != null && UserPreferenceHolder.getThemeColorCode() != null) {
            toolbar.setBackgroundColor(Color.parseColor(UserPreferenceHolder.getThemeColorCode()));
        }
    }
}

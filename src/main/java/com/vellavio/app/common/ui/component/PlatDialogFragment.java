package com.vellavio.app.common.ui.component;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.oss.analytics.AnalyticsSender;

/**
 * Common Dialog Fragment
 */
public class PlatDialogFragment extends DialogFragment {

    /**
     * Returns null when not hosted by a PlatActivity, so callers must check.
     */
    public AnalyticsSender getAnalyticsSender() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof PlatActivity) {
            return ((PlatActivity)activity).getAnalyticsSender();
        }
        return null;
    }

    /**
     * A screen view is sent on every resume, and only when hosted by a PlatActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof PlatActivity) {
            ((PlatActivity)activity).getAnalyticsSender().sendScreenView(this);
        }
    }

    /**
     * Runs the same chain on the parent's child fragment manager when nested, and on the
     * activity's manager otherwise, when attached. Only one of them runs in one call.
     */
    public void removeSelf() {
        if (getParentFragment() != null) {
            getParentFragment().getChildFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit();
        } else if (getActivity() != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit();
        }
    }
}

/*
 * Base class for the tutorial page fragments. Subclasses supply a layout ID and a setupViews hook.
 * onCreateView inflates the layout and binds ButterKnife fields, then onViewCreated calls
 * setupViews, so subclasses can use their bound views there. goToNext and goToPrevious forward the
 * page number and page count to the hosting TutorialActivity.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.tutorial.ui.TutorialActivity;
import com.vellavio.util.Logger;

public abstract class AbstractTutorialFragment extends PlatFragment {

    abstract int getLayoutResId();
    abstract void setupViews();

    ViewGroup rootView;

    public void goToPrevious(int nowPageIndex, int MAXINDEX) {
        // The cast is unchecked, unlike goToNext, so this assumes the fragment is attached to a
        // TutorialActivity.
        TutorialActivity activity = (TutorialActivity) getActivity();
        activity.onTutorialPrevious(nowPageIndex, MAXINDEX);
    }

    public void goToNext(int nowPageIndex, int MAXINDEX) {
        Logger.debug(this, "onTutorialNext");
        // Does nothing when the host is not a TutorialActivity or the fragment is detached.
        if (getActivity() instanceof TutorialActivity) {
            TutorialActivity activity = (TutorialActivity) getActivity();
            activity.onTutorialNext(nowPageIndex, MAXINDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(getLayoutResId(), parent, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }
}

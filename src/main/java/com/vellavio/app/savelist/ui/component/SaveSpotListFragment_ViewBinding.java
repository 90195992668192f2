/*
 * Connects the three view fields of a SaveSpotListFragment to views found by id in the given root
 * view, and clears them again on unbind.
 */
package com.vellavio.app.savelist.ui.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class SaveSpotListFragment_ViewBinding implements Unbinder {
    private SaveSpotListFragment target;

    public SaveSpotListFragment_ViewBinding(SaveSpotListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the string names
        // the field in that error.
        target.list = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'list'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.list_readmore_footer, "field 'footer'", CommonProgressLayer.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
    }

    @Override
    public void unbind() {
        SaveSpotListFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.footer = null;
        target.progressView = null;
    }
}

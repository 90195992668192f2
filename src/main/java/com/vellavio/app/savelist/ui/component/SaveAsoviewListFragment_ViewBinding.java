/*
 * ButterKnife view binding for SaveAsoviewListFragment. The constructor looks up three required
 * views by id in source and stores them in the fragment's fields. unbind sets those fields back to
 * null and works only once, because a second call throws.
 */
package com.vellavio.app.savelist.ui.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class SaveAsoviewListFragment_ViewBinding implements Unbinder {
    private SaveAsoviewListFragment target;

    public SaveAsoviewListFragment_ViewBinding(SaveAsoviewListFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The quoted field name appears
        // in that error message.
        target.list = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'list'", RecyclerView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.list_readmore_footer, "field 'footer'", CommonProgressLayer.class);
    }

    @Override
    public void unbind() {
        SaveAsoviewListFragment target = this.target;
        // The target is cleared below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.progressView = null;
        target.footer = null;
    }
}

/*
 * Binds AsoviewGenreConditionSettionActivity's toolbar and list fields to views in the given
 * layout, and clears them again in unbind. No click handlers are wired here.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewGenreConditionSettionActivity_ViewBinding implements Unbinder {
    private AsoviewGenreConditionSettionActivity target;

    public AsoviewGenreConditionSettionActivity_ViewBinding(AsoviewGenreConditionSettionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.genreListView = Utils.findRequiredViewAsType(source, R.id.asoview_genre_list, "field 'genreListView'", ListView.class);
    }

    @Override
    public void unbind() {
        AsoviewGenreConditionSettionActivity target = this.target;
        // A second unbind throws, because the target reference is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.genreListView = null;
    }
}

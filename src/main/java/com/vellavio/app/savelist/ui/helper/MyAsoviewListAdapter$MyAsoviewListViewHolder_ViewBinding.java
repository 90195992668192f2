/*
 * Connects one MyAsoviewListViewHolder to its row layout. The constructor finds five views by id
 * and stores them in the holder, and unbind nulls the same five fields. unbind works only once:
 * the target is cleared, so a second call throws IllegalStateException.
 */
package com.vellavio.app.savelist.ui.helper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class MyAsoviewListAdapter$MyAsoviewListViewHolder_ViewBinding implements Unbinder {
    private MyAsoviewListAdapter.MyAsoviewListViewHolder target;

    public MyAsoviewListAdapter$MyAsoviewListViewHolder_ViewBinding(MyAsoviewListAdapter.MyAsoviewListViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw with the field name in
        // the message, so the row layout needs all five ids.
        target.mMyAsoviewImageView = Utils.findRequiredViewAsType(source, R.id.myasoview_result_mainimage, "field 'mMyAsoviewImageView'", ImageView.class);
        target.mMyAsoviewSpotNameView = Utils.findRequiredViewAsType(source, R.id.myasoview_spot_name, "field 'mMyAsoviewSpotNameView'", TextView.class);
        target.mAsoviewSpotAreaView = Utils.findRequiredViewAsType(source, R.id.asoview_spot_area, "field 'mAsoviewSpotAreaView'", TextView.class);
        target.deleteCheckbox = Utils.findRequiredViewAsType(source, R.id.delete_checkbox, "field 'deleteCheckbox'", CheckBox.class);
        // No type is checked here, so any View with this id is accepted.
        target.draggableView = Utils.findRequiredView(source, R.id.draggable_view, "field 'draggableView'");
    }

    @Override
    public void unbind() {
        MyAsoviewListAdapter.MyAsoviewListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyAsoviewImageView = null;
        target.mMyAsoviewSpotNameView = null;
        target.mAsoviewSpotAreaView = null;
        target.deleteCheckbox = null;
        target.draggableView = null;
    }
}

/*
 * Looks up the region header's three required views into AreaParentViewHolder's fields. unbind
 * nulls them, and a repeated unbind throws.
 */
package com.vellavio.app.eventcalendar.ui.filter.area.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AreaParentViewHolder_ViewBinding implements Unbinder {
    private AreaParentViewHolder target;

    public AreaParentViewHolder_ViewBinding(AreaParentViewHolder target, View source) {
        this.target = target;

        // A missing view or one of the wrong type throws here, with the quoted field name in the
        // message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_region, "field 'textView'", TextView.class);
        target.expandImage = Utils.findRequiredViewAsType(source, R.id.image_expand, "field 'expandImage'", ImageView.class);
        target.checkImage = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'checkImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        AreaParentViewHolder target = this.target;
        // Clearing target first makes a second unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.expandImage = null;
        target.checkImage = null;
    }
}

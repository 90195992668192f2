/*
 * Connects AreaChildViewHolder's fields and tap handler to its layout. The constructor looks up
 * the required views and routes container taps to onClickContainer. unbind clears those fields and
 * the listener. A second unbind throws.
 */
package com.vellavio.app.eventcalendar.ui.filter.area.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AreaChildViewHolder_ViewBinding implements Unbinder {
    private AreaChildViewHolder target;

    private View containerTapView;

    public AreaChildViewHolder_ViewBinding(final AreaChildViewHolder target, View source) {
        this.target = target;

        View view;
        target.prefectureTextView = Utils.findRequiredViewAsType(source, R.id.text_prefecture, "field 'prefectureTextView'", TextView.class);
        target.checkImage = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'checkImage'", ImageView.class);
        // The tap view is kept so unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.container_tap, "method 'onClickContainer'");
        containerTapView = view;
        // A debouncing listener ignores rapid repeated taps, so one quick double tap does not
        // toggle the selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContainer();
            }
        });
    }

    @Override
    public void unbind() {
        AreaChildViewHolder target = this.target;
        // Nulling target first makes any later unbind call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prefectureTextView = null;
        target.checkImage = null;

        containerTapView.setOnClickListener(null);
        containerTapView = null;
    }
}

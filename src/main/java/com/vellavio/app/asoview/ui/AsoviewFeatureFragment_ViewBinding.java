/*
 * Wires AsoviewFeatureFragment's image and two text fields to views in the inflated layout, and
 * sends taps on the image to onClickImage. unbind clears the fields and the listener, and throws
 * if called twice.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewFeatureFragment_ViewBinding implements Unbinder {
    private AsoviewFeatureFragment target;

    public AsoviewFeatureFragment_ViewBinding(AsoviewFeatureFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.asoview_feature_main, "field 'imageView' and method 'onClickImage'");
        target.imageView = Utils.castView(view, R.id.asoview_feature_main, "field 'imageView'", ImageView.class);
        // This private field shares the target's field name but only keeps the clicked view, so
        // that unbind can detach its listener.
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickImage();
            }
        });
        target.mSpotTitle = Utils.findRequiredViewAsType(source, R.id.asoview_top_feature_text, "field 'mSpotTitle'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.asoview_top_feature_address, "field 'mAddress'", TextView.class);
    }

    private View imageView;

    @Override
    public void unbind() {
        AsoviewFeatureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.mSpotTitle = null;
        target.mAddress = null;

        // Detaching the listener stops a tap after unbind from reaching the released fragment.
        imageView.setOnClickListener(null);
        imageView = null;
    }
}

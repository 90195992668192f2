/*
 * Clickable label tile used in the horizontal scroll rows. The constructor asks the application
 * graph to fill imageLoader. onFinishInflate binds the child views. setLabel then fills the name,
 * the group icon chosen from the label type, and the remote image. A click on the container
 * forwards the stored label to the registered listener.
 */
package com.vellavio.app.search.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.util.LabelGroupSelector;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Label;
import com.vellavio.oss.picasso.ImageLoader;

import javax.inject.Inject;

public class ElementHorizontalScrollItem extends LinearLayout {
    @BindView(R.id.image_label)
    ImageView image;

    @BindView(R.id.text_label)
    TextView text;

    @BindView(R.id.image_label_group)
    ImageView labelGroupImageView;

    @Inject
    ImageLoader imageLoader;

    Label label;
    /**
     * Holds a single listener, so each call to the setter replaces the previous one.
     */
    OnElementHorizontalScrollItemClickListener clickListener;


    public ElementHorizontalScrollItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection happens in the constructor, so imageLoader is set before any setLabel call.
        PlatApplication.from(context).inject(this);
    }

    @OnClick(R.id.container)
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes the stored label, which is null if setLabel was never called.
            clickListener.onElementClicked(this.label);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are bound only after inflation finishes, so setLabel must not be called
        // before then.
        ButterKnife.bind(this);
    }

    public void setLabel(Label label) {
        this.label = label;

        text.setText(label.getName());
        this.imageLoader.loadResource(
                this.labelGroupImageView,
                LabelGroupSelector.getLabelIcon(this.getResources(), label.getType())
        );
        this.imageLoader.loadImage(this.image, label.getImageUrl());
    }

    public void setOnElementHorizontalScrollItemClickListener(OnElementHorizontalScrollItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Package-private callback, implemented by AbstractLabelsHorizontalScrollFragment in this
     * package.
     */
    interface OnElementHorizontalScrollItemClickListener {
        void onElementClicked(Label label);
    }
}

/*
 * Renders Label items as list rows showing the label's name and an icon chosen from its type. The
 * constructor gets the ImageLoader through the application's injector and keeps the inflater and
 * row layout. getView reuses a recycled row's ViewHolder from its tag, or inflates a new row and
 * attaches a holder to it. It then fills that holder from the item at the given position.
 */
package com.vellavio.app.search.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.util.LabelGroupSelector;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Label;
import com.vellavio.oss.picasso.ImageLoader;

import javax.inject.Inject;

public class LabelListAdapter extends ArrayAdapter<Label> {

    private final LayoutInflater inflater;
    private final int layoutResId;

    @Inject
    ImageLoader imageLoader;

    public LabelListAdapter(Context context, int resource) {
        super(context, resource);
        // Injection runs in the constructor so imageLoader is set before the first getView call
        // uses it.
        PlatApplication.from(context).inject(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null != convertView) {
            holder = (ViewHolder)convertView.getTag();
        } else {
            // attachToRoot is false, so the parent adds the row itself while the parent's layout
            // params still apply.
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final Label label = getItem(position);
        holder.labelTitle.setText(label.getName());
        imageLoader.loadResource(holder.labelImage,
                LabelGroupSelector.getLabelIcon(getContext().getResources(), label.getType()));
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.label_title)
        TextView labelTitle;
        @BindView(R.id.label_image)
        ImageView labelImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a list of ArticleProvider entries, one row per item with an optional icon and a name. The
 * constructor asks the application to inject the ImageLoader before any row is drawn. getView then
 * inflates a new row or reuses one, caches its child views in a ViewHolder stored as the view tag,
 * and fills them from the item at that position.
 */
package com.vellavio.app.setting.ui.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.ArticleProvider;
import com.vellavio.oss.picasso.ImageLoader;

import java.util.List;

import javax.inject.Inject;

public class ArticleProviderListAdapter extends ArrayAdapter<ArticleProvider> {

    private Context context;
    private int layoutResource;

    @Inject
    ImageLoader imageLoader;

    public ArticleProviderListAdapter(Context context, int layoutResource, List<ArticleProvider> objects) {
        super(context, layoutResource, objects);
        // Injection has to happen here, before getView runs, because bindIcon uses imageLoader
        // without a check for any item with a valid image.
        PlatApplication.from(context).inject(this);
        this.context = context;
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Only freshly inflated rows look up their children; reused rows get them back from the
        // tag set below, so any row passed back in as convertView must have come from this branch.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(layoutResource, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.cmn_list_item_icon);
            holder.text = convertView.findViewById(R.id.cmn_list_item_text);
            holder.mainIcon = convertView.findViewById(R.id.cmn_list_item_main_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArticleProvider item = getItem(position);
        bindIcon(item, holder.icon);
        String text = item.getName();
        if (!TextUtils.isEmpty(text)) {
            holder.text.setText(text);
        }
        return convertView;
    }

    private void bindIcon(ArticleProvider item, ImageView icon) {
        // An item with an invalid image has its icon set to GONE, so the row closes up that space.
        // A valid image is loaded by its path and the view is made visible again, which matters
        // for a reused row that was hidden before.
        if (item.getImage().isValid()) {
            imageLoader.loadImage(icon, item.getImage().getPath());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the looked-up children of one row, so recycling the row skips the findViewById calls.
     */
    class ViewHolder {
        private ImageView icon;
        private TextView text;
        private ImageView mainIcon;
    }
}

/*
 * Connects one MyArticleListViewHolder to its row layout. The constructor finds each view by id
 * and stores it in the holder's fields, and unbind sets those fields back to null. unbind works
 * only once, because it clears the stored target and a second call then throws
 * IllegalStateException.
 */
package com.vellavio.app.savelist.ui.helper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class MyArticleListAdapter$MyArticleListViewHolder_ViewBinding implements Unbinder {
    private MyArticleListAdapter.MyArticleListViewHolder target;

    public MyArticleListAdapter$MyArticleListViewHolder_ViewBinding(MyArticleListAdapter.MyArticleListViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, with a message naming the field, if the layout lacks the id or the
        // view has another type, so the row layout must contain all six ids.
        target.articleImage = Utils.findRequiredViewAsType(source, R.id.image_article, "field 'articleImage'", ImageView.class);
        target.articleTitle = Utils.findRequiredViewAsType(source, R.id.text_article_title, "field 'articleTitle'", TextView.class);
        target.articleDeliveryTime = Utils.findRequiredViewAsType(source, R.id.text_article_delivery_time, "field 'articleDeliveryTime'", TextView.class);
        target.articleProviderName = Utils.findRequiredViewAsType(source, R.id.text_provider_name, "field 'articleProviderName'", TextView.class);
        target.deleteCheckbox = Utils.findRequiredViewAsType(source, R.id.delete_checkbox, "field 'deleteCheckbox'", CheckBox.class);
        // Uses findRequiredView with no type argument, so any View with this id is accepted.
        target.draggableView = Utils.findRequiredView(source, R.id.draggable_view, "field 'draggableView'");
    }

    @Override
    public void unbind() {
        MyArticleListAdapter.MyArticleListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleImage = null;
        target.articleTitle = null;
        target.articleDeliveryTime = null;
        target.articleProviderName = null;
        target.deleteCheckbox = null;
        target.draggableView = null;
    }
}

/*
 * Binds the four views of a HistoryArticleItemViewHolder and routes taps on the container to
 * onClickArticle through a debouncing listener, which drops taps that follow another too quickly.
 * Unbind clears the fields, detaches the click listener and can run only once.
 */
package com.vellavio.app.articlelist.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class HistoryArticleItemViewHolder_ViewBinding implements Unbinder {
  private HistoryArticleItemViewHolder target;

  private View clickView;

  public HistoryArticleItemViewHolder_ViewBinding(final HistoryArticleItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'titleTextView'", TextView.class);
    target.providerTextView = Utils.findRequiredViewAsType(source, R.id.provider_text, "field 'providerTextView'", TextView.class);
    target.articleDateView = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'articleDateView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onClickArticle'");
    // The container view is kept so unbind can remove its listener later.
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArticle();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryArticleItemViewHolder target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.providerTextView = null;
    target.articleDateView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}

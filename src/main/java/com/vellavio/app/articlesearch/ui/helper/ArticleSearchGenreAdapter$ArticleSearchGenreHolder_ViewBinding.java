/*
 * Binds an ArticleSearchGenreHolder's image button and name label to one genre row, throwing if
 * either id is missing or has another type. unbind clears both fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.vellavio.app.articlesearch.ui.helper;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ArticleSearchGenreAdapter$ArticleSearchGenreHolder_ViewBinding implements Unbinder {
  private ArticleSearchGenreAdapter.ArticleSearchGenreHolder target;

  public ArticleSearchGenreAdapter$ArticleSearchGenreHolder_ViewBinding(ArticleSearchGenreAdapter.ArticleSearchGenreHolder target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.genre_image, "field 'button'", ImageButton.class);
    target.genreName = Utils.findRequiredViewAsType(source, R.id.genre_name, "field 'genreName'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleSearchGenreAdapter.ArticleSearchGenreHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what lets a repeated unbind be detected by the check above.
    this.target = null;

    target.button = null;
    target.genreName = null;
  }
}

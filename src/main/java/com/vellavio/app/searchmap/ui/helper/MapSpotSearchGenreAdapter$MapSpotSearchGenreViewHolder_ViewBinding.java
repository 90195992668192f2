/*
 * Binds a genre row's views into its holder. The constructor looks up the genre_image button and
 * genre_name text by id, requiring each to exist with the expected type. unbind clears both fields
 * and drops the holder.
 */
package com.vellavio.app.searchmap.ui.helper;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class MapSpotSearchGenreAdapter$MapSpotSearchGenreViewHolder_ViewBinding implements Unbinder {
  private MapSpotSearchGenreAdapter.MapSpotSearchGenreViewHolder target;

  public MapSpotSearchGenreAdapter$MapSpotSearchGenreViewHolder_ViewBinding(MapSpotSearchGenreAdapter.MapSpotSearchGenreViewHolder target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.genre_image, "field 'button'", ImageButton.class);
    target.genreName = Utils.findRequiredViewAsType(source, R.id.genre_name, "field 'genreName'", TextView.class);
  }

  @Override
  public void unbind() {
    MapSpotSearchGenreAdapter.MapSpotSearchGenreViewHolder target = this.target;
    // Because the first unbind nulls target, a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.genreName = null;
  }
}

/*
 * Fills the genreName field of an AsoviewGenreHolder with the genre_name TextView found in a row,
 * and unbind() later clears that field and drops the held target.
 */
package com.vellavio.app.asoview.ui.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewGenreAdapter$AsoviewGenreHolder_ViewBinding implements Unbinder {
  private AsoviewGenreAdapter.AsoviewGenreHolder target;

  public AsoviewGenreAdapter$AsoviewGenreHolder_ViewBinding(AsoviewGenreAdapter.AsoviewGenreHolder target,
      View source) {
    this.target = target;

    // The lookup needs the row to contain this id as a TextView; the quoted text names the field
    // in the error raised otherwise.
    target.genreName = Utils.findRequiredViewAsType(source, R.id.genre_name, "field 'genreName'", TextView.class);
  }

  @Override
  public void unbind() {
    AsoviewGenreAdapter.AsoviewGenreHolder target = this.target;
    // A second unbind() finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genreName = null;
  }
}

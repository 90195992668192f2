/*
 * Common base type for every section view holder the home list adapter creates; it passes the row
 * view to RecyclerView.ViewHolder and ignores the context argument.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 各セクションの親ビューホルダ
 */
public abstract class AbstractHomeSectionViewHolder extends RecyclerView.ViewHolder {

  public AbstractHomeSectionViewHolder(Context applicationContext, View itemView) {
    super(itemView);
  }
}

/*
 * Shows genres as a RecyclerView list of icon buttons with names, and keeps a set of selected
 * genre ids. onCreateViewHolder inflates a row and binds its views. onBindViewHolder sets the name
 * and icon and installs a click handler that toggles the id, notifies the listener and redraws the
 * icon. Clicks change nothing until setGenreListener supplies a listener.
 */
package com.vellavio.app.searchmap.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Genre;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ジャンルリスト用のRecyclerView Adapter
 */
public class MapSpotSearchGenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Genre> genres = new ArrayList<>();
    Set<String> selectedIds = new HashSet<>();
    /**
     * Null until setGenreListener. While null, clicks neither toggle the selection nor redraw.
     */
    SelectGenreListener genreListener;
    public static interface SelectGenreListener{
        void onGenreSelected(String genreId);
    }
    /**
     * Inputs are copied into the adapter's own collections. selectedIds starts from the initial
     * selection and is toggled by clicks.
     */
    public MapSpotSearchGenreAdapter(Context context,List<Genre> genres,Set<String> selectedIds){
        this.context = context;
        this.genres.addAll(genres);
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);

    }

    public void setGenreListener(SelectGenreListener listener){
        this.genreListener = listener;
    }
    @Override
    public int getItemCount() {
        return genres.size();
    }
    /**
     * The button's selected flag is kept opposite to what is shown. Each call draws the icon for
     * the current flag, then flips it. Trace: a selected genre sets the flag true, this draws the
     * on icon and leaves it false. A click removes the id, draws the off icon and sets it true.
     */
    private void updateButton(MapSpotSearchGenreViewHolder holder,String genreId){
        boolean isSelected = holder.button.isSelected();
        Genre.Kind kind = Genre.Kind.typeOf(genreId);
        holder.button.setImageResource(isSelected ? kind.getIconOnImageResource() : kind.getIconOFFImageResource());
        holder.button.setSelected(!isSelected);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder outerViewHolder, int i) {
        // Holders of other types are left as they are.
        if(!(outerViewHolder instanceof MapSpotSearchGenreViewHolder)){
            return;
        }
        final MapSpotSearchGenreViewHolder viewHolder = (MapSpotSearchGenreViewHolder)outerViewHolder;
        final Genre genre = genres.get(i);
        // A null entry returns early, so a recycled row keeps the name, icon and click handler it
        // last had.
        if(genre == null){
            return ;
        }
        viewHolder.genreName.setText(genre.getName());
        final String genreId = genre.getId();
        viewHolder.button.setSelected(selectedIds.contains(genreId));
        updateButton(viewHolder,genreId);
        viewHolder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(genreListener != null){
                    // remove returns false when the id was absent, so one branch both deselects
                    // and selects.
                    if(!selectedIds.remove(genreId)){
                        selectedIds.add(genreId);
                    }
                    genreListener.onGenreSelected(genreId);
                    updateButton(viewHolder,genreId);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.list_element_search_genre, parent, false);
        MapSpotSearchGenreViewHolder viewHolder = new MapSpotSearchGenreViewHolder(root);
        return viewHolder;
    }


    class MapSpotSearchGenreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.genre_image) ImageButton button;
        @BindView(R.id.genre_name) TextView genreName;

        public MapSpotSearchGenreViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}

/*
 * Shows genre buttons in a RecyclerView and reports taps to a SelectGenreListener.
 * onCreateViewHolder inflates one genre row per holder. onBindViewHolder marks a button selected
 * when its genre name is in selectedGenreNames; updateButtonIcon then picks the on or off icon and
 * flips the selected flag. Because of that flip, the flag holds the state a tap would produce, and
 * the click handler passes that state to the listener.
 */
package com.vellavio.app.articlesearch.ui.helper;

import android.content.Context;
import android.text.TextUtils;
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

public class ArticleSearchGenreAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    List<Genre> genres = new ArrayList<>();

    SelectGenreListener listener;

    Set<String> selectedGenreNames = new HashSet<>();

    public ArticleSearchGenreAdapter(Context context, List<Genre> genres, Set<String> selectedGenreNames) {
        this.context = context;
        if (genres != null) this.genres.addAll(genres);
        // The caller's set is kept by reference rather than copied, unlike the genre list, so its
        // contents at each later bind decide which buttons start selected.
        this.selectedGenreNames = selectedGenreNames;
    }

    public void setListener(SelectGenreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ArticleSearchGenreHolder)) return;

        final ArticleSearchGenreHolder genreHolder = (ArticleSearchGenreHolder) holder;

        final Genre genre = genres.get(position);
        if (genre == null) return;

        genreHolder.genreName.setText(genre.getName());
        //初期変数は全て未選択状態として扱う
        genreHolder.button.setSelected(false);

        // 選択済みジャンルであるか判断、選択済みの場合はボタンの見た目を変える
        for (String selectedGenreName : selectedGenreNames) {
            // Matching is by name, while the icon below is chosen by id; TextUtils.equals also
            // treats two nulls as equal.
            if (TextUtils.equals(selectedGenreName, genre.getName())) {
                genreHolder.button.setSelected(true);
            }
        }

        final String genreId = genre.getId();

        // 選択、未選択を反転させてselectedがtrueの場合に、アイコンを光らせる
        updateButtonIcon(genreHolder, genreId);

        genreHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap changes nothing. Example: a selected genre shows the on
                // icon with the flag false; a tap reports (id, false), shows the off icon and sets
                // the flag true, and the next tap reports (id, true).
                if (listener != null) {
                    boolean isSelected = genreHolder.button.isSelected();
                    listener.onGenreSelected(genreId, isSelected);

                    // 選択、未選択を反転させてselectedがtrueの場合に、アイコンを光らせる
                    updateButtonIcon(genreHolder, genreId);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent without attaching lets the row take layout params from the
        // RecyclerView, which attaches the row itself.
        View view = inflater.inflate(R.layout.list_element_search_genre, parent, false);

        return new ArticleSearchGenreHolder(view);
    }

    private void updateButtonIcon(ArticleSearchGenreHolder holder, String genreId) {
        boolean isSelected = holder.button.isSelected();
        Genre.Kind genreKind = Genre.Kind.typeOf(genreId);
        holder.button.setImageResource(isSelected ? genreKind.getIconOnImageResource() : genreKind.getIconOFFImageResource());
        holder.button.setSelected(!isSelected);
    }

    class ArticleSearchGenreHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.genre_image)
        ImageButton button;

        @BindView(R.id.genre_name)
        TextView genreName;

        public ArticleSearchGenreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SelectGenreListener {
        public void onGenreSelected(String genreId, boolean isSelected);
    }

}

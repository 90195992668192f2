/*
 * Lists the alternative theme colours from the app preferences as rows, each with a swatch and a
 * button for choosing it. The constructor reads the colour strings once. onCreateViewHolder
 * inflates a row and binds its views. onBindViewHolder paints the swatch, disables the button on
 * the colour that matches the user's current theme, and wires clicks to the listener that the
 * owner sets through setSelectColorListener.
 */
package com.vellavio.app.setting.ui.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.hodler.AppPreferenceHolder;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeColorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the colour string of the row whose button was pressed, exactly as it appears in the
     * preference list.
     */
    public interface SelectColorListener {
        void onColorSelected(String colorString);
    }

    /**
     * Starts empty, so when the preferences or their colour list are absent getItemCount returns 0
     * instead of failing.
     */
    List<String> colors = new ArrayList<>();

    public ThemeColorRecyclerViewAdapter(Context context) {
        this.context = context;
        // Both the preference object and its skin colour list are checked before getOther_color is
        // read. The list is taken once, so later preference changes are not seen until a new
        // adapter is built.
        if (AppPreferenceHolder.getInstance().appPreference != null && AppPreferenceHolder.getInstance().appPreference.getSkin_color_list() != null) {
            colors = AppPreferenceHolder.getInstance().appPreference.getSkin_color_list().getOther_color();
        }
    }

    SelectColorListener listener;

    public void setSelectColorListener(SelectColorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ThemeColorViewHolder) {
            final ThemeColorViewHolder colorViewHolder = (ThemeColorViewHolder) holder;
            final String color = colors.get(position);
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on a string it cannot parse.
            colorViewHolder.colorView.setBackgroundColor(Color.parseColor(color));

            // This is plain string equality: with "#FF0000" in the list and "#ff0000" stored as
            // the theme, the button stays enabled because the case differs.
            if (color.equals(UserPreferenceHolder.getThemeColorCode())) {
                colorViewHolder.colorDesideButton.setEnabled(false);
                colorViewHolder.colorDesideButton.setText(R.string.setting_theme_color_decided);
            } else {
                colorViewHolder.colorDesideButton.setEnabled(true);
                colorViewHolder.colorDesideButton.setText(R.string.setting_theme_color_select);
            }

            // A new listener is set on each bind because the holder may be reused for another
            // position; the captured color is the value from this bind.
            colorViewHolder.colorDesideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still gets
                    // the click, and a null listener makes the click do nothing.
                    SelectColorListener listener = ThemeColorRecyclerViewAdapter.this.listener;
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
        }
    }


    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so RecyclerView adds the row itself; the
        // stored context is used rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_element_theme_color, parent, false);
        return new ThemeColorViewHolder(view);
    }


    class ThemeColorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container_color)
        View colorView;

        @BindView(R.id.button_decide_color)
        Button colorDesideButton;

        /**
         * ButterKnife.bind fills colorView and colorDesideButton from the row view, so both are
         * set before onBindViewHolder touches them.
         */
        public ThemeColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

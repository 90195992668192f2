/*
 * Lists the chosen areas as tappable rows, followed by one add row at the end, and reports taps to
 * a TutorialAreaAdapterListener. setAreas replaces the data list. toggleArea adds or removes one
 * entry by address code and then refreshes the whole list. getAreas returns the live list.
 * Positions below areas.size() are area rows, and the position equal to it is the add row.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.UserDemograArea;
import com.vellavio.oss.picasso.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TutorialAreaRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int viewTypeArea = 1;
    private static int viewTypePlus = 2;
    @Inject
    ImageLoader imageLoader;
    private final Context context;
    List<UserDemograArea> areas = new ArrayList<>();
    private TutorialAreaAdapterListener listener;

    /**
     * Returns the list itself, so a caller's edits change the adapter's data without a refresh.
     */
    public List<UserDemograArea> getAreas(){return  areas;}

    public TutorialAreaRecyclerViewAdapter(Context context) {
        this.context = context;
        PlatApplication.from(context).inject(this);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than viewTypePlus gets an area row.
        if (viewType == viewTypePlus) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_element_tutorial_area_plus, null);
            return new AreaPlusViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_element_tutorial_area_top, null);
            return new AreaViewHolder(view);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new listener is set on each bind, so a reused button reports the area now at this
        // position.
        if (holder instanceof AreaViewHolder) {
            final UserDemograArea area = areas.get(position);
            AreaViewHolder areaHolder = (AreaViewHolder) holder;
            areaHolder.areaTextView.setText(area.getAddressName());
            areaHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing while no listener is set.
                    if (listener != null) {
                        listener.onAreaClick(area);
                    }
                }
            });
        }
        if (holder instanceof AreaPlusViewHolder) {
            AreaPlusViewHolder areaPlusViewHolder = (AreaPlusViewHolder) holder;
            areaPlusViewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlusClick();
                    }
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Example: with 2 areas, positions 0 and 1 are area rows and position 2 is the add row.
        if(areas.size() > position){
            return viewTypeArea;
        }
        return viewTypePlus;
    }
    @Override
    public int getItemCount() {
        // The extra slot is the add row, so an empty list still shows 1 item.
        return areas.size()+1;
    }
    public void setAreas(List<UserDemograArea> areas) {
        // Keeps the reference and does not notify, so the view shows the new list only after the
        // next refresh.
        this.areas = areas;
    }
    public void toggleArea(UserDemograArea area) {
        // Matches by address code and stops at the first match. Example: with codes [X, Y],
        // toggling Y removes index 1, and toggling Z appends Z. A null code in the list throws
        // NullPointerException.
        int index = -1;
        for (int i=0; i<areas.size(); i++)  {
            String code = areas.get(i).getAddressCode();
            if (code.equals(area.getAddressCode())) {
                index = i;
                break;
            }
        }
        if(index == -1) {
            this.areas.add(area);
        }else{
            this.areas.remove(index);
        }
        // A full refresh, since adding or removing an area moves the add row.
        notifyDataSetChanged();
    }
    static class AreaPlusViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_tap)
        Button button;
        AreaPlusViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    static class AreaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_area)
        TextView areaTextView;
        @BindView(R.id.container_tap)
        Button button;
        AreaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Callback for taps: onAreaClick receives the tapped row's area, and onPlusClick is called for
     * the add row.
     */
    public interface TutorialAreaAdapterListener {
        void onAreaClick(UserDemograArea area);
        void onPlusClick();
    }
}

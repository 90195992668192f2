/*
 * Feeds a RecyclerView with the event spots of one calendar day, followed by a footer row and then
 * a banner row. changeSelectDay swaps in the day's spot list and redraws every row. getItemCount
 * and getItemViewType then map each position to one of three row types, onCreateViewHolder
 * inflates a matching custom view, and onBindViewHolder fills it. Before any day is chosen the
 * list is null, and a single footer row shows a not-found message. The banner's link and image
 * come from stored preferences at bind time, not from the day.
 */
package com.vellavio.app.eventcalendar.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.listitem.AlpineBannerItem;
import com.vellavio.app.eventcalendar.ui.listitem.EventSpotListItem;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.EventSpot;
import com.vellavio.util.PreferenceUtil;

import java.util.List;

public class EventSpotListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; any code other than
     * LIST_TYPE or BANNER_TYPE falls through to the footer.
     */
    private static int LIST_TYPE = 1;
    private static int BOTTOM_TYPE  = 0;
    private static int BANNER_TYPE = 2;
    Context context;
    /**
     * Null until changeSelectDay is first called; getItemCount and getItemViewType treat null as
     * meaning no day has been selected.
     */
    private List<EventSpot> currentSelectList ;

    public EventSpotListRecyclerViewAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps a reference to the day's item list and rebinds every row, since the whole list may
     * differ from the previous day's.
     */
    public void changeSelectDay(PlatCalendarDay day){
        currentSelectList = day.getEventSpotList().getItems();
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (currentSelectList!= null) {
            // A footer and the banner follow the spots. For example, 3 spots give 5 rows: position 3
            // is the footer and 4 the banner.
            return currentSelectList.size() + 2;
        }else{
            // With no day selected only the footer row exists, and it binds at position 0, so it
            // shows the not-found message.
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(currentSelectList == null){
            return BOTTOM_TYPE;
        }else{
            // The last row is the partner banner; the row between it and the spots is a footer.
            if(currentSelectList.size() + 1 == position){
                return BANNER_TYPE;
            }else if(currentSelectList.size() <= position){
                return BOTTOM_TYPE;
            }else{
                return LIST_TYPE;
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof EventSpotListViewHolder){
            // Only LIST_TYPE rows get this holder, and those sit at positions below the list size,
            // so get(position) stays in range.
            EventSpot eventSpot = currentSelectList.get(position);
            ((EventSpotListViewHolder) holder).eventSpotListItem.setEventSpot(eventSpot);
        }
        if(holder instanceof EventSpotListFooterHolder){
            // Position 0 is a footer only when the list is null or empty. With an empty list
            // getItemCount is 2, position 0 is the footer and 1 the banner, so the not-found
            // message shows. With 3 spots the footer is at position 3 and is hidden.
            if(position == 0) {
                ((EventSpotListFooterHolder) holder).commonProgressLayer.showMessage(R.string.string_not_found_event_error, null);
            }else{
                ((EventSpotListFooterHolder) holder).commonProgressLayer.hide();
            }

        }
        if(holder instanceof EventSpotListAlpineBannerViewHolder){
            EventSpotListAlpineBannerViewHolder alpineBannerHolder = (EventSpotListAlpineBannerViewHolder) holder;
            // Read through PreferenceUtil on every bind, so a rebound banner reflects the values
            // stored at that moment.
            String alpineImageUrl = PreferenceUtil.getString(PlatApplication.getAppContext(), "alp", "imageUrl", "");
            String alpineUrl = PreferenceUtil.getString(PlatApplication.getAppContext(), "alp", "url", "");
            alpineBannerHolder.bannerItem.setBannerInfo(alpineUrl,alpineImageUrl);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LIST_TYPE) {

            // The holder constructors cast the inflated root to their item class, so each layout's
            // root view must be that class or a ClassCastException follows.
            View view = LayoutInflater.from(context).inflate(R.layout.list_element_event_spot_list, null);
            return new EventSpotListViewHolder(view);
        }else if(viewType == BANNER_TYPE){
            View view = LayoutInflater.from(context).inflate(R.layout.list_element_event_alpine_banner, null);
            return new EventSpotListAlpineBannerViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.common_progress_view, null);
            EventSpotListFooterHolder holder = new EventSpotListFooterHolder(view);
            // Starts hidden; onBindViewHolder then shows the message or keeps it hidden depending
            // on the position.
            holder.commonProgressLayer.hide();
            // The view is inflated without a parent and so has no layout params of its own; this
            // fixes the footer at full width and 240 pixels high.
            LinearLayoutCompat.LayoutParams layoutParam=  new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,240);
            holder.itemView.setLayoutParams(layoutParam);
            return  holder;
        }
    }

    static class EventSpotListViewHolder extends RecyclerView.ViewHolder {

        EventSpotListItem eventSpotListItem;

        public EventSpotListViewHolder(View item) {
            super(item);
            this.eventSpotListItem = (EventSpotListItem) item;
        }
    }

    static class EventSpotListFooterHolder extends RecyclerView.ViewHolder {

        CommonProgressLayer commonProgressLayer;

        public EventSpotListFooterHolder(View item) {
            super(item);
            this.commonProgressLayer = (CommonProgressLayer) item;
        }
    }

    static class EventSpotListAlpineBannerViewHolder extends RecyclerView.ViewHolder {

        AlpineBannerItem bannerItem;

        public EventSpotListAlpineBannerViewHolder(View item) {
            super(item);
            this.bannerItem = (AlpineBannerItem) item;
        }
    }

}

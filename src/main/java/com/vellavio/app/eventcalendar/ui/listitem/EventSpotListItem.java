/*
 * A row view for one event spot, showing its title, address, main image and a colored category
 * badge. After inflation it gets its bus and image loader injected and its child views bound.
 * setEventSpot then fills the row and keeps the spot, and a tap on the tap container posts an
 * EventListClick carrying that spot on the bus.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.eventcalendar.ui.event.EventListClick;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.EventSpot;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class EventSpotListItem extends FrameLayout {

    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_address)
    TextView addressTextView;
    @BindView(R.id.image_event)
    ImageView eventImage;
    @BindView(R.id.container_labels)
    LinearLayout labelContainer;
    @BindView(R.id.text_event_category)
    TextView eventCategoryTextView;

    @Inject
    Bus bus;

    @Inject
    ImageLoader imageLoader;

    /**
     * The spot last passed to setEventSpot; onClick sends this object, so it always matches the
     * most recent bind of a reused row.
     */
    EventSpot eventSpot;

    public EventSpotListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @OnClick(R.id.container_tap)
    public void onClick() {
        bus.post(new EventListClick(eventSpot));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Injection comes before binding and is skipped when the application context is null;
        // setEventSpot uses the imageLoader set here.
        if (PlatApplication.getAppContext() != null) {
            ((PlatApplication) PlatApplication.getAppContext()).inject(this);
        }
        ButterKnife.bind(this);
    }

    public void setEventSpot(EventSpot eventSpot) {


        this.eventSpot = eventSpot;
        this.titleTextView.setText(eventSpot.getName());
        this.addressTextView.setText(eventSpot.getAddress_name());

        // Both branches set visibility because the list reuses rows: a row that once hid its image
        // must show it again for a spot that has one.
        if (eventSpot.getMainImageUrl() == null) {
            eventImage.setVisibility(View.GONE);
        } else {
            imageLoader.loadCenterCrop(eventImage, eventSpot.getMainImageUrl());
            eventImage.setVisibility(View.VISIBLE);
        }


        if (eventSpot.getEvent_category() == null || eventSpot.getEvent_category().getTitle() == null) {
            this.eventCategoryTextView.setVisibility(View.GONE);
        } else {
            // mutate gives this view its own copy of the background, so changing the stroke here
            // does not recolor badges in other rows that share the same drawable resource.
            GradientDrawable circleDrawable = (GradientDrawable) eventCategoryTextView.getBackground().mutate();
            // Stroke width 2 and corner radius 5 are in pixels, and the border and the text use
            // the same category color.
            circleDrawable.setStroke(2, eventSpot.getEvent_category().getColor());
            circleDrawable.setCornerRadius(5);

            this.eventCategoryTextView.setText(eventSpot.getEvent_category().getTitle());
            this.eventCategoryTextView.setTextColor(eventSpot.getEvent_category().getColor());

            this.eventCategoryTextView.setVisibility(View.VISIBLE);
        }
    }
}

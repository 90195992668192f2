/*
 * Holds one event spot as strings and nested objects, and converts it into a SpotDetail through
 * convertToSpotDetail. The date strings become Calendars only when initCalendars runs, and
 * getDate_from and getDate_to return those Calendars rather than the strings. EventSpotList calls
 * initCalendars for every item and then filters spots by these Calendars. getProvId and getSpotId
 * split code at its first hyphen.
 */
package com.vellavio.model.entity;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.DateForrmatterUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * イベントのスポット
 */
public class EventSpot implements Serializable {
    String access;
    EventSpotCharge charge;
    String date_from;
    String date_to;

    /**
     * Both Calendar fields are set only by initCalendars and stay null until it runs.
     */
    Calendar date_from_calendar;
    Calendar date_to_calendar;

    String drive;
    String androidDriveSchemaUrl;
    String androidTotalNaviSchemaUrl;
    String detail;
    String period;
    String code;
    Coordinate coord;
    String totalnavi;
    String address_code;
    String address_name;
    String postal_code;
    String phone;
    String name;
    String ruby;
    String map_provider;
    /**
     * Written by setImageUrl and read by getImageUrl only. convertToSpotDetail takes its image
     * path from the first entry of images instead.
     */
    String imageUrl;
    String feedbackSpotUrl;
    String safariUrl;
    EventSpotProvider provider;
    String event_id;
    String mapUrl;
    EventCategory event_category;
    /**
     * Only the first element is read, by getMainImageUrl.
     */
    List<ImageEntity> images;
    String spotDetailUrl;

    /**
     * Copies each non-null field by reference, so a null source field leaves SpotDetail's own
     * default in place. It always adds exactly one Category and one SpotProviderDetail, whose
     * single Image and four Text rows are created even when their source values are null.
     */
    public SpotDetail convertToSpotDetail() {

        SpotDetail spotDetail = new SpotDetail();
        if (name != null) {
            spotDetail.name = name;
        }
        if (ruby != null) {
            spotDetail.ruby = ruby;
        }
        if (getPhone() != null) {
            // The same phone string fills both display_phone and phone, unformatted.
            spotDetail.display_phone = getPhone();
            spotDetail.phone = getPhone();
        }
        if (address_name != null) {
            spotDetail.address_name = address_name;
        }
        if (address_code != null) {
            spotDetail.address_code = address_code;
        }
        if (androidDriveSchemaUrl != null) {
            spotDetail.androidDriveSchemaUrl = androidDriveSchemaUrl;
        }
        if (androidTotalNaviSchemaUrl != null) {
            spotDetail.androidTotalNaviSchemaUrl = androidTotalNaviSchemaUrl;
        }
        if (drive != null) {
            spotDetail.drive = drive;
        }
        if (totalnavi != null) {
            spotDetail.totalnavi = totalnavi;
        }
        if (feedbackSpotUrl != null) {
            spotDetail.feedbackSpotUrl = feedbackSpotUrl;
        }
        if (code != null) {
            spotDetail.code = code;
        }
        if (coord != null) {
            spotDetail.coord = coord;
        }
        if (map_provider != null) {
            spotDetail.map_provider = map_provider;
        }
        if (safariUrl != null) {
            spotDetail.safariUrl = safariUrl;
        }
        if (spotDetailUrl != null) {
            spotDetail.spotDetailUrl = spotDetailUrl;
        }

        // The event category becomes the only Category, at level "detail". Its name is set only
        // when event_category and its title are both non-null.
        spotDetail.categories = new ArrayList<>();
        Category category = new Category();
        if (event_category != null) {
            if (event_category.title != null) {
                category.name = event_category.title;
            }
        }
        category.level = "detail";
        spotDetail.categories.add(category);

        spotDetail.details = new ArrayList<>();
        SpotProviderDetail spotProviderDetail = new SpotProviderDetail();
        spotProviderDetail.images = new ArrayList<>();
        Image image = new Image();
        if (getMainImageUrl() != null) {
            image.path = getMainImageUrl();
        }
        // The Image is added even without a path, so the detail always holds exactly one image
        // entry.
        spotProviderDetail.images.add(image);
        spotProviderDetail.texts = new ArrayList<>();
        Text text = new Text();
        // Text rows are added in a fixed order: introduction, period, charge, traffic. Their
        // labels come from string resources through the application context, which must be
        // available when this runs.
        text.setLabel(PlatApplication.getAppContext().getString(R.string.event_spot_introduction));
        if (detail != null) {
            text.setValue(detail);
        }
        spotProviderDetail.texts.add(text);
        Text periodText = new Text();
        periodText.setLabel(PlatApplication.getAppContext().getString(R.string.event_spot_period));
        if (period != null) {
            periodText.setValue(period);
        }
        spotProviderDetail.texts.add(periodText);
        Text chargeText = new Text();
        chargeText.setLabel(PlatApplication.getAppContext().getString(R.string.event_spot_charge));
        if (charge != null) {
            if (charge.main != null) {
                chargeText.setValue(charge.main);
            }
        }
        spotProviderDetail.texts.add(chargeText);
        Text accessText = new Text();
        accessText.setLabel(PlatApplication.getAppContext().getString(R.string.event_spot_traffic));
        if (access != null) {
            accessText.setValue(access);
        }
        spotProviderDetail.texts.add(accessText);
        spotDetail.details.add(spotProviderDetail);

        return spotDetail;
    }

    public String getAccess() {
        return access;
    }

    /**
     * Returns the same field as getAddress_code.
     */
    public String getAddressCode() {
        return address_code;
    }

    public String getAddress_code() {
        return address_code;
    }

    public String getAddress_name() {
        return address_name;
    }

    public EventSpotCharge getCharge() {
        return charge;
    }

    public String getCode() {
        return code;
    }

    public Coordinate getCoord() {
        return coord;
    }

    /**
     * Returns null until initCalendars has run.
     */
    public Calendar getDate_from() {
        return date_from_calendar;
    }

    public Calendar getDate_to() {
        return date_to_calendar;
    }

    public String getDetail() {
        return detail;
    }

    public String getDrive() {
        return drive;
    }

    public EventCategory getEvent_category() {
        return event_category;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getFeedbackSpotUrl() {
        return feedbackSpotUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Path of the first image, or null when images is null or empty.
     */
    public String getMainImageUrl() {
        if (images != null && images.size() > 0) {
            return images.get(0).path;
        }
        return null;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getMap_provider() {
        return map_provider;
    }

    public String getName() {
        return name;
    }

    public String getPeriod() {
        return period;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostal_code() {
        return postal_code;
    }

    /**
     * Returns the text before the first hyphen of code, so "12-34-5" gives "12". It returns null
     * when there is no hyphen, and code must be non-null because contains is called on it.
     */
    public String getProvId() {
        if (getCode().contains("-")) {
            // With a limit of 2, the string is split only at the first hyphen, so later hyphens
            // stay in the second part.
            String[] split = getCode().split("-", 2);
            return split[0];
        }
        return null;
    }

    public EventSpotProvider getProvider() {
        return provider;
    }

    public String getRuby() {
        return ruby;
    }

    public String getSafariUrl() {
        return safariUrl;
    }

    public String getSpotDetailUrl() {
        return spotDetailUrl;
    }

    /**
     * Returns the text after the first hyphen, so "12-34-5" gives "34-5". It follows the same null
     * and hyphen rules as getProvId.
     */
    public String getSpotId() {
        if (getCode().contains("-")) {
            String[] split = getCode().split("-", 2);
            return split[1];
        }
        return null;
    }

    public String getTotalnavi() {
        return totalnavi;
    }

    /**
     * Parses both date strings with the yyyyMMdd pattern through DateForrmatterUtil. It must run
     * before getDate_from, getDate_to or EventSpotList.getSameDaySpotList can use parsed dates.
     */
    public void initCalendars() {
        date_to_calendar = DateForrmatterUtil.parse("yyyyMMdd", date_to);
        date_from_calendar = DateForrmatterUtil.parse("yyyyMMdd", date_from);
    }

    public void setAddress_code(String address_code) {
        this.address_code = address_code;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoord(Coordinate coord) {
        this.coord = coord;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}

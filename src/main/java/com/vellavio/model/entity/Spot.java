/*
 * General place record read from JSON with Gson, holding names, address, app and page links,
 * provider details and, for parking entries, the same park_* fields as Parking. Beyond plain
 * accessors it derives values: getCouponList builds coupon buttons from the provider details, and
 * getImageUrl takes the first image of the first detail. getDetailCategoryName picks the
 * detail-level category, and getProvId and getSpotId split code at its first hyphen. A MySpot can
 * be attached after loading through setMySpot.
 */
package com.vellavio.model.entity;

import android.text.TextUtils;

import com.vellavio.local.odekakeconcier.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Spot implements Serializable {
    String code;
    String name;
    String ruby;
    String url;
    String address_name;
    String address_code;
    String display_phone;
    String map_provider;
    String image_url;
    String totalnavi;
    String drive;
    /**
     * Returned by getDriveApp, while drive is returned by getDrive; in the same way,
     * androidTotalNaviSchemaUrl is returned by getTotalNaviApp and totalnavi by getTotalNavi.
     */
    String androidDriveSchemaUrl;
    String androidTotalNaviSchemaUrl;
    String mapUrl;
    String spotDetailUrl;
    String ticketListUrl;
    Provider provider;
    List<Category> categories;

    /**
     * These keys match Parking's, so a parking record read here and one built by
     * Parking.convertSpot fill the same fields.
     */
    @SerializedName("park_location")
    String location;
    @SerializedName("park_restriction")
    String restriction;
    @SerializedName("park_price")
    String price;
    @SerializedName("park_container")
    String container;
    @SerializedName("park_bizhour")
    String bizhour;
    @SerializedName("parking_status")
    ParkingStatus parkingStatus;
    @SerializedName("middle_area_name")
    String middleArea;
    @SerializedName("small_area_name")
    String smallArea;

    Coordinate coord;

    /**
     * Parking.convertSpot sets this to a genre whose id and name are "parking"; otherwise it holds
     * whatever was read.
     */
    Genre genre;

    NodeAround transportNodeAround;
    /**
     * Read by isExistHotelPlan; it stays false when the key is absent.
     */
    boolean hotel_plan_flg;

    List<SpotProviderDetail> details;
    MySpot mMySpot;

    /**
     * Adds one logo-only coupon, with no name, id or URL, for each detail whose provider id is
     * ID_LOCALPLACE. It is called only from getCouponList, after details has been checked non-null
     * there and no other coupon was found.
     */
    private void setLocalPlace(List<Coupon> list) {
        for (SpotProviderDetail item : details) {
            if (item.getProvider() != null) {
                if (TextUtils.equals(item.getProvider().getId(), Provider.ID_LOCALPLACE)) {
                    Coupon coupon = new Coupon();
                    coupon.setButtonResId(R.drawable.logo_lp);
                    list.add(coupon);
                }
            }
        }
    }

    public String getAddressCode() {
        return address_code;
    }

    public String getAddressName() {
        return address_name;
    }

    public String getBizhour() {
        return bizhour;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getCode() {
        return code;
    }

    public String getContainer() {
        return container;
    }

    public Coordinate getCoordinate() {
        return coord;
    }

    /**
     * Builds one coupon per detail from the provider's name and id and the first URL entry
     * labelled "URL". It keeps only coupons whose id matches one of the first two provider
     * constants, in details order, each given its logo. For example, details from an unlisted
     * provider, a matching provider and the local-place provider give one coupon; the local-place
     * detail is then ignored. The method returns an empty list, never null, when details is null
     * or empty.
     */
    public List<Coupon> getCouponList() {
        List<Coupon> list = new ArrayList<>();

        if (details == null || details.isEmpty()) {
            return list;
        }
        for (SpotProviderDetail item : details) {
            Provider p;
            Coupon coupon = new Coupon();
            p = item.getProvider();
            // A detail without a provider leaves the coupon's id null, so that coupon is dropped
            // below.
            if (p != null) {
                coupon.setName(p.getName());
                coupon.setId(p.getId());
            }
            List<Text> texts = item.getUrls();
            if (texts != null && !texts.isEmpty())
            {
                for (Text t : texts) {
                    // The label must match "URL" exactly, including case, and break keeps the
                    // first match.
                    if (TextUtils.equals(t.getLabel(), "URL"))
                    {
                        coupon.setCouponUrl(t.getValue());
                        break;
                    }
                }
            }
            if (TextUtils.equals(coupon.getId(), Provider.ID_HOTPEPPER)) {
                coupon.setButtonResId(R.drawable.logo_hp);
                list.add(coupon);
            } else if (TextUtils.equals(coupon.getId(), Provider.ID_GROUNAVI)) {
                coupon.setButtonResId(R.drawable.logo_gurunavi);
                list.add(coupon);
            }


        }
        // Local-place coupons are added only when no coupon from the two main providers was kept.
        if (list.size() == 0) {
            setLocalPlace(list);
        }


        return list;
    }

    /**
     * Returns the name of the first category whose level is "detail". It returns "" when
     * categories is null or empty, or when none has that level.
     */
    public String getDetailCategoryName() {
        String ret = "";

        List<Category> mCategories = getCategories();
        if (mCategories == null || mCategories.isEmpty())
        {
            return ret;
        }

        for (Category c : mCategories) {

            if (TextUtils.equals(c.getLevel(), "detail")) {
                ret = c.getName();
                break;
            }
        }

        return ret;

    }

    public List<SpotProviderDetail> getDetails() {
        return details;
    }

    public String getDisplayPhone() {
        return display_phone;
    }

    public String getDrive() {
        return drive;
    }

    public String getDriveApp() {
        return androidDriveSchemaUrl;
    }

    public Genre getGenre() {
        return genre;
    }

    /**
     * Looks only at the first image of the first detail and returns null if any link in that chain
     * is missing. It is independent of the image_url field that getImage_url returns.
     */
    public String getImageUrl() {
        String url = null;

        if (details != null && details.size() > 0
                && details.get(0).getImages() != null
                && details.get(0).getImages().size() > 0
                && details.get(0).getImages().get(0) != null) {

            url = details.get(0).getImages().get(0).path;
        }

        return url;

    }

    public String getImage_url() {
        return image_url;
    }

    public String getLocation() {
        return location;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getMap_provider() {
        return map_provider;
    }

    public String getMiddleArea() {
        return middleArea;
    }

    public MySpot getMySpot() {
        return mMySpot;
    }

    public String getName() {
        return name;
    }

    public NodeAround getNodeAround() {
        return transportNodeAround;
    }

    public ParkingStatus getParkingStatus() {
        return parkingStatus;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the text before the first hyphen of code. For example, "ab-12-3" gives "ab", and a
     * code with no hyphen comes back whole.
     */
    public String getProvId() {

        String provid = getCode().split("-")[0];

        return provid;

    }

    public Provider getProvider() {
        return provider;
    }

    public String getRestriction() {
        return restriction;
    }

    public String getRuby() {
        return ruby;
    }

    public String getSmallArea() {
        return smallArea;
    }

    public String getSpotDetailUrl() {
        return spotDetailUrl;
    }

    /**
     * Returns the text after the first hyphen; the limit of 2 keeps any later hyphens, so
     * "ab-12-3" gives "12-3". A code without a hyphen splits into one element, and index 1 then
     * throws.
     */
    public String getSpotId() {

        String spotId = getCode().split("-",2)[1];

        return spotId;

    }

    public String getTicketListUrl() {
        return ticketListUrl;
    }

    public String getTotalNavi() {
        return totalnavi;
    }

    public String getTotalNaviApp() {
        return androidTotalNaviSchemaUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExistHotelPlan() {
        return hotel_plan_flg;
    }

    public void setAddressName(String address_name) {
        this.address_name = address_name;
    }

    public void setBizhour(String bizhour) {
        this.bizhour = bizhour;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setCoord(Coordinate coord) {
        this.coord = coord;
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMapProvider(String map_provider) {
        this.map_provider = map_provider;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setMiddleArea(String middleArea) {
        this.middleArea = middleArea;
    }

    public void setMySpot(MySpot mymap) {
        mMySpot = mymap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkingStatus(ParkingStatus parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public void setSmallArea(String smallArea) {
        this.smallArea = smallArea;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

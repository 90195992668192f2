/*
 * Holds one spot's detail record, read by Gson per the SerializedName annotations, and derives
 * display values from it. Plain fields carry identity, address, coordinates, navigation links and
 * the park_* parking values. The provider details list feeds most of the derived getters.
 * getCouponList turns provider details into coupons, keeping two recognized provider ids and
 * falling back to setLocalPlace only when neither matched. getReserveTel and setLocalPlace both
 * look for provider "01136" and its reservation-dial text, and convertSpot copies a subset of the
 * fields into a Spot.
 */
package com.vellavio.model.entity;

import android.text.TextUtils;

import com.vellavio.local.odekakeconcier.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class SpotDetail implements Serializable{
    /**
     * A plain int, so it stays 0 when the JSON has no distance; setDistance lets callers overwrite
     * it.
     */
    int distance;
    String address_name;
    String small_area_name;
    String middle_area_name;
    String address_code;
    String name;
    String ruby;
    String code;
    Coordinate coord;
    String url;
    String image_url;
    String display_phone;
    String drive;
    String totalnavi;
    String safariUrl;
    String androidDriveSchemaUrl;
    String androidTotalNaviSchemaUrl;
    String map_provider;
    Genre genre;
    String phone;
    boolean on_tv;
    List<Category> categories;
    List<SpotProviderDetail> details;
    Provider provider;
    List<Affiliate> affiliates;
    // 駐車場項目
    @SerializedName("parking_status")
    ParkingStatus parkingStatus;
    /**
     * Each park_* JSON key maps onto a shorter field name, so these getters and setters do not
     * match the wire names.
     */
    @SerializedName("park_bizhour")
    String bizhour;
    @SerializedName("park_container")
    String container;
    @SerializedName("park_price")
    String price;
    @SerializedName("park_location")
    String location;
    @SerializedName("park_restriction")
    String restriction;
    // 駐車場終わり
    
    public String getAddressName() {
        // getAddress_name returns this same field.
        return address_name;
    }

    public String getAddress_code() {
        return address_code;
    }

    /** 店舗・スポット名 */
    public String getName() {
        return name;
    }

    /** 店舗・スポットのルビ（読み方） */
    public String getRuby() {
        return ruby;
    }

    /** 店舗・スポットのコード */
    public String getCode() {
        return code;
    }

    /** 地域名 */
    public String getAddress_name() {
        return address_name;
    }

    /** 緯度経度情報 */
    public Coordinate getCoordinate() {
        // Returns the same coord that getCoord returns.
        return coord;
    }

    public Coordinate getCoord() {
        return coord;
    }

    /** 電話番号 */
    public String getPhone() {
        return phone;
    }

    public String getDisplayPhone() {
        // getDisplay_phone returns this same field.
        return display_phone;
    }

    public String getDisplay_phone() {
        return display_phone;
    }

    /** 店舗・スポット紹介ページURL */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 店舗・スポットの画像URL */
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getMapProvider() {
        // getMap_provider returns this same field.
        return map_provider;
    }

    public String getMap_provider() {
        return map_provider;
    }

    /** ジャンル */
    public Genre getGenre() {
        return genre;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isHotel_plan_flg() {
        return hotel_plan_flg;
    }

    /**
     * Declared among the methods but filled like the other fields. isHotel_plan_flg and
     * isExistHotelPlan both read it, and it stays false when the JSON has no value.
     */
    boolean hotel_plan_flg;

    public boolean isExistHotelPlan() {
        return hotel_plan_flg;
    }

    public String getDrive() {
        return drive;
    }

    public String getDriveApp() {
        // Returns androidDriveSchemaUrl, a separate field from drive.
        return androidDriveSchemaUrl;
    }

    public String getTotalNavi() {
        return totalnavi;
    }

    public String getTotalNaviApp() {
        // Returns androidTotalNaviSchemaUrl, a separate field from totalnavi.
        return androidTotalNaviSchemaUrl;
    }

    public String getTotalnavi() {
        return totalnavi;
    }

    public String getSafariUrl() {
        return safariUrl;
    }

    /**
     * Read-only link fields; nothing in this class writes them.
     */
    String feedbackSpotUrl;
    String hotelPlanListUrl;
    String ticketListUrl;
    String spotDetailUrl;
    String localPlaceCouponListUrl;

    public String getFeedbackSpotUrl() {
        return feedbackSpotUrl;
    }

    public String getHotelPlanListUrl() {
        return hotelPlanListUrl;
    }

    public String getTicketListUrl() {
        return ticketListUrl;
    }

    public String getSpotDetailUrl() {
        return spotDetailUrl;
    }

    public String getLocalPlaceCouponListUrl() {
        return localPlaceCouponListUrl;
    }

    public List<Category> getCategories() {
        return this.categories;
    }

    public String getDetailCategoryName() {
        // Starts as "" so callers get an empty string, not null, when there are no categories or
        // none at detail level.
        String detailCategoryName = "";
        List<Category> categories = getCategories();
        if (categories != null && !categories.isEmpty()) {
            for (Category category : categories) {
                // The first match wins: for levels ["genre","detail","detail"] the name of the
                // second entry is returned. TextUtils.equals accepts null, so a category with no
                // level just fails to match.
                if (TextUtils.equals(category.getLevel(), "detail")) {
                    detailCategoryName = category.getName();
                    break;
                }
            }
        }
        return detailCategoryName;
    }

    public String getMainImageUrl() {
        String imageUrl = null;
        // Each step is guarded, so a null or empty value anywhere along details[0].images[0]
        // leaves the result null. Only the first provider detail is consulted, even if later ones
        // have images.
        if (details != null && details.size() > 0 && details.get(0).getImages() != null
                && details.get(0).getImages().size() > 0 && details.get(0).getImages().get(0) != null) {
            imageUrl = details.get(0).getImages().get(0).path;
        }
        return imageUrl;
    }

    public List<Affiliate> getAffiliates() {
        return affiliates;
    }

    public List<SpotProviderDetail> getDetails() {
        return details;
    }

    public Provider getProvider() {
        return provider;
    }

    // ↓↓↓↓↓駐車場関連情報************************************************
    public ParkingStatus getParkingStatus() {
        return parkingStatus;
    }

    public String getBizhour() {
        return bizhour;
    }

    public String getContainer() {
        return container;
    }

    public String getPrice() {
        return price;
    }

    public String getLocation() {
        return location;
    }

    public String getRestriction() {
        return restriction;
    }
    
    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setBizhour(String bizhour) {
        this.bizhour = bizhour;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setLocation(String location) {
        this.location = location;
    }
    // ↑↑↑↑駐車場関連情報************************************************

    public void setParkingStatus(ParkingStatus parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    public String getProvId() {
        // For example, code "01130-123" gives "01130".
        return getCode().split("-")[0];
    }

    public String getSpotId() {
        // The limit of 2 keeps later dashes together: "01130-12-3" gives "12-3", while getProvId
        // gives "01130".
        return getCode().split("-", 2)[1];
    }
    
    public boolean isOn_tv() {
        return on_tv;
    }

    /**
     * プロバイダID「01136」の予約専用ダイヤルを取得
     * 
     * @return 予約専用ダイヤル、ない場合はnull
     */
    public String getReserveTel() {
        if (details == null) {
            return null;
        }
        // Scans the details in list order and returns the first matching text from the first
        // "01136" provider that has one. Texts come from getTexts, so any "＼" in the value is
        // already a newline.
        for (SpotProviderDetail providerDetail : details) {
            if (providerDetail.getProvider() != null && providerDetail.getProvider().getId().equals("01136")
                    && providerDetail.getTexts() != null) {
                for (Text text : providerDetail.getTexts()) {
                    if (TextUtils.equals(text.getLabel(), "予約専用ダイヤル(通話料無料)")) {
                        return text.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * SpotDetailからSpotに変換する
     * 
     * @return 変換したSpot
     */
    public Spot convertSpot() {
        // Assigns the list and Coordinate references directly, so the Spot shares categories,
        // details and coord with this object and changes to one show in the other. Distance, phone
        // and the navigation links are not carried over.
        Spot spot = new Spot();
        spot.name = name;
        spot.code = code;
        spot.address_code = address_code;
        spot.address_name = address_name;
        spot.coord = coord;
        spot.categories = categories;
        spot.details = details;
        spot.genre = genre;
        spot.url = url;
        spot.image_url = image_url;
        spot.middleArea = middle_area_name;
        spot.smallArea = small_area_name;
        spot.parkingStatus = parkingStatus;
        return spot;
    }

    /**
     * プロバイダID「01136」の予約専用ダイヤルをクーポンとしてリストに追加
     */
    private void setLocalPlace(List<Coupon> couponList) {
        // Called only from getCouponList inside its details-not-null check, which this loop relies
        // on.
        for (SpotProviderDetail providerDetail : details) {
    		if (providerDetail.getProvider() != null
    				&& TextUtils.equals(providerDetail.getProvider().getId(), "01136")) {
    			// A coupon is added for every "01136" provider even when no reservation-dial text
    			// is found; in that case only the logo is set and the id and URL stay unset.
    			Coupon coupon = new Coupon();
    			coupon.setButtonResId(R.drawable.logo_lp);
    			List<Text> textList = providerDetail.getTexts();
    			if (textList != null && !textList.isEmpty()) {
    				for (Text text : providerDetail.getTexts()) {
    					String reservedTel = "予約専用ダイヤル(通話料無料)";
    					if (TextUtils.equals(text.getLabel(), reservedTel)) {
    						coupon.setId(providerDetail.getProvider().getId());
    						// Here the coupon URL holds the dial text's value.
    						coupon.setCouponUrl(text.getValue());
    						break;
    					}
    				}
    			}
    			couponList.add(coupon);
    		}
        }
    }

    /**
     * SpotDetailからCouponのリストを取得。
     * 
     * @return Couponのリスト
     */
    public List<Coupon> getCouponList() {
        // Always returns a list, which is empty when details is null or empty.
        List<Coupon> couponList = new ArrayList<>();
        if (details != null && !details.isEmpty()) {
            for (SpotProviderDetail spotProviderDetail : details) {
                Coupon coupon = new Coupon();
                Provider provider = spotProviderDetail.getProvider();
                // A null provider leaves the id null, so the coupon reaches the continue branch
                // below and is dropped.
                if (provider != null) {
                    coupon.setName(provider.getName());
                    coupon.setId(provider.getId());
                }
                List<Text> urls = spotProviderDetail.getUrls();
                if (urls != null && !urls.isEmpty()) {
                    // Only the first entry labelled "URL" is used. getUrls returns the raw list,
                    // so its values keep any "＼".
                    for (Text text : urls) {
                        if (TextUtils.equals(text.getLabel(), "URL")) {
                            coupon.setCouponUrl(text.getValue());
                            break;
                        }
                    }
                }
                int buttonResId = 0;
                // Example: provider ids [01130, 01999] yield one coupon with the 01130 logo; 01999
                // hits continue before setButtonResId and is never added.
                if (TextUtils.equals(coupon.getId(), "01135")) {
                    buttonResId = R.drawable.logo_hp;
                } else if (TextUtils.equals(coupon.getId(), "01130")) {
                    buttonResId = R.drawable.logo_gurunavi;
                } else {
                    continue;
                }
                coupon.setButtonResId(buttonResId);
                couponList.add(coupon);
            }
            // クーポンがなければプロバイダID「01136」のクーポンを取得
            if (couponList.size() == 0) {
            	setLocalPlace(couponList);
            }
        }
        return couponList;
    }
}

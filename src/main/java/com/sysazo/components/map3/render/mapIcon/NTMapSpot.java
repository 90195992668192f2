/*
 * Carries the full details of one map spot: identifiers, genre tags, address and contact text, and
 * optional gas-price, mileage and speed-camera data. It serializes all of these through the base
 * spot's parcel format. The displayed position lives in the display coordinate rather than in the
 * base location field; the location getter and setter convert between it and NTGeoLocation.
 * Several IDs are not fields of their own but entries in the detailKeys map, under fixed string
 * keys that each getter and setter pair shares. Fields are filled through setters after the no-arg
 * constructor, or restored together from a Parcel.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.mapIcon.data.NTCoord;
import com.sysazo.components.map3.render.mapIcon.data.NTGasPrice;
import com.sysazo.components.map3.render.mapIcon.data.NTMileage;
import com.sysazo.components.map3.render.mapIcon.data.NTSpeedCamera;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * スポット情報を保持
 */
public class NTMapSpot extends NTBaseSpot implements Parcelable {

    //スポットID
    private String spotId;
    //ジャンル
    private List<String> tags;
    //補助情報
    private List<NTCoord> searchCoord;
    //メッシュコード
    private String mesh;
    //表示座標情報
    private NTCoord dispCoord;
    //住所コード
    private String provId;
    //住所
    private String address;
    //郵便番号
    private String postalCode;
    //電話番号
    private String phone;
    //スポット名
    private String name;
    //キャプション
    private String caption;
    //情報
    private String contents;
    //リアルタイム情報
    private String realTimeInfo;
    //追加情報
    private Map<String, String> detailKeys;
    private NTGasPrice gasPrice;
    private NTMileage mileage;
    /**
     * Public as well as reachable through getSpeedCamera, so callers can replace it directly; it
     * is parceled last.
     */
    public NTSpeedCamera speedCamera;

    public static final Parcelable.Creator<NTMapSpot> CREATOR = new Parcelable.Creator<NTMapSpot>() {
        public NTMapSpot createFromParcel(Parcel in) {
            return new NTMapSpot(in);
        }

        public NTMapSpot[] newArray(int size) {
            return new NTMapSpot[size];
        }
    };

    public NTMapSpot() {
    }

    /**
     * Read order must mirror writeToParcel field for field, after the base spot's location, zoom
     * range and visibility. Adding or moving a field means changing both methods together.
     */
    private NTMapSpot(Parcel in) {
        // The base constructor runs first because writeToParcel calls super.writeToParcel before
        // writing this class's fields.
        super(in);
        mesh = in.readString();
        tags = in.createStringArrayList();
        provId = in.readString();
        spotId = in.readString();
        // Unchecked cast: the object read back is whatever writeSerializable stored, and the
        // setters in this class only ever put a HashMap there.
        detailKeys = (Map<String, String>) in.readSerializable();
        name = in.readString();
        // Reads the display coordinate that writeToParcel wrote with writeParcelable.
        dispCoord = in.readParcelable(NTGeoLocation.class.getClassLoader());
        address = in.readString();
        phone = in.readString();
        postalCode = in.readString();
        caption = in.readString();
        contents = in.readString();
        realTimeInfo = in.readString();
        gasPrice = in.readParcelable(NTGasPrice.class.getClassLoader());
        mileage = in.readParcelable(NTMileage.class.getClassLoader());
        speedCamera = in.readParcelable(NTSpeedCamera.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the base location, zoom range and visibility first, then this class's fields in
        // the order the Parcel constructor reads them.
        super.writeToParcel(out, flags);
        out.writeString(mesh);
        out.writeStringList(tags);
        out.writeString(provId);
        out.writeString(spotId);
        // The cast lets the map go through writeSerializable; a null map is passed along
        // unchanged.
        out.writeSerializable((Serializable) detailKeys);
        out.writeString(name);
        out.writeParcelable(dispCoord, flags);
        out.writeString(address);
        out.writeString(phone);
        out.writeString(postalCode);
        out.writeString(caption);
        out.writeString(contents);
        out.writeString(realTimeInfo);
        out.writeParcelable(gasPrice, flags);
        out.writeParcelable(mileage, flags);
        out.writeParcelable(speedCamera, flags);
    }

    /**
     * 住所を取得します.
     *
     * @return 住所
     */
    public String getAddress() {
        return address;
    }

    /**
     * 広告IDを取得します.
     *
     * @return 広告ID
     */
    public String getAdvId() {
        // A spot with no detail map returns null, just as one whose map lacks the "adv_id" key
        // does.
        if (detailKeys == null) {
            return null;
        } else {
            return detailKeys.get("adv_id");
        }
    }

    /**
     * 放送IDを取得します.
     *
     * @return 放送ID
     */
    public String getBroadcastId() {
        if (detailKeys == null) {
            return null;
        } else {
            return detailKeys.get("broadcast_id");
        }
    }

    /**
     * キャプションを取得します.
     *
     * @return キャプション
     */
    public String getCaption() {
        return caption;
    }

    /**
     * 案内文を取得します.
     *
     * @return 案内文
     */
    public String getContents() {
        return contents;
    }

    /**
     * 詳細情報を取得します.
     *
     * @return 詳細情報
     */
    public Map<String, String> getDetailKeys() {
        // Returns the live map rather than a copy, so changes made by the caller are visible
        // through every detail-key getter.
        return detailKeys;
    }

    /**
     * 詳細情報内文字列情報を取得
     *
     * @param key 詳細情報文字列のキー
     * @return 各キーからの詳細情報文字列
     */
    public String getDetailKeysValue(String key) {
        // General form of the fixed-key getters: any key, with null both when the map is absent
        // and when the key is missing.
        if (detailKeys != null) {
            return detailKeys.get(key);
        } else {
            return null;
        }
    }

    /**
     * イベントIDを取得します.
     *
     * @return イベントID
     */
    public String getEventId() {
        if (detailKeys == null) {
            return null;
        } else {
            return detailKeys.get("event_id");
        }
    }

    /**
     * ガソリンスタンド情報を取得します.
     *
     * @return ガソリンスタンド情報
     */
    public NTGasPrice getGasPrice() {
        return gasPrice;
    }

    /**
     * ライブカメラIDを取得します.
     *
     * @return ライブカメラID
     */
    public String getLiveCameraId() {
        if (detailKeys == null) {
            return null;
        } else {
            return detailKeys.get("livecamera_id");
        }
    }

    /**
     * 表示座標の位置を取得します.
     *
     * @return 該当位置情報
     */
    @Override
    public NTGeoLocation getLocation() {
        // 表示座標から毎回生成する
        return new NTGeoLocation(dispCoord.getLatitude(), dispCoord.getLongitude());
    }

    /**
     * メッシュコードを取得します.
     *
     * @return メッシュコード
     */
    public String getMesh() {
        return mesh;
    }

    /**
     * マイレージ情報を取得します.
     *
     * @return マイレージ情報
     */
    public NTMileage getMileage() {
        return mileage;
    }

    /**
     * 名称を取得します.
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 電話番号を取得します.
     *
     * @return 電話番号
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 郵便番号を取得します.
     *
     * @return 郵便番号
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * 番組IDを取得します.
     *
     * @return 番組ID
     */
    public String getProgramId() {
        if (detailKeys == null) {
            return null;
        } else {
            return detailKeys.get("program_id");
        }
    }

    /**
     * 行政コードを取得します.
     *
     * @return 行政コード
     */
    public String getProvId() {
        return provId;
    }

    /**
     * リアルタイム情報を取得します.
     *
     * @return リアルタイム情報
     */
    public String getRealTimeInfo() {
        return realTimeInfo;
    }

    /**
     * 補助情報を取得します.
     *
     * @return 補助情報
     */
    public List<NTGeoLocation> getSearchCoord() {
        // Converts every stored NTCoord into a new NTGeoLocation, so the returned list is a fresh
        // copy each time.
        List<NTGeoLocation> searchCoordList = new ArrayList<NTGeoLocation>();
        for (NTCoord coord : searchCoord) {
            searchCoordList.add(new NTGeoLocation(coord.getLatitude(), coord.getLongitude()));
        }
        return searchCoordList;
    }

    /**
     * 速度取締情報を取得します.
     *
     * @return 速度取締情報
     */
    public NTSpeedCamera getSpeedCamera() {
        return speedCamera;
    }

    /**
     * スポット番号を取得します.
     *
     * @return スポット番号
     */
    public String getSpotId() {
        return spotId;
    }

    /**
     * ジャンルのタグ情報を取得します.
     *
     * @return ジャンルのタグ情報
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * 放送日を取得します.
     *
     * @return 放送日
     */
    public String getTelecastDate() {
        if (detailKeys == null) {
            return null;
        } else {
            return detailKeys.get("telecast_date");
        }
    }


    /**
     * 住所を設定します.
     *
     * @param address 住所
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 広告IDを設定します.
     *
     * @param advId 広告ID
     */
    public void setAdvId(String advId) {
        // Detail-key setters create the map when it is still null, so a spot built with the
        // no-arg constructor keeps these values.
        if (detailKeys == null) {
            // HashMap is chosen here so that the cast to Serializable in writeToParcel holds for
            // maps that this class creates.
            detailKeys = new HashMap<String, String>();
        }
        detailKeys.put("adv_id", advId);
    }

    /**
     * 放送IDを設定します.
     *
     * @param broadcastId 放送ID
     */
    public void setBroadcastId(String broadcastId) {
        // Like every detail-key setter, this creates the map on first use and then overwrites any
        // earlier value under the same key.
        if (detailKeys == null) {
            detailKeys = new HashMap<String, String>();
        }
        detailKeys.put("broadcast_id", broadcastId);
    }

    /**
     * キャプションを設定します.
     *
     * @param caption キャプション
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * スポット案内文を設定します.
     *
     * @param contents 案内文
     */
    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * イベントIDを設定します.
     *
     * @param eventId イベントID
     */
    public void setEventId(String eventId) {
        if (detailKeys == null) {
            detailKeys = new HashMap<String, String>();
        }
        detailKeys.put("event_id", eventId);
    }

    /**
     * ライブカメラIDを設定します.
     *
     * @param liveCameraId ライブカメラID
     */
    public void setLiveCameraId(String liveCameraId) {
        if (detailKeys == null) {
            detailKeys = new HashMap<String, String>();
        }
        detailKeys.put("livecamera_id", liveCameraId);
    }

    /**
     * 位置情報を設定します.
     *
     * @param location 位置情報
     */
    @Override
    public void setLocation(NTGeoLocation location) {
        // 表示座標として保持する
        dispCoord = new NTCoord(location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    /**
     * メッシュコードを設定します.
     *
     * @param mesh メッシュコード
     */
    public void setMesh(String mesh) {
        this.mesh = mesh;
    }

    /**
     * スポット名を設定します.
     *
     * @param name スポット名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 電話番号を設定します.
     *
     * @param phone 電話番号
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 郵便番号を設定します.
     *
     * @param postalCode 郵便番号
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * 番組IDを設定します.
     *
     * @param programId 番組ID
     */
    public void setProgramId(String programId) {
        if (detailKeys == null) {
            detailKeys = new HashMap<String, String>();
        }
        detailKeys.put("program_id", programId);
    }

    /**
     * 行政コードを設定します.
     *
     * @param provId 行政コード
     */
    public void setProvId(String provId) {
        this.provId = provId;
    }

    /**
     * リアルタイム情報を設定します.
     *
     * @param realTimeInfo リアルタイム情報
     */
    public void setRealTimeInfo(String realTimeInfo) {
        this.realTimeInfo = realTimeInfo;
    }

    /**
     * 補助情報を設定します.
     *
     * @param location 補助情報
     */
    public void setSearchCoord(List<NTGeoLocation> location) {
        // Copies each location into a new list as millisecond coordinates, so later changes to the
        // caller's list do not affect the spot.
        List<NTCoord> coordList = new ArrayList<NTCoord>();
        for (NTGeoLocation geoCoord : location) {
            coordList.add(new NTCoord(geoCoord.getLatitudeMillSec(), geoCoord.getLongitudeMillSec()));
        }
        searchCoord = coordList;
    }

    /**
     * スポット番号を設定します.
     *
     * @param spotId スポット番号
     */
    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    /**
     * ジャンルのタグを設定します.
     *
     * @param tags ジャンルのタグ
     */
    public void setTags(List<String> tags) {
        // Keeps the caller's list itself, not a copy.
        this.tags = tags;
    }

    /**
     * 放送日を設定します.
     *
     * @param telecastDate 放送日
     */
    public void setTelecastDate(String telecastDate) {
        if (detailKeys == null) {
            detailKeys = new HashMap<String, String>();
        }
        detailKeys.put("telecast_date", telecastDate);
    }

}

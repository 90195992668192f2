/*
 * Holds one parking-lot record read from JSON with Gson, where @SerializedName maps the park_* and
 * parking_status keys onto shorter fields, and turns it into a general Spot through convertSpot.
 * convertSpot copies the name, code, address name and coordinate, plus the parking-specific texts
 * and status, into a new Spot. It then tags that Spot with a genre of "parking" and a fixed
 * map-provider credit. The other fields are reachable only through the getters and setters here.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Parking implements Serializable{

    String address_code;
    String address_name;
    /**
     * Spot maps the same JSON keys (park_bizhour, park_container, park_location, park_price,
     * park_restriction, parking_status), so both classes read these values from identical payload
     * fields.
     */
    @SerializedName("park_bizhour")
    String bizhour;
    String code;
    @SerializedName("park_container")
    String container;
    Coordinate coord;
    /**
     * Not copied by convertSpot; exposed only through getDistance and setDistance.
     */
    Integer distance;
    String external_code;
    @SerializedName("park_location")
    String location;
    String name;
    @SerializedName("parking_status")
    ParkingStatus parkingStatus;
    /**
     * postal_code, prov_id, ruby, spot_id, address_code and external_code stay on the Parking;
     * convertSpot does not carry any of them to the Spot.
     */
    String postal_code;
    @SerializedName("park_price")
    String price;
    String prov_id;
    @SerializedName("park_restriction")
    String restriction;
    String ruby;
    String spot_id;


    /**
     * Builds a new Spot on each call. The Coordinate and ParkingStatus objects are handed over by
     * reference, because Spot's setters only assign them, so a change made to them through the
     * Spot is also seen by this Parking.
     */
    public Spot convertSpot() {

        Spot spot = new Spot();

        spot.setName(this.name);
        spot.setCode(this.code);
        spot.setAddressName(this.address_name);
        spot.setCoord(this.coord);
        spot.setBizhour(this.bizhour);
        spot.setContainer(this.container);
        spot.setPrice(this.price);
        spot.setRestriction(this.restriction);
        spot.setLocation(this.location);
        // A new Genre is created on each call, with both its id and its name set to the literal
        // "parking".
        Genre genre = new Genre();
        genre.setId("parking");
        genre.setName("parking");
        spot.setGenre(genre);
        // The map-provider credit is a fixed string because Parking has no field that could supply
        // one.
        spot.setMapProvider("(C)ゼンリン");
        spot.setParkingStatus(this.parkingStatus);
        return spot;
    }

    public String getAddress_code() {
        return address_code;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getBizhour() {
        return bizhour;
    }

    public String getCode() {
        return code;
    }

    public String getContainer() {
        return container;
    }

    public Coordinate getCoord() {
        return coord;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getExternal_code() {
        return external_code;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public ParkingStatus getParkingStatus() {
        return parkingStatus;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getPrice() {
        return price;
    }

    public String getProv_id() {
        return prov_id;
    }

    public String getRestriction() {
        return restriction;
    }

    public String getRuby() {
        return ruby;
    }

    public String getSpot_id() {
        return spot_id;
    }

    public void setAddress_code(String address_code) {
        this.address_code = address_code;
    }

    public void setAddress_name(String address_name) {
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

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setExternal_code(String external_code) {
        this.external_code = external_code;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkingStatus(ParkingStatus parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProv_id(String prov_id) {
        this.prov_id = prov_id;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public void setRuby(String ruby) {
        this.ruby = ruby;
    }

    public void setSpot_id(String spot_id) {
        this.spot_id = spot_id;
    }
}

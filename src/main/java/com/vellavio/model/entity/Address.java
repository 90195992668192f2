/*
 * Gson-mapped address record with a code, name, postal code, two coordinates, a list of address
 * levels and a list of type strings, all exposed through getters only. SerializedName maps the
 * snake_case keys postal_code and postal_coord onto camelCase fields; every other field binds
 * under its own name.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Address implements Serializable {
    String code;
    String name;
    @SerializedName("postal_code")
    String postalCode;
    Coordinate coord;
    @SerializedName("postal_coord")
    Coordinate postalCoord;
    List<AddressLevel> address;
    List<String> types;
    boolean old;

    /**
     * One entry of the address list, holding code, level, name and ruby strings.
     */
    public class AddressLevel implements Serializable {
        String code;
        String level;
        String name;
        String ruby;

        public String getCode() {
            return code;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getRuby() {
            return ruby;
        }
    }

    public List<AddressLevel> getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public Coordinate getCoord() {
        return coord;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Coordinate getPostalCoord() {
        return postalCoord;
    }

    public List<String> getTypes() {
        return types;
    }

    public boolean isOld() {
        return old;
    }
}

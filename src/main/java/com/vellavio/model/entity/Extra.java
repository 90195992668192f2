/*
 * Holds a name, a code and nested subcategory lists, of which only the first inner list is
 * exposed.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class Extra implements Serializable {
    String name;
    String code;

    List<List<Category>> subcategories;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null, not an empty list, when subcategories is null or empty.
     */
    public List<Category> getSubcategories() {
        if (subcategories == null || subcategories.isEmpty()) {
            return null;
        }
        return subcategories.get(0);
    }

}

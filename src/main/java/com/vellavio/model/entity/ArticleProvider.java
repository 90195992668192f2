/*
 * Pairs a provider's id and name with its image.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class ArticleProvider implements Serializable {
    String id;
    String name;
    ImageEntity image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Never returns null, like Article.getImage().
     */
    public ImageEntity getImage() {
        // A fresh empty ImageEntity is returned on each call and not stored, so changes to it
        // never reach this provider.
        if (image == null) {
            return new ImageEntity();
        }
        return image;
    }
}

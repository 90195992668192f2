/*
 * Describes an image by its path and its pixel width and height, all settable.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    String path;
    int width;
    int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * An empty path counts as no image.
     */
    public boolean isValid() {
        // Only the path is checked; a 0 by 0 size still counts as valid.
        return path != null && path.length() != 0;
    }
}

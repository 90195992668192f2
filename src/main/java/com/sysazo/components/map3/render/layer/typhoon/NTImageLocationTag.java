package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Location-bound image tag
 */
public class NTImageLocationTag extends NTAbstractLocationTag {

    private int resourceId;

    /**
     * Creates an image tag at the given location.
     *
     * @param context
     * @param location
     * @param resourceId
     */
    public NTImageLocationTag(
            Context context, NTGeoLocation location, int resourceId) {
        super(context, location);
        this.resourceId = resourceId;
    }

    @Override
    protected Bitmap createBitmap(Context context) {
        // BitmapFactory returns null when the resource cannot be decoded; the tag then draws
        // nothing and reports a height of 0.
        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(),
                resourceId);
        return bitmap;
    }

}

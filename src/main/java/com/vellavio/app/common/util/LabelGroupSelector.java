/*
 * Maps a label type string to an icon drawable or a color by comparing it with type names held in
 * string resources. Each call re-reads those strings and tests them in a fixed order, returning
 * the first match. getLabelIcon falls back to the thing icon for null or unmatched types.
 * isProviderLabel and getLabelColor call equals on the argument directly, so a null type throws
 * NullPointerException there.
 */
package com.vellavio.app.common.util;

import android.content.res.Resources;

import com.vellavio.local.odekakeconcier.R;

public class LabelGroupSelector {

    public static int getLabelIcon(Resources resources, String labelType) {
        // Null and the purpose type both give the thing icon, the same result as the final
        // fallback.
        if (labelType == null) return R.drawable.label_thing_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_purpose)))
            return R.drawable.label_thing_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_parson)))
            return R.drawable.label_people_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_place))
                )
            return R.drawable.label_place_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_ntjlabel))
                )
            return R.drawable.label_ntj_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_provider))
                )
            return R.drawable.label_medhia_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_multi))
                )
            return R.drawable.label_customize_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_coupon))
                )
            return R.drawable.label_coupon_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_reserve))
                )
            return R.drawable.label_reservation_48;

        if (labelType.equals(
                resources.getString(R.string.label_type_ticket))
                )
            return R.drawable.label_ticket_48;

        // Reached by any type that matches none of the nine resource strings.
        return R.drawable.label_thing_48;
    }

    public static boolean isProviderLabel(Resources resources, String labelType) {
        return labelType.equals(
                resources.getString(R.string.label_type_provider));
    }

    public static int getLabelColor(Resources resources, String labelType) {
        // Blue is the default for every type other than coupon, reserve or ticket. The chosen
        // resource id is turned into a color value only once, at the end.
        int colorId = R.color.platBlue2Color;
        if (labelType.equals(resources.getString(R.string.label_type_coupon))) {
            colorId = R.color.labelColorCoupon;
        } else if (labelType.equals(resources.getString(R.string.label_type_reserve))) {
            colorId = R.color.labelColorReserve;
        } else if (labelType.equals(resources.getString(R.string.label_type_ticket))) {
            colorId = R.color.labelColorTicket;
        }
        return resources.getColor(colorId);
    }
}

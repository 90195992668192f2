/*
 * Decides whether to show a review request by matching the app's launch count against the counts
 * in a list of settings. Each setting also carries an image, yes/no texts and a type, which this
 * class does not read.
 */
package com.vellavio.model.entity;

import android.content.Context;

import com.vellavio.hodler.AppLaunchCountHolder;

import java.io.Serializable;
import java.util.List;

public class ReviewRequestSettings implements Serializable {

    List<ReviewRequestSetting> items;

    /**
     * Returns true when any setting's count equals the launch count exactly. For example, with
     * counts 3 and 10, a launch count of 10 gives true and 11 gives false. A null or empty list,
     * or a null first element, gives false.
     */
    public boolean isShowReviewRequest(Context context) {
        if (items == null || items.size() == 0) {
            return false;
        }
        if (items.get(0) == null) {
            return false;
        }

        int launchCount = new AppLaunchCountHolder(context).getLaunchCount();

        for (int i = 0; i < items.size(); i++) {
            if (launchCount == items.get(i).count) {
                return true;
            }
        }
        return false;
    }

    public class ReviewRequestSetting implements Serializable {

        ImageEntity image;
        ReviewReqestText text;
        int count;
        String type;

        public class ReviewReqestText implements Serializable {
            String no;
            String yes;
        }
    }
}

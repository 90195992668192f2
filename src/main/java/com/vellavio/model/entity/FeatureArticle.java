/*
 * Describes a feature article with its label fields and picture size, and copies the label fields
 * into a Label or an ArticleProvider. contains looks for a matching article id in a mixed list,
 * and getScreenFitHeight scales the picture height to the display.
 */
package com.vellavio.model.entity;

import com.vellavio.util.DeviceUtil;

import java.io.Serializable;
import java.util.List;

public class FeatureArticle implements Serializable {
    String feature_article_id;
    String feature_article_name;
    String feature_label_group;
    String feature_label_id;
    String feature_label_name;
    String feature_picture_url;
    int width;
    int height;

    /**
     * Skips elements that are not FeatureArticle and compares ids with equals, so every
     * FeatureArticle in the list needs a non-null id. An empty list gives false.
     */
    public boolean contains(List<Object> featureArticles) {
        for (Object featureArticle : featureArticles) {
            if (!(featureArticle instanceof FeatureArticle)) {
                continue;
            }
            FeatureArticle featureArticle1 = (FeatureArticle) featureArticle;
            if (featureArticle1.feature_article_id.equals(this.feature_article_id)) {
                return true;
            }
        }
        return false;
    }

    public Label convertToLabel() {
        Label label = new Label();
        label.setId(feature_label_id);
        label.setName(feature_label_name);
        label.setType(feature_label_group);
        return label;
    }

    /**
     * Uses the same label id and name as convertToLabel, but without the group.
     */
    public ArticleProvider convertToProvider() {
        ArticleProvider provider = new ArticleProvider();
        provider.setId(feature_label_id);
        provider.setName(feature_label_name);
        return provider;
    }

    public String getFeature_article_id() {
        return feature_article_id;
    }

    public String getFeature_article_name() {
        return feature_article_name;
    }

    public String getFeature_label_group() {
        return feature_label_group;
    }

    public String getFeature_label_id() {
        return feature_label_id;
    }

    public String getFeature_label_name() {
        return feature_label_name;
    }

    public String getFeature_picture_url() {
        return feature_picture_url;
    }

    /**
     * Multiplies before dividing so integer division loses less. For example, height 600, width
     * 1200 and display x 1080 give 648000 / 1200 = 540. width must not be 0.
     */
    public int getScreenFitHeight() {
        int height = this.height * DeviceUtil.getDisplaySize().x;
        return (height / this.width);
    }
}

/*
 * Read-only app settings record. It holds save limits for articles, labels and spots, a theme
 * color list, a map provider name, several URL strings and a list of excluded URLs, exposed
 * through getters with no setters or checks.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class AppPreference implements Serializable {
    String latest_news_time;    // 最新の新着が取得された日時
    /**
     * The getter returns this list itself, not a copy, and it may be null.
     */
    List<String> excluded_url_list;
    /**
     * The three limits are primitive ints, so a missing value reads as 0 rather than null.
     */
    int article_save_limit;     // 保存可能記事数
    int label_save_limit;       // 保存可能ラベル
    AppPreferenceThemeColorList skin_color_list;
    String map_provider;                        // 地図サービス
    int spot_save_limit;    // 保持できるスポット数
    String alpinestyle_url;
    String alpinestyle_img_url;
    String private_info_update;
    String android_navicon_store_url;   // ナビコンインストール先

    public String getAlpinestyle_img_url() {
        return alpinestyle_img_url;
    }

    public String getAlpinestyle_url() {
        return alpinestyle_url;
    }

    public String getAndroid_navicon_store_url() {
        return android_navicon_store_url;
    }

    public int getArticle_save_limit() {
        return article_save_limit;
    }

    public List<String> getExcluded_url_list() {
        return excluded_url_list;
    }

    public int getLabel_save_limit() {
        return label_save_limit;
    }

    public String getLatest_news_time() {
        return latest_news_time;
    }

    public String getMap_provider() {
        return map_provider;
    }

    public String getPrivate_info_update() {
        return private_info_update;
    }

    public AppPreferenceThemeColorList getSkin_color_list() {
        return skin_color_list;
    }

    public int getSpot_save_limit() {
        return spot_save_limit;
    }
}

/*
 * Mutable Serializable holder for one ticket: title, subtitle, labelled texts, spot name and URL.
 * Setters let code outside deserialization fill or change each field. setTexts stores the given
 * list reference itself, so later changes to that list show through getTexts.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class Ticket implements Serializable {

    String title;
    String subTitle;
    List<Text> texts;
    String spotName;
    String url;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<Text> getTexts() {
        return texts;
    }

    public String getSpotName() {
        return spotName;
    }

    public String getUrl() {
        return url;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTexts(List<Text> texts) {
        this.texts = texts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

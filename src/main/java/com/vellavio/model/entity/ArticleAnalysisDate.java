/*
 * Holds a single title string with a getter and a setter.
 */
package com.vellavio.model.entity;

public class ArticleAnalysisDate {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

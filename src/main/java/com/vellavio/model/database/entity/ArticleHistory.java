/*
 * One viewed article row: its id, its title and its view time in epoch milliseconds.
 */
package com.vellavio.model.database.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ArticleHistory extends BaseModel {
    public String articleId;
    public String title;
    public long updateTime;
}

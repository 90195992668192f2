/*
 * Keeps a capped history of viewed articles in the ArticleHistory table and returns it newest
 * first. selectAll loads the whole table and sorts it in memory by updateTime, largest first, and
 * select, delete and deleteLastSort all work from that sorted list. insrert evicts the oldest row
 * through deleteLastSort once MAX_COUNT rows exist, then saves a row stamped with the current
 * time. No state is kept between calls, so every call reads the table again.
 */
package com.vellavio.model.database;

import com.vellavio.model.database.entity.ArticleHistory;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArticleHistoryDBManager {
	/**
	 * Row count at which insrert deletes the oldest row before it saves.
	 */
	private static final int MAX_COUNT = 30;

	/***
	 * 記事閲覧履歴取得(閲覧時間の降順)
	 *
	 * @return List<ArticleHistory> 記事閲覧履歴リスト
	 */
	public static List<ArticleHistory> selectAll(){
		// Reads every row and sorts in Java rather than in SQL, so the cost grows with the table,
		// which the cap keeps small.
		List<ArticleHistory> articleHistories = new Select().from(ArticleHistory.class).queryList();
	    if(articleHistories.size() > 0){
	        Collections.sort(articleHistories, new Comparator<ArticleHistory>() {
	            public int compare(ArticleHistory object1, ArticleHistory object2) {
	                // The arguments are reversed for descending order: for times 100 and 200,
	                // comparing the 100 row with the 200 row returns Long.compare(200, 100) > 0,
	                // so the 200 row comes first and the oldest row ends up last.
	                return Long.compare(object2.updateTime, object1.updateTime);
	            }
	        });
	        return articleHistories;
	    }else{
	        // An empty result comes back as a new ArrayList, so callers get a non-null list either
	        // way.
	        return new ArrayList<>();
	    }
	}

	/***
	 * 特定の記事閲覧履歴を取得する
	 *
	 * @param articleId 記事ID
	 * @return ArticleHistory 記事閲覧履歴
	 */
	public static ArticleHistory select(String articleId){
	    List<ArticleHistory> articleHistories = selectAll();
		for (ArticleHistory ah : articleHistories){
			// equals(null) is false, so a null articleId argument finds nothing and the method
			// returns null.
			if(ah.articleId.equals(articleId)){
			    return ah;
			}
		}
		return null;
	}

	/***
	 * 記事閲覧履歴を登録または更新する(更新日時も)
	 *
	 * @param articleId 記事ID
	 * @param title 記事タイトル
	 */
	public static void insrert(String articleId,String title){
	    // Only the size of this list is used; deleteLastSort reads and sorts the table again
	    // before it deletes.
	    List<ArticleHistory> articleHistories = selectAll();
	    // With MAX_COUNT stored rows, the oldest one is deleted before the new row is saved.
	    if(articleHistories.size() >= MAX_COUNT) deleteLastSort();
	    ArticleHistory articleHistory = new ArticleHistory();
	    articleHistory.title = title;
	    articleHistory.articleId = articleId;
	    // Epoch milliseconds from the current clock; this is the value selectAll sorts on, so the
	    // newest save lists first.
	    articleHistory.updateTime = Calendar.getInstance().getTime().getTime();
	    // DBFlow's save() inserts the row, or updates the row that matches the adapter's articleId
	    // clause, so viewing an article again refreshes its title and time.
	    articleHistory.save();
	}

	/***
	 *特定の記事閲覧履歴を削除する
	 *
	 * @param articleId 記事ID
	 */
	public static void delete(String articleId){
	    ArticleHistory articleHistory = select(articleId);
	    // Deleting an id that is not stored does nothing.
	    if(articleHistory != null) articleHistory.delete();
	}

	/***
	 *記事閲覧履歴の中で最終ソートのものを削除する
	 *
	 */
	public static void deleteLastSort(){
	    List<ArticleHistory> articleHistories = selectAll();
	    if(articleHistories.size()>0){
	        // The last element of the descending list has the smallest updateTime, which is the
	        // oldest view; an empty table leaves nothing to delete.
	        ArticleHistory articleHistory = articleHistories.get(articleHistories.size() - 1);
	        articleHistory.delete();
	    }
	}
}

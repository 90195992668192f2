/*
 * Stores recently viewed AsoviewHistory rows, each with a name, image and page URLs, two area
 * labels and coordinates kept as strings. selectAll loads the whole table and sorts it by
 * updateTime, newest first, and the other methods build on that list. select scans it by id,
 * delete removes the match, and deleteLastSort removes the last and oldest entry. insert evicts
 * the oldest row once MAX_COUNT rows exist, then saves a new row stamped with the current time.
 */
package com.vellavio.model.database;

import com.vellavio.model.database.entity.AsoviewHistory;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AsoviewHistoryDBManager {
	/**
	 * Smaller cap than the article history: with 10 rows stored, insert deletes one before it
	 * saves.
	 */
	private static final int MAX_COUNT = 10;

	/***
	 * あそびポイント閲覧履歴取得(閲覧時間の降順)
	 *
	 * @return List<AsoviewHistory> あそびポイント閲覧履歴リスト
	 */
	public static List<AsoviewHistory> selectAll(){
		// Reads the whole table; the order is applied afterwards in Java.
		List<AsoviewHistory> asoviewHistories = new Select().from(AsoviewHistory.class).queryList();
	    if(asoviewHistories.size() > 0){
	        Collections.sort(asoviewHistories, new Comparator<AsoviewHistory>() {
	            public int compare(AsoviewHistory object1, AsoviewHistory object2) {
	                // The arguments are reversed for descending order: a row at 500 sorts before a
	                // row at 300, which leaves the oldest row last for deleteLastSort.
	                return Long.compare(object2.updateTime, object1.updateTime);
	            }
	        });
	        return asoviewHistories;
	    }else{
	        // An empty table gives a new empty list, not null.
	        return new ArrayList<>();
	    }
	}

	/***
	 * 特定のあそびポイント閲覧履歴を取得する
	 *
	 * @param asoviewId あそびポイントID
	 * @return AsoviewHistory あそびポイント閲覧履歴
	 */
	public static AsoviewHistory select(String asoviewId){
	    List<AsoviewHistory> asoviewHistories = selectAll();
		for (AsoviewHistory ah : asoviewHistories){
			// equals is called on the argument, so a stored row with a null asoviewId never
			// matches, while a null argument throws NullPointerException.
			if(asoviewId.equals(ah.asoviewId)){
			    return ah;
			}
		}
		return null;
	}

	/***
	 * あそびポイント閲覧履歴を登録する(更新日時も)
	 *
	 * @param asoviewId あそびポイントID
	 * @param asoviewName あそびポイント名
	 * @param asoviewImageUrl あそびポイント入口画像URL
	 * @param asoviewUrl あそびポイントURL
	 * @param asoviewMiddleArea エリア大分類
	 * @param asoviewSmallArea エリア小分類
	 * @param spotLon あそびポイント経度
	 * @param spotLat あそびポイント緯度
	 */
	public static void insert(
	        String asoviewId,String asoviewName,String asoviewImageUrl,String asoviewUrl,
	        String asoviewMiddleArea,String asoviewSmallArea,String spotLon,String spotLat
	){
	    // The count uses >=, so a new id keeps the table at the cap: 10 rows become 9 after
	    // eviction and 10 again after the save.
	    List<AsoviewHistory> asoviewHistories = selectAll();
	    if(asoviewHistories.size() >= MAX_COUNT) deleteLastSort();
	    AsoviewHistory asoviewHistory = new AsoviewHistory();
	    asoviewHistory.asoviewId = asoviewId;
	    asoviewHistory.asoviewName = asoviewName;
	    asoviewHistory.asoviewImageUrl = asoviewImageUrl;
	    asoviewHistory.asoviewUrl = asoviewUrl;
	    asoviewHistory.asoviewMiddleArea = asoviewMiddleArea;
	    asoviewHistory.asoviewSmallArea = asoviewSmallArea;
	    // The coordinates are stored exactly as passed in; nothing here parses or checks them.
	    asoviewHistory.spotLon = spotLon;
	    asoviewHistory.spotLat = spotLat;
	    // Epoch milliseconds at save time; this is the sort key for selectAll.
	    asoviewHistory.updateTime = Calendar.getInstance().getTime().getTime();
	    // Inserts the row, or updates it by asoviewId, the adapter's primary key, so viewing the
	    // same point again refreshes its stored fields and time.
	    asoviewHistory.save();
	}

	/***
	 *特定のあそびポイント閲覧履歴を削除する
	 *
	 * @param asoviewId あそびポイントID
	 */
	public static void delete(String asoviewId){
	    AsoviewHistory asoviewHistory = select(asoviewId);
	    // Ids that are not stored are ignored.
	    if(asoviewHistory != null) asoviewHistory.delete();
	}

	/***
	 *あそびポイント閲覧履歴の中で最終ソートのものを削除する
	 *
	 */
	public static void deleteLastSort(){
	    List<AsoviewHistory> asoviewHistories = selectAll();
	    if(asoviewHistories.size()>0){
	        // The last entry in descending order has the smallest updateTime, which is the entry
	        // viewed longest ago.
	        AsoviewHistory articleHistory = asoviewHistories.get(asoviewHistories.size() - 1);
	        articleHistory.delete();
	    }
	}
}

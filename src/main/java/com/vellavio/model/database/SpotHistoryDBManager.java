/*
 * Records viewed facilities in the SpotHistory table, each identified by the pair spotId and
 * provId. selectAll reads the table and sorts it newest first by updateTime. select and delete
 * search that list for both ids, and deleteLastSort drops its last and oldest entry. insert may
 * evict a row through deleteLastSort, then saves a new row stamped with the current time.
 */
package com.vellavio.model.database;

import com.vellavio.model.database.entity.SpotHistory;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpotHistoryDBManager {
	/**
	 * Threshold that insert compares against the stored row count.
	 */
	private static final int MAX_COUNT = 30;

	/***
	 * 施設閲覧履歴取得(閲覧時間の降順)
	 *
	 * @return List<SpotHistory> 施設閲覧履歴リスト
	 */
	public static List<SpotHistory> selectAll(){
	    List<SpotHistory> spotHistories = new Select().from(SpotHistory.class).queryList();
	    if(spotHistories.size() > 0){
	        Collections.sort(spotHistories, new Comparator<SpotHistory>() {
	            public int compare(SpotHistory object1, SpotHistory object2) {
	                // The comparison is reversed so the larger updateTime comes first; for
	                // example, 900 sorts before 400.
	                return Long.compare(object2.updateTime, object1.updateTime);
	            }
	        });
	        return spotHistories;
	    }else{
	        // An empty result comes back as a new empty list.
	        return new ArrayList<>();
	    }
	}

	/***
	 * 特定の施設閲覧履歴を取得する
	 *
	 * @param spotId 施設ID
	 * @param provId 地域ID
	 */
	public static SpotHistory select(String spotId, String provId){
	    List<SpotHistory> spotHistories = selectAll();
		for (SpotHistory spotHistory : spotHistories){
			// Both ids must match, so a row with the same spotId under another provId is not
			// returned; equals is called on the stored fields, so a null argument simply fails to
			// match.
			if(spotHistory.provId.equals(provId) && spotHistory.spotId.equals(spotId)){
			    return spotHistory;
			}
		}
		return null;
	}

	/***
	 * 施設閲覧履歴を登録する(更新日時も)
	 *
	 * @param spotId 施設ID
	 * @param provId 地域ID
	 * @param spotName 施設名
	 */
	public static void insert(String spotId,String provId,String spotName){
	    // Only the size of this unsorted result is used; deleteLastSort reads its own sorted copy.
	    List<SpotHistory> spotHistories = new Select().from(SpotHistory.class).queryList();
	    if(spotHistories.size() > MAX_COUNT) deleteLastSort();
	    SpotHistory spotHistory = new SpotHistory();
	    spotHistory.spotName = spotName;
	    spotHistory.spotId = spotId;
	    spotHistory.provId = provId;
	    // Epoch milliseconds; this is the key that selectAll orders by.
	    spotHistory.updateTime = Calendar.getInstance().getTime().getTime();
	    spotHistory.save();
	}

	/***
	 * 特定の施設閲覧履歴を削除する
	 *
	 * @param spotId 施設ID
	 * @param provId 地域ID
	 */
	public static void delete(String spotId,String provId){
	    SpotHistory spotHistory = select(spotId,provId);
	    // A pair that is not stored is skipped without error.
	    if(spotHistory != null) spotHistory.delete();
	}

	/***
	 * 施設閲覧履歴の中で最終ソートのものを削除する
	 */
	public static void deleteLastSort(){
	    List<SpotHistory> spotHistories = selectAll();
	    if(spotHistories.size()>0){
	        // The oldest view sits at the end of the descending list.
	        SpotHistory spotHistory = spotHistories.get(spotHistories.size() - 1);
	        spotHistory.delete();
	    }
	}
}

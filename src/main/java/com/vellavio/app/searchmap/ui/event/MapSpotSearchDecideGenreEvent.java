/*
 * Announces the genre ids chosen for map spot search. create builds an event whose target is the
 * list passed in.
 */
package com.vellavio.app.searchmap.ui.event;

import com.vellavio.model.event.BaseEvent;

import java.util.List;

/**
 * マップのスポット検索で表示するジャンルの決定を通知するイベント
 */
public class MapSpotSearchDecideGenreEvent extends BaseEvent<List<String>> {

    public static MapSpotSearchDecideGenreEvent create(List<String> currentGenreList){
        MapSpotSearchDecideGenreEvent e = new MapSpotSearchDecideGenreEvent();
        e.setTarget(currentGenreList);
        return e;
    }

}

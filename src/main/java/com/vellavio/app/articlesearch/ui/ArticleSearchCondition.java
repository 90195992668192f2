/*
 * Holds the article search choices as one lazily created, process-wide instance that the activity
 * reads and writes directly through package-private fields. The area code, word and selected genre
 * ids decide hasSearchCondition. The genre name map lets selected ids be turned into names for
 * logging.
 */
package com.vellavio.app.articlesearch.ui;

import com.vellavio.local.odekakeconcier.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ArticleSearchCondition implements Serializable {

    /**
     * Which secondary condition is active: free word, genres or neither.
     */
    enum Search2ndType {
        FREE_WORD,
        GENRE,
        NONE
    }

    enum SearchType {
        AREA,
        TIME,
        NONE
    }

    enum ReachableTime {
        HALF_HOUR("30分", 0),
        ONE_HOUR("60分", 1),
        ONE_AND_HALF_HOURS("90分", 2);

        ReachableTime(String caption, int order) {

        }
    }

    enum TimeBaseLocation {
        CURRENT_LOCATION(R.id.radio_currentlocation),
        HOME(R.id.radio_home);

        TimeBaseLocation(int itemId) {

        }
    }

    SearchType searchType;
    Search2ndType search2ndType;
    String areaCode;
    String searchWord;
    Set<String> genreIds;
    String areaName;
    Map<String, String> genreNames;

    public static ArticleSearchCondition getInstance() {
        if (instance == null) {
            instance = new ArticleSearchCondition();
        }
        return instance;
    }

    /**
     * Created on the first getInstance call; reset swaps it, so references taken before reset keep
     * the old object.
     */
    private static ArticleSearchCondition instance;

    private ArticleSearchCondition() {
        this.searchType = SearchType.NONE;
        this.search2ndType = Search2ndType.NONE;
        this.searchWord = "";
        this.areaCode = "";
        this.genreIds = new HashSet<>();
        this.areaName = "";
        this.genreNames = new HashMap<>();
    }

    public void clearGenres() {
        this.genreIds = new HashSet<>();
    }

    /**
     * Replaces the shared instance rather than clearing this object's fields.
     */
    public void reset() {
        ArticleSearchCondition.instance = new ArticleSearchCondition();
    }

    public void selectAreaSearch() {
        this.searchType = SearchType.AREA;
    }

    public void selectNoneSearch() {
        this.searchType = SearchType.NONE;
    }

    /**
     * True if any of area code, word or genres is set. For example, an empty code and word with
     * genres {"g1"} gives true, and all three empty gives false. searchWord must not be null, as
     * it is read without a check.
     */
    public boolean hasSearchCondition() {
        if(this.areaCode != null && !this.areaCode.isEmpty()) {
            return true;
        }
        if(!this.searchWord.isEmpty() && !"".equals(searchWord)) {
            return true;
        }
        if(!this.genreIds.isEmpty()) {
            return true;
        }

        return false;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public void setAreaName(String areaName) {this.areaName = areaName;}

    public void setSearchWord(String keyword) {
        this.searchWord = keyword;
    }
    public void setGenreNames(Map<String ,String> names) {this.genreNames = names;}

    public void setSearch2ndType(Search2ndType type2nd) {
    }

    /**
     * Set rules make a repeated add, or the removal of an absent id, change nothing.
     */
    public void updateGenre(String genreId, boolean selected) {
        if(selected) {
            this.genreIds.add(genreId);
        } else {
            this.genreIds.remove(genreId);
        }
    }


}

/*
 * Article record holding an id, title and text, genre, image, feedback entries, provider,
 * relations, labels and two timestamps, plus two fields marked for Android-side use. Several
 * getters reshape the data instead of returning it raw: the time getters turn a date-time string
 * into a yyyy/MM/dd date, getImage never returns null, getPv reads a page-view count from the
 * feedbacks, and isAbroad checks the country codes of related spots. Setters exist only for some
 * fields.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Article implements Serializable {
    String id;
    Genre genre;
    String title;
    String text;
    String pr_text;
    String type;
    String url;
    ImageEntity image;
    List<Feedback> feedbacks;
    String created_time;
    @SerializedName("delivery_start_time")
    String delivery_start_time;
    ArticleProvider provider;
    ArticleRelations relation;
    boolean new_article_flg;   // android用独自フラグ
    /**
     * Integer rather than int, so this can be null when no value was supplied.
     */
    Integer saved_num;         // android用独自フラグ
    List<Label> labels;

    public void setId(String id) {
        this.id = id;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(ImageEntity image) {
        this.image = image;
    }

    public void setFeedbacks(List<Feedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public void setProvider(ArticleProvider provider) {
        this.provider = provider;
    }

    public void setRelation(ArticleRelations relation) {
        this.relation = relation;
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    public String getCreated_time() {
        if(created_time == null){
            return null;
        }

        // Only the text before the first "T" is parsed, so a value shaped like
        // "yyyy-MM-ddThh:mm:ss" keeps "yyyy-MM-dd", while a value with no T is parsed whole.
        String spl[] = created_time.split("T");
        String date = spl[0];

        SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance();
        sdf.applyPattern("yyyy-MM-dd");
        try {
            Date d = sdf.parse(date);
            // The same formatter is switched to the slash pattern to print the parsed date,
            // turning "yyyy-MM-dd" into "yyyy/MM/dd".
            sdf.applyPattern("yyyy/MM/dd");
            return sdf.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When the date part does not match yyyy-MM-dd, the raw stored string is returned
        // unchanged, time part included.
        return created_time;
    }

    public String getDelivery_start_time() {
        if(delivery_start_time == null){
            return null;
        }

        // Same conversion as getCreated_time, applied to delivery_start_time, with the raw string
        // as the fallback.
        String spl[] = delivery_start_time.split("T");
        String date = spl[0];

        SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance();
        sdf.applyPattern("yyyy-MM-dd");
        try {
            Date d = sdf.parse(date);
            sdf.applyPattern("yyyy/MM/dd");
            return sdf.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return delivery_start_time;
    }

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    public Genre getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public ImageEntity getImage() {
        if(image == null){
            // A missing image yields a new empty ImageEntity on each call, so callers need no null
            // check, and changes to that object are not kept on the article.
            return new ImageEntity();
        }
        return image;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public String getPr_text() {
        return pr_text;
    }

    public ArticleProvider getProvider() {
        return provider;
    }

    public int getPv(){
        if(feedbacks == null){
            return 0;
        }
        // Returns the count of the first feedback named "page_view"; with no feedback list or no
        // such entry, the result is 0.
        for (Feedback feedback :
                feedbacks) {
            if("page_view".equals(feedback.getName())){
                return feedback.getText();
            }
        }
        return 0;
    }

    public ArticleRelations getRelation() {
        return relation;
    }

    public Integer getSaved_num() {
        return saved_num;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasPRText(){
        // True only when pr_text is non-null and non-empty.
        return pr_text != null && !pr_text.isEmpty();
    }

    public boolean isValidUrl(){
        return (url != null) && url.length() > 0 ;
    }

    public boolean isNew() {
        return new_article_flg;
    }

    public boolean isAbroad(){
        if(relation == null || relation.getSpots() == null){
            return false;
        }
        // Spots are checked in order, and the first decisive spot ends the loop. A spot whose code
        // is not "JP" returns true, while a spot with no country or code returns false, so spots
        // [JP, US] give true but [missing, US] give false.
        for (SpotRelation spot : relation.getSpots()) {
            if(spot.getCountry() == null || spot.getCountry().getCode() == null){
                return false;
            }
            else if(!spot.getCountry().getCode().equals("JP")){
                return true;
            }
        }
        return false;
    }
}

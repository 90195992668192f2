/*
 * A toggle view that shows whether one article is in the user's saved list, and asks
 * MyArticleRequester to save or delete it. setArticle puts the button into LOADING and asks for
 * the article's current status. The state changes only when onArticleClipped receives a successful
 * MyArticleEvent from the Otto bus that matches this article. refreshIcon then draws that state.
 * The bus and requester are injected in onFinishInflate, so the view must be inflated from XML
 * before setArticle or toggleClip is called.
 */
package com.vellavio.app.common.ui.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.review.ui.SavedReviewAlertActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.MyArticle;
import com.vellavio.model.event.MyArticleEvent;
import com.vellavio.model.notifievent.SaveArticleListRefreshEvent;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.oss.analytics.AnalyticsHelper;
import com.vellavio.util.PreferenceUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class ClipArticleButton extends FrameLayout {
    /**
     * Only ALREADY_SAVED is drawn as saved; UNSAVED, INACTIVE and LOADING all show the off icon.
     */
    public enum CLIP_STATUS {
        ALREADY_SAVED,
        UNSAVED,
        INACTIVE,
        LOADING
    }

    @BindView(R.id.image_article_clip)
    ImageView clipButton;

    @Inject
    MyArticleRequester articleRequester;

    @Inject
    Bus bus;

    Article article;

    /**
     * Starts as UNSAVED, so a tap before any status event arrives sends a save request.
     */
    CLIP_STATUS state = CLIP_STATUS.UNSAVED;

    /**
     * Keeps register and unregister paired across onFinishInflate, attach and detach, so the bus
     * never sees two registrations or an unregister without a register.
     */
    private boolean registered;

    public ClipArticleButton(Context context) {
        super(context);
    }

    public ClipArticleButton(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    /**
     * Used for list events: true when any saved entry's articleId equals this button's article id.
     * It expects article to be set already.
     */
    private boolean containsArticle(MyArticleEvent event){
        List<MyArticle> clippedArticles = (List<MyArticle>) (List) event.getTarget();
        for(MyArticle storedArticle : clippedArticles){
            if(storedArticle.getArticleId().equals(article.getId())){
                return true;
            }
        }
        return false;
    }

    /**
     * With a list target, matches when any entry's articleId equals this article's id. With any
     * other target, the target itself is compared to the id, so a target equal to the article id
     * matches. With no article or no id, nothing matches.
     */
    private boolean matchesEvent(MyArticleEvent event){
        if(event.getTarget() instanceof List){
            List<MyArticle> myClipped = (List<MyArticle>) (List) event.getTarget();
            boolean sameArticle = false;
            for(MyArticle clipped : myClipped){
                if(this.article == null || this.article.getId() == null) break;

                if(this.article.getId().equals(clipped.getArticleId())){
                    sameArticle = true;
                    break;
                }else {
                    continue;
                }
            }
            return sameArticle;
        }else{
            if(this.article != null && this.article.getId() != null){
                return this.article.getId().equals(event.getTarget());
            }
        }
        return false;
    }

    /**
     * Only ALREADY_SAVED shows favorite_on; every other state, LOADING included, ends on
     * favorite_off.
     */
    private void refreshIcon(){
        if(state == CLIP_STATUS.ALREADY_SAVED) {
            clipButton.setImageResource(R.drawable.favorite_on);
        }else {
            clipButton.setImageResource(R.drawable.favorite_off);
        }

        // ローディング時はアイコンをoffのままにする
        if (state == CLIP_STATUS.LOADING) {
            clipButton.setImageResource(R.drawable.favorite_off);
        }
    }

    /**
     * UNSAVED sends a save request; ALREADY_SAVED, INACTIVE and LOADING all send a delete. The
     * analytics event goes first. State is left as it is here and changes only through
     * onArticleClipped.
     */
    public void toggleClip(Article article){
        this.article = article;
        if(state == CLIP_STATUS.UNSAVED){
          PlatApplication.from(getContext()).getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_article_save_article, AnalyticsHelper.articleLabel(article));
          articleRequester.saveArticle(article, this);
        }else{
          PlatApplication.from(getContext()).getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_article_delete_article, AnalyticsHelper.articleLabel(article));
          articleRequester.deleteArticle(article.getId(), this);
        }
    }

    public CLIP_STATUS getState(){ return state; }

    @Subscribe
    public void onArticleClipped(MyArticleEvent event){
        // Failed events and events for other articles leave both the state and the icon untouched.
        if(!event.isSuccess()){
            return;
        }

        if(!matchesEvent(event)){
            return;
        }

        switch(event.getFetchType()){
            case SELECT:
                // A SELECT result's flag tells whether the article is already saved.
                if(event.isFlag()){
                    this.state = CLIP_STATUS.ALREADY_SAVED;
                }else{
                    this.state = CLIP_STATUS.UNSAVED;
                }
                break;
            case INSERT:
                MyArticleEvent.SavedResult result = event.getSavedResult();
                // Every INSERT branch returns, so none of them reaches refreshIcon below.
                if (result == null) return;

                switch (result){
                    // When a save is refused at the limit, the state goes back to UNSAVED and a
                    // toast is shown. The view's context must be a PlatActivity here, or the cast
                    // throws.
                    case OVER_LIMIT_COUNT:
                        this.state = CLIP_STATUS.UNSAVED;
                        ((PlatActivity)getContext()).showToast(R.string.article_list_unsave_label_over_limit);
                        return;
                    case SAVE_DONE:
                        this.state = CLIP_STATUS.ALREADY_SAVED;

                        // The context must be an Activity for the fade transition to start.
                        if (PreferenceUtil.shouldShowReviewAlert(getContext())) {
                            SavedReviewAlertActivity.startWithFadeTransition((Activity) getContext(), SavedReviewAlertActivity.createIntent(getContext()));
                        }
                        return;
                    default:
                        return;
                }
            case DELETE:
                // DELETE also returns before refreshIcon.
                this.state = CLIP_STATUS.UNSAVED;
                return;
            // List events apply only when this article is in the list; otherwise the state is kept
            // and nothing is redrawn.
            case DELETE_LIST:
                if(containsArticle(event)){
                    this.state = CLIP_STATUS.UNSAVED;
                }else{
                    return;
                }
                break;
            case SAVE_LIST:
                if(containsArticle(event)){
                    this.state = CLIP_STATUS.ALREADY_SAVED;
                }else{
                    return;
                }
                break;
            default:
                return;
        }
        refreshIcon();
    }

    @Subscribe
    public void onClipUpdated(SaveArticleListRefreshEvent event){
        refreshIcon();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only after a matching register.
        if (bus != null && registered) {
            bus.unregister(this);
            registered = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again when the view returns after a detach; it is skipped when onFinishInflate
        // has already registered.
        if (bus != null && !registered) {
            bus.register(this);
            registered = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound and fields injected before registering. Without injection, bus stays
        // null and the view receives no events.
        ButterKnife.bind(this);
        if (PlatApplication.getAppContext() != null) {
            ((PlatApplication) PlatApplication.getAppContext()).inject(this);
        }

        if (bus != null) {
            bus.register(this);
            registered = true;
        }
    }

    /**
     * Shows the off icon while LOADING, until a SELECT event sets the real state. The requester
     * must already be injected.
     */
    public void setArticle(Article article){
        this.article = article;
        this.state = CLIP_STATUS.LOADING;
        refreshIcon();

        articleRequester.selectArticle(this, article.getId());
    }
}

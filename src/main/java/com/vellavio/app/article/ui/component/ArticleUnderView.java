/*
 * A FrameLayout bar under an article with save, spots-map, navicon, ticket and web back/next
 * controls. Each control forwards its click to a single OnClickButtonsListener, which setListener
 * must supply before the first click because the handlers do not check for null. onFinishInflate
 * creates the Scroller, binds the views, injects the ImageLoader when an application context
 * exists, and hides the ticket ribbon. When the view is run as a Runnable it starts bounceBack,
 * and computeScroll then steps the Scroller frame by frame through scrollTo, which never allows a
 * positive Y offset.
 */
package com.vellavio.app.article.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.TicketList;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.Logger;

import javax.inject.Inject;

public class ArticleUnderView extends FrameLayout implements Runnable {
    private OnClickButtonsListener listener;

    @BindView(R.id.button_spots_map)
    Button launchMapButton;

    @BindView(R.id.button_save_label)
    ImageView saveArticleImage;

    @BindView(R.id.layer_save_article)
    View saveArticleLayer;

    @BindView(R.id.ticket_ribbon)
    TicketRibbon ticketRibbon;

    @BindView(R.id.article_detail_webview_back)
    ImageView mWebviewBack;

    @BindView(R.id.article_detail_webview_next)
    ImageView mWebviewNext;

    @Inject
    ImageLoader imageLoader;

    /**
     * Created in onFinishInflate; bounceBack and computeScroll assume that has already happened.
     */
    Scroller scroller;

    /**
     * Stays null until setArticleAlreadySaved is called, and a click on the save layer is ignored
     * while it is null.
     */
    Boolean articleSaved;

    public ArticleUnderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bounceBack() {
        // Any scroll still in progress is stopped first so the bounce starts from the current
        // position.
        scroller.forceFinished(true);

        // The scroll runs from the current Y to Y = 5 over 500 ms. For example, from scrollY -120
        // the delta is 125; frames past 0 are clamped to 0 by scrollTo, so the view settles at 0.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY() + 5, 500);

        invalidate();
        return;
    }

    public void setWebviewArrows(boolean back, boolean next) {
        mWebviewBack.setImageResource(back ? R.drawable.webarrow_back_on : R.drawable.webarrow_back_off);
        mWebviewNext.setImageResource(next ? R.drawable.webarrow_next_on : R.drawable.webarrow_next_off);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while the Scroller is still moving; each redraw posts
        // another frame, which calls this method again until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            scroller.getCurrY();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @OnClick(R.id.layer_navicon)
    public void onClickNaviconButton(View button) {
        listener.openNavicon();
    }

    @OnClick(R.id.layer_save_article)
    public void onClickSaveArticle(View button) {
        if (articleSaved == null) {
            return;
        }
        // Only setArticleAlreadySaved changes this flag; a click does not change it.
        if (articleSaved) {
            listener.saveArticle();
        }
        else {
            listener.unsaveArticle();
        }
    }

    @OnClick(R.id.button_spots_map)
    public void onClickSpotsMap(View button) {
        listener.openSpotsMap();
    }

    @OnClick(R.id.ticket_title_text)
    public void onClickTicketRibbon(View view) {
        listener.openTicketRibbon();
    }

    @OnClick(R.id.article_detail_webview_back)
    public void onClickWebviewBack(View button) {
        listener.goBack();
    }

    @OnClick(R.id.article_detail_webview_next)
    public void onClickWebviewNext(View button) {
        listener.goNext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scroller = new Scroller(getContext());

        ButterKnife.bind(this);
        // When the application context is null, injection is skipped and imageLoader stays null.
        if (PlatApplication.getAppContext() != null) {
            ((PlatApplication)PlatApplication.getAppContext()).inject(this);
        }

        // The ribbon stays hidden until setTicketRibbon supplies tickets.
        ticketRibbon.setVisibility(View.GONE);
    }

    @Override
    public void run() {
        Logger.debug(this, "animation run");
        bounceBack();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Positive offsets are cut to 0, so the view only scrolls to zero or negative Y.
        if (y > 0) {
            y = 0;
        }

        super.scrollTo(x, y);
    }

    public void setArticleAlreadySaved(boolean saved) {
        saveArticleImage.setImageResource(saved ? R.drawable.favorite_on : R.drawable.favorite_off);
        // Enabling the layer here means the save control works only after the saved state is
        // known.
        saveArticleLayer.setEnabled(true);
        saveArticleLayer.setClickable(true);

        articleSaved = saved;
        return;
    }

    public interface OnClickButtonsListener {
        void saveArticle();
        void unsaveArticle();
        void openSpotsMap();
        void openNavicon();
        void openTicketRibbon();

        void goBack();
        void goNext();
    }

    public void setLaunchSpotsMapButtonEnable(boolean enabled) {
        launchMapButton.setEnabled(enabled);
        if (enabled) {
            // The text color follows the enabled state: platBlueColor when enabled, cloudColor
            // when disabled.
            launchMapButton.setTextColor(getResources().getColor(R.color.platBlueColor));
        }
        else {
            launchMapButton.setTextColor(getResources().getColor(R.color.cloudColor));
        }
    }

    public void setListener(OnClickButtonsListener listener) {
        this.listener = listener;
    }

    public void setTicketRibbon(TicketList ticketList) {
        // ticketList must not be null, because its items are read before the ribbon is shown.
        ticketRibbon.setTickets(ticketList.getItems());
        ticketRibbon.setVisibility(VISIBLE);
    }

}

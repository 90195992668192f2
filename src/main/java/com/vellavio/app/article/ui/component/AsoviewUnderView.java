/*
 * Runs a layout of buttons around a web view. It forwards each button tap to one
 * OnClickButtonsListener, switches the look of the arrow, favorite and map buttons, shows a ticket
 * ribbon on demand, and runs a scroll-back animation. The views, the Scroller and the injected
 * ImageLoader are set up in onFinishInflate, so the other methods rely on inflation having
 * finished. Posting the view as a Runnable starts settleScroll, and computeScroll then moves the
 * content frame by frame.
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

public class AsoviewUnderView extends FrameLayout implements Runnable{
    Scroller scroller;

    @BindView(R.id.button_spots_map)
    Button launchMapButton;
    @BindView(R.id.layer_save_asoview)
    View saveArticleLayer;
    @BindView(R.id.button_save_label)
    ImageView saveArticleImage;


    @BindView(R.id.asoview_detail_webview_back)
    ImageView mWebviewBack;
    @BindView(R.id.asoview_detail_webview_next)
    ImageView mWebviewNext;

    @BindView(R.id.ticket_ribbon)
    TicketRibbon ticketRibbon;

    /**
     * This stays null until setAsoviewAlreadySaved runs, and taps on the save layer are ignored
     * until then.
     */
    Boolean saved;

    @Inject
    ImageLoader imageLoader;

    public void updateWebArrows(boolean isPossibleBack, boolean isPossibleNext) {
        mWebviewBack.setImageResource(isPossibleBack ? R.drawable.webarrow_back_on : R.drawable.webarrow_back_off);
        mWebviewNext.setImageResource(isPossibleNext ? R.drawable.webarrow_next_on : R.drawable.webarrow_next_off);
    }

    /**
     * Callbacks for each tappable part. The click handlers call them without a null check, so
     * setListener must be called before any tap.
     */
    public interface OnClickButtonsListener {
        void onSpotsMapClick();
        void onNaviconClick();

        void onWebviewBackClick();
        void onWebviewNextClick();

        void onTicketRibbonClick();

        void onSaveArticleClick();
        void onUnsaveArticleClick();
    }

    private OnClickButtonsListener listener;

    public AsoviewUnderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setLaunchSpotsMapButtonEnable(boolean isEnable) {
        launchMapButton.setEnabled(isEnable);
        launchMapButton.setTextColor(isEnable ? getResources().getColor(R.color.platBlueColor) : getResources().getColor(R.color.cloudColor));
    }

    public void setAsoviewAlreadySaved(boolean isSaved) {
        saveArticleImage.setImageResource(isSaved ? R.drawable.favorite_on : R.drawable.favorite_off);
        // The save layer becomes tappable only here, once the saved state is known.
        saveArticleLayer.setEnabled(true);
        saveArticleLayer.setClickable(true);
        saved = Boolean.valueOf(isSaved);
    }

    private void settleScroll(){
        // Stops any running animation so that the new one starts from the current offset.
        scroller.forceFinished(true);

        int scrollY = getScrollY();

        // Moves by -scrollY+5 over 500 ms. From scrollY -200 that is a 205 px move toward 5, and
        // scrollTo clamps the final value to 0.
        scroller.startScroll(0,scrollY,0,-scrollY + 5,500);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Positive offsets are clamped to 0, so the content can only take a zero or negative
        // scrollY.
        if(y > 0) {
            y = 0;
        }
        super.scrollTo(x,y);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // This is true while the animation runs. Each frame applies the new offset and schedules
        // another frame until the Scroller finishes.
        if(scroller.computeScrollOffset()){
            scrollTo(0, scroller.getCurrY());
            int currentY = scroller.getCurrY();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    /**
     * Runs when the view itself is posted as a Runnable, and starts the scroll-back.
     */
    @Override
    public void run() {
        Logger.debug(this, "animation run");
        settleScroll();
    }

    public void setListener(OnClickButtonsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The Scroller is created here, before any scroll can be posted, because settleScroll and
        // computeScroll both use it.
        scroller = new Scroller(getContext());
        ButterKnife.bind(this);

        // Injection is skipped when there is no application context, which leaves imageLoader
        // null.
        if (PlatApplication.getAppContext() != null) {
            ((PlatApplication) PlatApplication.getAppContext()).inject(this);
        }

        // The ribbon stays hidden until setTicketRibbon supplies tickets.
        ticketRibbon.setVisibility(View.GONE);
    }

    @OnClick(R.id.layer_navicon)
    public void onClickNaviconButton(View view) {
        listener.onNaviconClick();
    }

    @OnClick(R.id.button_spots_map)
    public void onClickSpotsMap(View view) {
        listener.onSpotsMapClick();
    }

    @OnClick(R.id.layer_save_asoview)
    public void onClickSaveAsoview(View view) {
        if(saved == null) {
            return;
        }
        if(saved) {
            listener.onSaveArticleClick();
        }else {
            listener.onUnsaveArticleClick();
        }
    }

    @OnClick(R.id.asoview_detail_webview_back)
    public void onClickWebviewBack(View view) {
        listener.onWebviewBackClick();
    }

    @OnClick(R.id.asoview_detail_webview_next)
    public void onClickWebviewNext(View view) {
        listener.onWebviewNextClick();
    }

    @OnClick(R.id.ticket_ribbon)
    public void onClickTicketRibbon(View view) {
        listener.onTicketRibbonClick();
    }

    public void setTicketRibbon(TicketList ticketList) {
        ticketRibbon.setTickets(ticketList.getItems());
        ticketRibbon.setVisibility(View.VISIBLE);
    }
}

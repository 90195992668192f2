/*
 * A banner view that shows one image and, when tapped, opens a link in whatever activity handles
 * it. After inflation it is injected with its loader and bus, and its image view is bound.
 * setBannerInfo then stores the link and image address and decides whether the image is shown.
 * onClick uses the stored pair to log an analytics banner event and start the view intent.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.oss.analytics.AnalyticsSender;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AlpineBannerItem extends FrameLayout {

    @Inject
    Bus bus;

    @BindView(R.id.alpine_banner)
    ImageView image;

    /**
     * Both stay null until setBannerInfo runs, so a tap before that does nothing.
     */
    String url = null;
    String imageUrl = null;

    @Inject
    ImageLoader imageLoader;

    public AlpineBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @OnClick(R.id.alpine_banner)
    public void onClick() {
        if(url != null && !"".equals(url)){
            AnalyticsSender analyticsSender = new AnalyticsSender(getContext());
            analyticsSender.sendBannerEvent(imageUrl);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(i);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Injection runs before ButterKnife.bind and only when the application context exists;
        // setBannerInfo needs the imageLoader set here.
        if (PlatApplication.getAppContext() != null) {
            ((PlatApplication) PlatApplication.getAppContext()).inject(this);
        }
        ButterKnife.bind(this);
    }

    public void setBannerInfo(String url ,String imageUrl){
        this.url = url;
        this.imageUrl = imageUrl;
        // An empty or null link hides the image, so a banner without a destination takes no space
        // and cannot be tapped.
        if(url == null || "".equals(url)) {
            image.setVisibility(View.GONE);
        }else{
            imageLoader.loadCenterCrop(image, imageUrl);
            image.setVisibility(View.VISIBLE);
        }
    }

}

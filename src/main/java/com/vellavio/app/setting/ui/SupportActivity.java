/*
 * Support screen with two buttons that open help pages through a browser chooser. Each button logs
 * an analytics event and builds its address with buildSupportUrl. buildSupportUrl puts the given
 * path after a base taken from resources and adds query parameters for service, app version code,
 * OS, an id from UuidProperty, OS version and version name. onCreate must inject and bind the
 * views before setupButtons, because setupToolbar reads mToolbar.
 */
package com.vellavio.app.setting.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.requester.url.RequesterUrls;
import com.vellavio.util.AppUtil;
import com.sysazo.uuid.UuidProperty;

public class SupportActivity extends PlatActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * The builder has no scheme or authority; the base string from supportBaseUrl is set as the
     * whole path. path() escapes characters other than '/', and appendPath and
     * appendQueryParameter escape their values. Uri.decode on the result turns every escape back,
     * so the base string and the given path come out as written.
     */
    private String buildSupportUrl(final String path) {
        final Uri.Builder builder = new Uri.Builder();
        // Path option
        builder.path(this.getResources().getString(R.string.supportBaseUrl));
        // appendPath treats its argument as one segment and escapes any '/' in it. Uri.decode
        // later turns these back, so a value like "gateway/faq/number" still ends up as three path
        // segments.
        builder.appendPath(path);

        // 任意
        // サービス名
        builder.appendQueryParameter("service", "android_curation");

        // アプリバージョン
        int version = AppUtil.getVersionCode(this);
        // A version code of -1 leaves the appversion parameter out.
        if (version != -1) {
            builder.appendQueryParameter("appversion", String.valueOf(version));
        }

        // OS種別
        builder.appendQueryParameter("os", "Android");

        // updateUuidFromResource and getUuid are called in that order with the same resource id.
        // An empty id leaves encid out of the URL.
        UuidProperty.updateUuidFromResource(this.getApplicationContext(),
                R.string.project_keyword);
        final String encId = UuidProperty.getUuid(this.getApplicationContext(),
                R.string.project_keyword);
        if (!TextUtils.isEmpty(encId)) {
            builder.appendQueryParameter("encid", encId);
        }

        // OSバージョン
        final String sdkVersion = AppUtil.getOsVersion();
        if (!TextUtils.isEmpty(sdkVersion)) {
            builder.appendQueryParameter("osversion", sdkVersion);
        }

        // ソースバージョン
        final String versionName = AppUtil.getVersionName(this);
        if (!TextUtils.isEmpty(versionName)) {
            builder.appendQueryParameter("sourceversion", versionName);
        }

        return Uri.decode(builder.toString());
    }

    private void setupButtons() {
        setupToolbar();
        final TextView faqBtn = (TextView) findViewById(R.id.faq_support_button);
        faqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Events are logged and a page is opened only when resources are available. The
                // same check guards the second button.
                if (SupportActivity.this.getResources() != null) {
                    getAnalyticsSender().sendEvent(SupportActivity.this, R.string.ga_action_support_faq);
                    openInBrowser(getResources().getString(R.string.faq_support_button),
                            buildSupportUrl(RequesterUrls.getAboutQuestionUrl(getResources())));
                }
            }
        });

        final TextView numberBtn = (TextView) findViewById(R.id.support_number_button);
        numberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (SupportActivity.this.getResources() != null) {
                    getAnalyticsSender().sendEvent(SupportActivity.this, R.string.ga_action_support_number);
                    openInBrowser(getResources().getString(R.string.support_number_button),
                            buildSupportUrl("gateway/faq/number"));
                }
            }
        });
    }

    private void setupToolbar() {
        mToolbar.setTitle(R.string.setting_contact);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
        mToolbar.setNavigationIcon(R.drawable.arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SupportActivity.this.finish();
            }
        });
    }

    /**
     * A null or empty URL opens nothing. Otherwise the user chooses a browsable app from a chooser
     * shown without a title.
     */
    private void openInBrowser(final String title, final String url) {
        if (!TextUtils.isEmpty(url)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(Intent.createChooser(intent, null));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        // Injection and view binding must both finish before setupButtons uses mToolbar and the
        // analytics sender.
        PlatApplication application = (PlatApplication) getApplication();
        application.inject(this);
        ButterKnife.bind(this);

        setupButtons();
    }

}

/*
 * Builds the settings menu from the SettingType table and routes taps on its rows. onCreateView
 * inflates the layout and injects dependencies, then initView finds each row by its enum id.
 * initView makes this fragment the row's click listener and fills in its icon, title and subtitle.
 * onClick maps the tapped view's id back to a constant. Most constants log an event, start their
 * own screen and return. The last three instead pick a URL and fall through to openWebPage, which
 * shows it in WebViewActivity titled with the row's title.
 */
package com.vellavio.app.setting.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.WebViewActivity;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.requester.url.RequesterUrls;
import com.vellavio.util.AppUtil;
import com.vellavio.util.DeviceUtil;

public class SettingFragment extends PlatFragment implements View.OnClickListener {

    /**
     * Each constant ties a row's view id in the menu layout to its icon, title and subtitle
     * resources. The value -1 means "none", and initView then leaves that view as the layout
     * defined it.
     */
    private enum SettingType {

        TUTORIAL(R.id.setting_tutorial, R.drawable.icon_setting_userinfo, R.string.setting_user_demogra, -1),
        NEWS(R.id.setting_news, R.drawable.icon_setting_news, R.string.setting_information, -1),
        THEME_COLOR(R.id.setting_theme_color, R.drawable.icon_setting_color, R.string.setting_theme_color, -1),
        NOTIFICATION(R.id.setting_notification, R.drawable.icon_setting_notification, R.string.setting_notification, -1),
        USEAPP(R.id.setting_use_app, R.drawable.icon_setting_use_app, R.string.setting_use_app, -1),
        CONTACT(R.id.setting_contact, R.drawable.icon_setting_inquire, R.string.setting_contact, -1),
        FEEDBACK(R.id.setting_feedback, R.drawable.icon_setting_feedback, R.string.setting_feedback, -1),
        TERMS(R.id.setting_terms, -1, R.string.setting_terms, -1),
        PERSONAL_INFORMATION(R.id.setting_personal_information, -1, R.string.setting_personal_information, -1),
        PROVISUIN_INFOMATION(R.id.setting_provision_infomation, -1, R.string.setting_provistion_infomation, -1);

        private int menuItemId;
        private int titleResId;
        private int subTitleResId;
        private int iconResId;

        /**
         * The parameter order (menu id, icon, title, subtitle) differs from the field order above.
         * For example, TERMS passes -1 as its icon and its title resource third.
         */
        SettingType(int menuItemId, int iconResId, int titleResId, int subTitleResId) {
            this.menuItemId = menuItemId;
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.subTitleResId = subTitleResId;
        }

        private int getIconResId() {
            return iconResId;
        }

        private int getTitleResId() {
            return titleResId;
        }

        private int getSubTitleResId() {
            return subTitleResId;
        }

        private int getMenuItemId() {
            return menuItemId;
        }
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * Assigned in onCreateView before initView runs, because initView looks up every row through
     * it.
     */
    View rootView;

    /**
     * A linear scan over all constants that returns the first one whose menu id matches. Ids not
     * in the table give null, and onClick then ignores the tap.
     */
    private SettingType findSettingType(int id) {
        for (SettingType type : SettingType.values()) {
            if (id == type.getMenuItemId()) {
                return type;
            }
        }
        return null;
    }

    /**
     * The page title is the row's own title string, so the web screen's heading matches the menu
     * entry that was tapped.
     */
    private void openWebPage(SettingType targetType, String url) {
        startActivity(WebViewActivity.createIntent(getPlatActivity(), getResources().getString(targetType.getTitleResId()), url));
    }

    private void initView() {
        View settingMenuLayout = rootView.findViewById(R.id.setting_menu_layout);
        View aboutPlatView = settingMenuLayout.findViewById(R.id.setting_about_plat);

        // On large screens the "about" row is hidden but still keeps its click listener.
        if (DeviceUtil.isLargeScreen(getPlatActivity())) {
            aboutPlatView.setVisibility(View.GONE);
        }
        aboutPlatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutPlatActivity.newIntent(getActivity()));
            }
        });

        TextView versionView = (TextView) settingMenuLayout.findViewById(R.id.setting_version);
        String versionName = AppUtil.getVersionName(getPlatActivity());
        // An empty or null version name leaves whatever text the layout gives the version view.
        if (!TextUtils.isEmpty(versionName)) {
            versionView.setText(versionName);
        }

        // Every constant must have a matching view in fragment_setting. A missing id would make
        // findViewById return null, and setOnClickListener would then throw.
        for (SettingType type : SettingType.values()) {
            View targetView = settingMenuLayout.findViewById(type.getMenuItemId());
            targetView.setOnClickListener(this);

            ImageView imageView = (ImageView) targetView.findViewById(R.id.cmn_list_item_icon);
            int iconResId = type.getIconResId();
            // Icon and subtitle views are only set and made visible when a resource is given. With
            // -1 they keep the visibility the layout gives them.
            if (iconResId != -1) {
                imageView.setImageResource(iconResId);
                imageView.setVisibility(View.VISIBLE);
            }

            TextView textView = (TextView) targetView.findViewById(R.id.cmn_list_item_text);
            textView.setText(type.getTitleResId());

            TextView subTextView = (TextView) targetView.findViewById(R.id.cmn_list_item_sub_text);
            int subTitleResId = type.getSubTitleResId();
            if (subTitleResId != -1) {
                subTextView.setText(subTitleResId);
                subTextView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        SettingType settingType = findSettingType(id);
        // Taps on views that are not table rows end here.
        if (settingType == null) {
            return;
        }
        // Only the three web cases assign url. Every other case returns before openWebPage.
        String url = null;
        Intent intent;
        switch (settingType) {
            // ユーザー設定
            case TUTORIAL:
                getAnalyticsSender().sendEvent(getActivity(), R.string.ga_action_click_user_setting);
                intent = new Intent(getActivity(), SettingTutorialActivity.class);
                startActivity(intent);
                return;

            // アプリのご利用ガイド
            case USEAPP:
                // Opens a fixed guide address with ACTION_VIEW, so an external app handles it
                // rather than WebViewActivity.
                Uri uri =  Uri.parse("https://guide.example/pc/l/1.0.5/app/sp/index.html");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                return;

            // お知らせ
            case NEWS:
                getAnalyticsSender().sendEvent(getActivity(), R.string.ga_action_click_infomation);
                startActivity(InformationActivity.newIntent(getActivity()));
                return;
            // カラーテーマ設定
            case THEME_COLOR:
                getAnalyticsSender().sendEvent(getActivity(), R.string.ga_action_setting_theme_color);
                startActivity(ThemeColorActivity.createIntent(getActivity()));
                return;

            // 機能要望
            case FEEDBACK:
                getAnalyticsSender().sendEvent(getActivity(), R.string.ga_action_click_feedback);
                startActivity(FeedbackActivity.newIntent(getActivity()));
                return;

            // 通知設定
            case NOTIFICATION:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_setting_notification_button);
                startActivity(new Intent(getPlatActivity(), NotificationSetActivity.class));
                return;

            // お問合せ
            case CONTACT:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_setting_contact_button);
                startActivity(AboutQuestionActivity.newIntent(getActivity()));
                return;

            // 利用規約
            case TERMS:
                // Uses break rather than return, so control reaches openWebPage with the
                // regulation URL. The next two cases work the same way.
                getAnalyticsSender().sendEvent(this, R.string.ga_action_setting_tarm_button);
                url = RequesterUrls.getRegulationUrl(getResources());
                break;

            // 個人情報の取り扱い
            case PERSONAL_INFORMATION:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_setting_presonal_infomation_button);
                url = RequesterUrls.getPrivacyInfoUrl(getResources());
                break;

            // 情報提供元
            case PROVISUIN_INFOMATION:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_setting_provistion_information);
                url = RequesterUrls.getEtcUrl(getResources());
                break;

            // Every current constant has its own case. A constant added without one ends here and
            // opens nothing.
            default:
                return;
        }
        openWebPage(settingType, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        PlatApplication application = (PlatApplication) getPlatActivity().getApplication();
        // Injection happens before initView, so injected fields are ready when the view is set up.
        application.inject(this);
        initView();
        return rootView;
    }
}

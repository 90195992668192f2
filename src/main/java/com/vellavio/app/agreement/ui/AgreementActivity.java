/*
 * Terms-consent screen. The agree button starts disabled and follows the checkbox state. Tapping
 * it saves the consent flag and the current date in preferences, then restarts the flow at
 * SplashActivity. The privacy-policy and regulation buttons open NoDrawerWebViewActivity with a
 * title and a URL. isAgreed lets other code check the saved flag without opening this screen. The
 * activity registers on the shared Bus after injection and unregisters in onDestroy.
 */
package com.vellavio.app.agreement.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.requester.url.RequesterUrls;
import com.vellavio.util.PreferenceUtil;
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

/**
 * 規約同意画面.
 */

public class AgreementActivity extends PlatActivity {

    @Inject
    Bus eventBus;

    @BindView(R.id.button_agree)
    TextView agreeButton;

    public static Intent createIntent(Context context) {
        return new Intent(context, AgreementActivity.class);
    }

    /**
     * 同意済みかチェック
     *
     * @param context コンテキスト
     * @return true:同意済み, false:未同意
     */
    public static boolean isAgreed(Context context) {
        // Reads, through a fresh UserPreferenceHolder, the flag that onClickAgreementButton
        // writes.
        return new UserPreferenceHolder(context).isAgreement();
    }

    @OnCheckedChanged(R.id.agreement_checkbox)
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button.isChecked()) {

        }
        // Enabled and clickable both follow the checkbox, so unchecking it disables the button
        // again.
        agreeButton.setEnabled(checked);
        agreeButton.setClickable(checked);
    }

    @OnClick(R.id.button_agree)
    public void onClickAgreementButton(TextView textView) {

        new UserPreferenceHolder(this).setAgreement(true);

        //変更日を登録
        PreferenceUtil.putString(this, "PRIVATE_INFO_UPDATE", "PRIVATE_INFO_UPDATE",
                new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()));

        startActivity(SplashActivity.createIntent(this));
        // Finishing removes this screen from the back stack, so pressing Back on the splash screen
        // does not return here.
        finish();
    }

    @OnClick(R.id.button_privacy_policy)
    public void onClickPrivacyPolicyButton(Button button) {
        startActivity(NoDrawerWebViewActivity.createIntent(this,
                getString(R.string.agreement_button_privacyPolicy), RequesterUrls.getPrivacyInfoUrl(getResources())));
    }

    @OnClick(R.id.button_regulation)
    public void onClickRegulationButton(Button button) {
        startActivity(NoDrawerWebViewActivity.createIntent(this,
                getString(R.string.agreement_button_regulation), RequesterUrls.getRegulationUrl(getResources())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        // Views are bound first. eventBus stays null until inject runs, so register must come
        // after it.
        ButterKnife.bind(this);
        ((PlatApplication) getApplication()).inject(this);
        eventBus.register(this);

        // Starts disabled, and only onCheckedChanged turns it on.
        agreeButton.setEnabled(false);
        agreeButton.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

}

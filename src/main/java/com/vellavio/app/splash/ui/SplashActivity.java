/*
 * Runs the startup chain before the main screen opens. onCreate checks agreement, registers on the
 * Otto bus and requests a curation id for the uuid. CurationIdEvent triggers the app preference
 * fetch, and AppPreferenceEvent stores the preferences, then shows the privacy dialog or requests
 * the tutorial check. UserShouldShowTutorialEvent opens the tutorial, a schema or push target, or
 * the root tabs. A failed step shows a retry message that repeats only that step.
 */
package com.vellavio.app.splash.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.agreement.ui.AgreementActivity;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.tutorial.ui.TutorialActivity;
import com.vellavio.cache.StrongCacher;
import com.vellavio.gcm.PlatAlpineFirebaseMessagingService;
import com.vellavio.gcm.PushParser;
import com.vellavio.hodler.AppPreferenceHolder;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.event.AppPreferenceEvent;
import com.vellavio.model.event.CurationIdEvent;
import com.vellavio.model.event.UserShouldShowTutorialEvent;
import com.vellavio.model.requester.AppPreferenceRequester;
import com.vellavio.model.requester.UserRequester;
import com.vellavio.model.schema.SchemaParser;
import com.vellavio.util.BusUtils;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.sysazo.uuid.UuidProperty;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class SplashActivity extends PlatActivity implements ConfirmPrivateInfoFragment.OnAgreeButtonClickListener {


    @Inject
    Bus bus;
    @Inject
    UserRequester userRequester;
    @Inject
    CurationIdHolder curationIdHolder;
    @Inject
    AppPreferenceRequester appPreferenceRequester;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;

    /**
     * Holds the server's privacy revision from the preference event until onAgreeClicked saves it;
     * empty until a dialog is needed.
     */
    private String privateInfoUpdate = "";

    /**
     * The spinner shows until UserShouldShowTutorialEvent arrives in its handler.
     */
    private void requestTutorialCheck() {
        progressView.showSpinner();
        userRequester.checkShouldShowTutorial(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    /**
     * Compares the server revision with the one saved on agreement, both parsed as ints. A null or
     * empty server value means no prompt, and nothing saved means prompt. Example: server "5"
     * against saved "3" gives true, while "3" against "3" gives false. A non-numeric value on
     * either side throws NumberFormatException.
     */
    private boolean needsPrivateInfoUpdate(String updateString) {
        if(updateString == null || updateString.isEmpty()) {
            return false;
        }

        String preUpdateString = PreferenceUtil.getString(this, "PRIVATE_INFO_UPDATE", "PRIVATE_INFO_UPDATE", "");
        if(preUpdateString.isEmpty()) {
            return true;
        } else {
            int updateNumber = Integer.parseInt(updateString);
            int preUpdateNumber = Integer.parseInt(preUpdateString);
            if(updateNumber > preUpdateNumber) {
                return true;
            }
        }
        return false;
    }

    /**
     * finish drops the splash, so going back from the tutorial does not return here.
     */
    private void openTutorial() {
        startActivity(TutorialActivity.createIntent(this));
        finish();
    }

    private void openNextScreen() {
        Intent intent;
        // A VIEW intent counts as a schema launch: its URI is logged, and if SchemaParser yields
        // an intent, that intent opens instead of the normal flow.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_schema_launch, uri.toString());
            }
            SchemaParser schemaParser = new SchemaParser(this, uri);
            if (schemaParser.hasIntent()) {
                intent = schemaParser.getIntent();
                startActivity(intent);
                finish();
                return;
            }
        }

        // A push launch goes to the push target when PushParser resolves one, otherwise to the
        // root tabs like a normal start.
        if (PushParser.isPushLaunch(getIntent())) {
            final PushParser pushParser = new PushParser(this, getIntent());
            intent = pushParser.hasIntent() ? pushParser.getIntent() : RootTabLayoutActivity.createIntent(this);
        } else {
            intent = RootTabLayoutActivity.createIntent(this);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Reads the advertising id off the main thread and saves it under idfa. When ad tracking is
     * limited nothing is saved. Every exception and a missing Play services class are caught, so
     * startup continues either way.
     */
    public void fetchAdvertisingId() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(
                            PlatApplication.getAppContext().getApplicationContext());

                    if (adInfo.isLimitAdTrackingEnabled()) {
                        return null;
                    }

                    PreferenceUtil.putString(PlatApplication.getAppContext(),
                            "idfa", "idfa",
                            adInfo.getId());
                    return adInfo.getId();
                } catch (GooglePlayServicesRepairableException | IOException e) {
                    // Google Play services error or connection failure.
                } catch (NoClassDefFoundError error) {
                    // no op.
                } catch (Exception e) {
                    // no op.
                }
                return null;
            }

            @Override
            protected void onPostExecute(String id) {
            }
        };
        task.execute();
    }

    @Override
    public void onBackPressed() {
        // The pending requester work is cancelled before the activity goes back.
        userRequester.cancel();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before the agreement check, so the topic subscription happens even on the path
        // to the agreement screen.
        PlatAlpineFirebaseMessagingService.subscribeToPushTopic();

        // Without agreement the splash hands over to AgreementActivity and returns; no injection,
        // binding or bus registration happens on that path.
        if (!AgreementActivity.isAgreed(this)) {
            startActivity(AgreementActivity.createIntent(this));
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        ((PlatApplication) getApplication()).inject(this);

        ButterKnife.bind(this);

        // Registering before requestCurationId ensures the handlers are in place when its event is
        // posted; paired with unregisterQuietly in onDestroy.
        BusUtils.registerQuietly(this.bus, this);

        fetchAdvertisingId();

        StrongCacher cacher = new StrongCacher(this);
        cacher.reset();

        // A transparent background keeps the splash layout visible behind the spinner.
        progressView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        progressView.showSpinner();

        // uuid ライブラリを使用して uuid を取得します
        String uuid = UuidProperty.getUuid(PlatApplication.getAppContext().getApplicationContext(), R.string.project_keyword);

        Logger.info(this, "uuid:" + uuid);
        // Starts the chain; the result comes back in onRegisterCurationId.
        userRequester.requestCurationId(uuid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(this.bus, this);
    }

    @Subscribe
    public void onEvent(AppPreferenceEvent event) {
        // Events that isOwnEvent does not attribute to this activity are ignored.
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (event.isSuccess() && event.getTarget() != null) {
            AppPreferenceHolder.getInstance().appPreference = event.getTarget();
            // The server's default color applies only when no theme color is set, so an existing
            // choice is kept.
            if(UserPreferenceHolder.getThemeColorCode() == null) {
                UserPreferenceHolder.setThemeColorCode(event.getTarget().getSkin_color_list().getDefault_color());
            }
			
            // The two style URLs are saved only when both are non-null and non-empty, so a
            // half-filled pair never overwrites the saved values.
            if(event.getTarget().getAlpinestyle_img_url() != null
                    && !"".equals(event.getTarget().getAlpinestyle_img_url())
                    && event.getTarget().getAlpinestyle_url() != null
                    && !"".equals(event.getTarget().getAlpinestyle_url())) {

                PreferenceUtil.putString(PlatApplication.getAppContext(), "alp", "imageUrl", event.getTarget().getAlpinestyle_img_url());
                PreferenceUtil.putString(PlatApplication.getAppContext(), "alp", "url", event.getTarget().getAlpinestyle_url());
            }

            // Exactly one path runs. After the dialog, onAgreeClicked resumes with the tutorial
            // check.
            if(needsPrivateInfoUpdate(event.getTarget().getPrivate_info_update())) {
                privateInfoUpdate = event.getTarget().getPrivate_info_update();
                ConfirmPrivateInfoFragment.showPrivateInfoDialog(getSupportFragmentManager());
            } else {
                requestTutorialCheck();
            }
            return;
        }
        // Reached on failure or a null target. The retry repeats only the preference fetch, since
        // the curation id is already saved.
        progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.showSpinner();
                appPreferenceRequester.fetchAppPreference(SplashActivity.this);
            }
        });
    }

    @Subscribe
    public void onEvent(final UserShouldShowTutorialEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.isSuccess()) {
            progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestTutorialCheck();
                }
            });
        } else {
            // Traced through the branches: skippable and shownBefore opens the tutorial, skippable
            // alone opens the next screen, and not skippable shows a not-found message whose tap
            // finishes the activity.
            if (event.isSkippable()) {
                if (event.isShownBefore()) {
                    openTutorial();
                } else {
                    openNextScreen();
                }
            } else {
                progressView.showMessage(R.string.string_not_found_curation_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    @Subscribe
    public void onRegisterCurationId(final CurationIdEvent event){
        // This handler has no isOwnEvent check. On failure the retry logs an analytics error and
        // resends using the key carried by the failed event.
        if (!event.isSuccess()) {
            progressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAnalyticsSender().sendEvent(SplashActivity.this, R.string.ga_action_error_splash);
                    progressView.showSpinner();
                    userRequester.requestCurationId(event.getKey());
                }
            });
            return;
        }

        // curationId を保存します
        curationIdHolder.setCurationId(event.getTarget().getCuration_id());

        // 汎用的なアプリプリファレンス設定をリクエストします。
        progressView.showSpinner();
        appPreferenceRequester.fetchAppPreference(SplashActivity.this);
    }

    @Override
    public void onAgreeClicked() {
        // With no server revision, today's date as yyyyMMdd is stored instead, so later server
        // values are compared against that number.
        if(privateInfoUpdate == null || privateInfoUpdate.isEmpty()) {
            privateInfoUpdate = (new SimpleDateFormat("yyyyMMdd")).format(Calendar.getInstance().getTime());
        }
        // Once saved, needsPrivateInfoUpdate returns false for this revision on later starts.
        PreferenceUtil.putString(this, "PRIVATE_INFO_UPDATE", "PRIVATE_INFO_UPDATE", privateInfoUpdate);
        requestTutorialCheck();
    }
}

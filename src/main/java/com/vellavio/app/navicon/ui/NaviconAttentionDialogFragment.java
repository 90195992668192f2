/*
 * Shows a dialog that confirms sending a spot to the Navicon app. show packs the spot and article
 * data into fragment arguments. onCreateDialog builds the dialog, binds views, injects
 * dependencies, registers on the bus, logs an alert analytics event, disables OK and requests a
 * Navicon URL for the spot. The answer arrives as a NaviconUrlEvent in onEvent, which either
 * enables OK and stores the URL or shows a toast and dismisses. onClickOK opens the URL scheme,
 * records analytics and a TreasureData log, then dismisses. onStart and onStop open and close a
 * TreasureData session.
 */
package com.vellavio.app.navicon.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.hodler.AppPreferenceHolder;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.entity.NaviconUrl;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.event.NaviconUrlEvent;
import com.vellavio.model.requester.AppAnalyticsRequester;
import com.vellavio.model.requester.NaviconUrlRequester;
import com.vellavio.util.AppUtil;
import com.vellavio.util.BusUtils;
import com.vellavio.util.DeviceUtil;
import com.google.android.material.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.treasuredata.android.TreasureData;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class NaviconAttentionDialogFragment extends PlatDialogFragment {
    /**
     * Used as the fragment transaction tag in show.
     */
    private static String TAG = "NaviconAttentionDialogFragment";

    @Inject NaviconUrlRequester urlRequester;
    @Inject AppAnalyticsRequester analyticsRequester;
    @Inject Bus bus;
    @Inject
    CurationIdHolder curationIdHolder;

    /**
     * Resized in onCreateDialog to five sevenths of the display width.
     */
    @BindView(R.id.container) View contaienr;
    @BindView(com.vellavio.local.odekakeconcier.R.id.button_ok) Button okButton;

    /**
     * Read from the arguments in onCreateDialog and later dereferenced without a null check.
     */
    private Spot spot;
    /**
     * Stays null until a successful NaviconUrlEvent arrives; onClickOK ignores taps until then.
     */
    private NaviconUrl naviconUrl;
    private String displayName = null;
    private String articleId = null;
    private String articleTitle = null;
    private String articleGenre = null;

    /**
     * navicon ログ送信
     */
    private void sendAppLog(String spotName, String spotGenre){
        try {
            // The curation id is URL-decoded as UTF-8 before sending; any exception in this block
            // is caught and dropped, so a logging failure never interrupts the OK flow.
            String userId = URLDecoder.decode(curationIdHolder.getCurationId(), "UTF-8");
            // Fourteen digits, year down to second, in the device's default time zone.
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

            Map<String, Object> record = new HashMap<>();
            record.put("user_id", userId);
            record.put("navicon_spot", spotName);
            record.put("navicon_spot_genre", spotGenre);
            record.put("timestamp", now);
            record.put("view_name", "navicon_alert");
            // Only adds the event to TreasureData's local buffer; the upload happens in onStop.
            TreasureData.sharedInstance().addEvent("odekake_concier_applog_android", record);

        } catch (Exception e){
            // do nothing
        }
    }

    /**
     * articleSource is stored under "display_name" and genre under "article_genre", the keys
     * onCreateDialog reads back.
     */
    public static void show(FragmentManager fragmentManager, Spot spot, String articleId, String articleTitle, String articleSource, String genre) {
        Fragment f = new NaviconAttentionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("spotDetail", spot);
        bundle.putString("display_name", articleSource);
        bundle.putString("article_id", articleId);
        bundle.putString("article_title", articleTitle);
        bundle.putString("article_genre", genre);
        f.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added with a tag but no container view, so the fragment appears only as its dialog.
        transaction.add(f, TAG);
        transaction.commit();
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.button_cancel)
    public void onClickCancel(View v) {
        dismiss();
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.text_navicon_install)
    public void onClickNaviconInstall(View v) {
        // Does nothing if the app preference has not been loaded yet.
        if (AppPreferenceHolder.getInstance().appPreference!=null) {
            AppUtil.openStorePage(getContext(),AppPreferenceHolder.getInstance().appPreference.getAndroid_navicon_store_url(), "example-app");
        }
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.button_ok)
    public void onClickOK(View v) {
        if (naviconUrl != null) {
            // When the scheme cannot be opened, an error toast is shown and the dialog stays open.
            boolean urlCheck = AppUtil.openUrlScheme(getContext(), naviconUrl.getUrlschema());
            if (urlCheck==false) {
                ((PlatActivity) getActivity()).showToast(com.vellavio.local.odekakeconcier.R.string.string_navicon_cooperation_error);
            } else {
                if (displayName != null) {
                    // With both article id and title, the real values are tracked; an "Asoview" id
                    // without a title is not tracked; otherwise "-" placeholders are sent.
                    if (articleId != null && articleTitle !=null) {
                        analyticsRequester.trackCarnaviSend(displayName, articleId, articleTitle, spot.getCode(), spot.getName());
                    } else if (articleId != null && articleId.equals("Asoview")){
                        // Asoview is not tracked here.
                    } else {
                        analyticsRequester.trackCarnaviSend(displayName, "-", "-", spot.getCode(), spot.getName());
                    }
                }

                // Runs whenever the scheme opened, whether or not displayName is set.
                sendAppLog(spot.getName(), articleGenre);
                dismiss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());

        // The no-title feature is requested before setContentView, since Android rejects
        // requestFeature once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, //フルスクリーン
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        );
        dialog.setContentView(com.vellavio.local.odekakeconcier.R.layout.fragment_dialog_navicon_attention);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Init injection and event sub.
        ButterKnife.bind(this, dialog);
        // Injection happens here, before analyticsRequester and urlRequester are used further
        // down.
        PlatApplication.from(getActivity()).inject(this);
        // Registration comes before the URL request so the result event cannot arrive before this
        // fragment is listening.
        BusUtils.registerQuietly(bus, this);

        Point size = DeviceUtil.getDisplaySize();
        // Integer arithmetic: a 1080 px wide display gives 1080 * 5 / 7 = 771 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.x * 5 / 7, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contaienr.setLayoutParams(params);

        // Stays disabled until onEvent receives a successful URL.
        okButton.setEnabled(false);
        spot = (Spot) getArguments().getSerializable("spotDetail");
        displayName = getArguments().getString("display_name");
        articleId = getArguments().getString("article_id");
        articleTitle = getArguments().getString("article_title");
        articleGenre = getArguments().getString("article_genre");

        if (displayName != null) {
            if (articleId != null && articleTitle !=null) {
                analyticsRequester.trackCarnaviAlert(displayName, articleId, articleTitle, spot.getCode(), spot.getName());
            } else if (articleId != null && articleId.equals("Asoview")){
                // Asoview is not tracked here.
            } else {
                analyticsRequester.trackCarnaviAlert(displayName,"-","-",spot.getSpotId(), spot.getName());
            }
        }

        // Request the Navicon URL for the spot; the result arrives as a NaviconUrlEvent.
        urlRequester.createNaviconUrl(this, spot);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateDialog.
        BusUtils.unregisterQuietly(bus, this);
    }

    @Subscribe
    public void onEvent(NaviconUrlEvent event) {
        // The bus is shared, so events answering other requests are ignored.
        if (event.isOwnEvent(this) == false) return;

        if (event.isSuccess()) {
            okButton.setEnabled(true);
            naviconUrl = event.getTarget();
        } else {
            ((PlatActivity) getActivity()).showToast(com.vellavio.local.odekakeconcier.R.string.string_network_error_without_retry);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        TreasureData.sharedInstance().startSession(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        TreasureData.sharedInstance().endSession(getActivity());
        TreasureData.sharedInstance().uploadEvents();
        super.onStop();
    }
}

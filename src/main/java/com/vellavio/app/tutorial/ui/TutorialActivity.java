/*
 * Runs a four-page onboarding flow by swapping fragments into one container. Each page fragment
 * calls onTutorialNext or onTutorialPrevious with its 1-based page number and the page count. The
 * activity shows the neighbouring fragment with a slide animation, opens RootTabLayoutActivity
 * after the last page, and asks for confirmation before leaving from the first page. Horizontal
 * flings and back presses are not handled here but are published as TutorialEvent on the injected
 * Otto bus. The activity is registered on that bus from onCreate to onDestroy. A TreasureData
 * session is opened in onStart and closed, with an upload, in onStop.
 */
package com.vellavio.app.tutorial.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.tutorial.ui.dialogs.AbstractTutorialFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialAreaTopFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialEndFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialFirstFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialPersonalFragment;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.event.TutorialEvent;
import com.vellavio.model.requester.UserRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.treasuredata.android.TreasureData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TutorialActivity extends PlatActivity {

    public static Intent createIntent(Context caller) {
        return new Intent(caller, TutorialActivity.class);
    }

    @BindView(R.id.fragment_container)
    ViewGroup fragmentContainer;

    /**
     * Built once in onCreate in page order, so index i holds page i+1; the page methods read it by
     * page number.
     */
    List<AbstractTutorialFragment> fragments;

    @BindView(R.id.image_background)
    protected ImageView backgroundImage;

    private GestureDetector gestureDetector;

    /**
     * Set by the injection call in onCreate, which must come before the bus registration that uses
     * it.
     */
    @Inject
    Bus bus15;

    @Inject
    UserRequester userRequester;

    /**
     * nowPageIndex is the 1-based current page, which is also the 0-based index of the next page:
     * from page 2 of 4, fragments.get(2) is page 3. At the last page (4 == 4) it goes home
     * instead. onCreate calls it with (0, 1); 0 differs from 1, so fragments.get(0), the first
     * page, is shown.
     */
    private void showNextPage(int nowPageIndex, int maxIndex) {
        if (nowPageIndex == maxIndex) {
            navigateToHome();
        } else if (fragments != null) {
            Fragment fragment = fragments.get(nowPageIndex);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Enter-from-right and exit-to-left animations make the change read as moving forward.
            transaction.setCustomAnimations(R.anim.fade_in_from_right, R.anim.fade_out_to_left);
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void applyStatusBarColor() {
        // Clearing the translucent flag and asking the window to draw the system bar background
        // are needed for setStatusBarColor to take effect. The colour itself is applied only when
        // a theme colour code is stored and the API level is 21 or higher.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (UserPreferenceHolder.getThemeColorCode() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.shadow));
        }
    }

    protected void navigateToHome() {
        Intent intent = RootTabLayoutActivity.createIntent(this);
        startActivity(intent);
        // Finishing removes the tutorial from the back stack, so Back from home does not return to
        // it.
        finish();
    }

    /**
     * Each page gets a Bundle with PAGEINDEX 1 to 4 and MAXINDEX 4. The list order must match
     * PAGEINDEX, because page navigation indexes this list by page number.
     */
    protected List<AbstractTutorialFragment> createFragments() {

        List<AbstractTutorialFragment> fragmentList = new ArrayList<>();
        List<Bundle> bundleList = new ArrayList<>();
        // Must equal the number of pages added below. The bundleList.get(3) call needs at least
        // four bundles, and a larger value leaves a page that has no fragment.
        int MAXINDEX = 4;

        for (int i = 0; i < MAXINDEX; i++) {
            bundleList.add(i, new Bundle());
            bundleList.get(i).putInt("PAGEINDEX", i + 1);
            bundleList.get(i).putInt("MAXINDEX", MAXINDEX);
        }

        AbstractTutorialFragment f0 = TutorialFirstFragment.newInstance();
        f0.setArguments(bundleList.get(0));
        fragmentList.add(f0);

        AbstractTutorialFragment f1 = TutorialAreaTopFragment.newInstance();
        f1.setArguments(bundleList.get(1));
        fragmentList.add(f1);

        AbstractTutorialFragment f2 = TutorialPersonalFragment.newInstance();
        f2.setArguments(bundleList.get(2));
        fragmentList.add(f2);

        AbstractTutorialFragment f3 = TutorialEndFragment.newInstance();
        f3.setArguments(bundleList.get(3));
        fragmentList.add(f3);

        return fragmentList;
    }

    // 前に戻るボタンを押した時のイベント
    public void onTutorialPrevious(int nowPageIndex, int MAXINDEX) {
        // Both parameters come from the calling fragment: its 1-based page number and the page
        // count.
        showPreviousPage(nowPageIndex, MAXINDEX);
    }

    // 次に進むボタンを押した時のイベント
    public void onTutorialNext(int nowPageIndex, int MAXINDEX) {
        showNextPage(nowPageIndex, MAXINDEX);
    }

    /**
     * From page n it shows fragments.get(n - 2): from page 3 that is index 1, page 2. On page 1
     * there is no earlier page, so it asks whether to quit instead.
     */
    protected void showPreviousPage(int nowPageIndex, int MAXINDEX) {
        if (nowPageIndex == 1) { // 1ページ目のとき
            FinishAlertDialog dialog = new FinishAlertDialog();
            dialog.show(getSupportFragmentManager(), "dialog_TAG");
        } else if (fragments != null) {
            Fragment fragment = fragments.get(nowPageIndex - 2);

            // フリックした時のアニメーション処理
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in_from_left, R.anim.fade_out_to_right); //アニメーション処理
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        TutorialEvent.backPress(this).publish(bus15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the container and
        // background views in it.
        setContentView(R.layout.activity_tutorial);

        ((PlatApplication) getApplication()).inject(this);

        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach the activity for its
        // whole created lifetime.
        BusUtils.registerQuietly(bus15, this);

        // gestureListener is a field initialised at construction, so it already exists when
        // onCreate runs.
        gestureDetector = new GestureDetector(this, gestureListener);

        Window window = getWindow();
        int color = getResources().getColor(R.color.mainColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }

        // 各ページに表示するFragmentの生成 (Fragmentのリスト)
        fragments = createFragments();
        // 1ページ目を表示
        showNextPage(0, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy; no events reach the activity after this point.
        BusUtils.unregisterQuietly(bus15, this);
    }

    @Override
    public void onStart() {
        TreasureData.sharedInstance();
        TreasureData.startSession(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        TreasureData.sharedInstance();
        TreasureData.endSession(this);
        // Events queued during the session are uploaded every time the activity stops.
        TreasureData.sharedInstance().uploadEvents();
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch the activity receives is passed to the detector, and its return value
        // becomes the result.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * スワイプやフリックを処理するためのリスナークラス
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Distances are in pixels and the velocity is in pixels per second, the units MotionEvent
        // and the detector report.
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_MAX_OFF_PATH = 250;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                }
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Here this is the anonymous listener, not the activity, and it is passed as
                    // the event's argument.
                    TutorialEvent.rightToLeft(this).publish(bus15);
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    TutorialEvent.leftToRight(this).publish(bus15);
                }
            } catch (Exception e) {
            }
            return false;
        }
    };

    /**
     * Confirmation shown when going back from page 1. It is a static nested class, so the fragment
     * manager can recreate it without an outer instance.
     */
    public static class FinishAlertDialog extends PlatDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.tutorial_finish_alert_dialog)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Finishes the host without opening the home screen, unlike completing
                            // the last page.
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            return dialog;
        }
    }
}

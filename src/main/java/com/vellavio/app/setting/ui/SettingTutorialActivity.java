/*
 * Re-runs the user tutorial from the settings screen, reusing TutorialActivity with three pages:
 * area, personal and end. createFragments gives each page a Bundle with its 1-based PAGEINDEX and
 * a MAXINDEX of 3. onCreate keeps its own copy of the list in fragments2, and showPreviousPage
 * uses that copy to step back a page. When the tutorial ends, navigateToHome shows a toast and
 * closes this screen instead of going anywhere else.
 */
package com.vellavio.app.setting.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.vellavio.app.tutorial.ui.TutorialActivity;
import com.vellavio.app.tutorial.ui.dialogs.AbstractTutorialFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialAreaTopFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialEndFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialPersonalFragment;
import com.vellavio.local.odekakeconcier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tutorial Activity opened from the settings screen.
 */
public class SettingTutorialActivity extends TutorialActivity {

    /**
     * Filled only after super.onCreate returns. Until then showPreviousPage finds null here and
     * changes nothing.
     */
    List<AbstractTutorialFragment> fragments2;

    /**
     * Finishing returns the user to the settings screen that opened this activity.
     */
    @Override
    protected void navigateToHome() {
        Toast.makeText(this, R.string.setting_user_finish, Toast.LENGTH_SHORT)
                .show();
        finish();
    }

    @Override
    protected List<AbstractTutorialFragment> createFragments() {

        List<Bundle> fargmentArgs = new ArrayList<>();

        List<AbstractTutorialFragment> fragmentsLocal = new ArrayList<>();

        // For i from 0 to 2 this writes PAGEINDEX 1, 2 and 3. Each Bundle holds MAXINDEX 3, so the
        // page order below must match these indexes.
        for (int i = 0; i < 3; i++) {
            fargmentArgs.add(i, new Bundle());
            fargmentArgs.get(i).putInt("PAGEINDEX", i + 1);
            fargmentArgs.get(i).putInt("MAXINDEX", 3);
        }

        TutorialAreaTopFragment fragment1 = TutorialAreaTopFragment.newInstance();
        fragment1.setArguments(fargmentArgs.get(0));
        fragmentsLocal.add(fragment1);

        TutorialPersonalFragment fragment2 = TutorialPersonalFragment.newInstance();
        fragment2.setArguments(fargmentArgs.get(1));
        fragmentsLocal.add(fragment2);

        TutorialEndFragment fragment3 = TutorialEndFragment.newInstance();
        fragment3.setArguments(fargmentArgs.get(2));
        fragmentsLocal.add(fragment3);

        return fragmentsLocal;
    }

    @Override
    protected void showPreviousPage(int finishedPageIndex, int totalPageIndex) {
        // Page 1 has no earlier page, so going back leaves the tutorial.
        if (finishedPageIndex == 1) {
            finish();
        } else {
            if (fragments2 != null) {
                // Page numbers are 1-based and the list is 0-based, so the previous page is at
                // index finishedPageIndex - 2. For example, leaving page 3 shows
                // fragments2.get(1), the personal page.
                AbstractTutorialFragment fragment = fragments2.get(finishedPageIndex - 2);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                // The animations slide in from the left, so backward moves look opposite to
                // forward ones.
                ft.setCustomAnimations(R.anim.fade_in_from_left, R.anim.fade_out_to_right);
                ft.replace(R.id.fragment_container, fragment);
                ft.commit();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments2 = createFragments();
        // backgroundImage is inherited from TutorialActivity, and clearing its drawable removes
        // that image on this screen.
        backgroundImage.setImageDrawable(null);
    }
}

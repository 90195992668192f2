/*
 * Drives the app from its launcher intent through every screen it reaches on its own, then through
 * each tab of the main tab screen, capturing each one. The loop records a screen, acts where a
 * person would have to, and follows the next activity that screen started. At the tutorial it
 * starts RootTabLayoutActivity directly and leaves the loop. show() waits a fixed time, builds a
 * name from the activity and its visible fragments, prints the screen's texts and writes a
 * numbered PNG.
 */
package com.vellavio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.vellavio.app.agreement.ui.AgreementActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.roottab.ui.tab.RootTabbarLayoutAdapter;
import com.vellavio.app.tutorial.ui.TutorialActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Backend;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the program from its launcher under Robolectric against the
 * backend stand-in, lets it move on by itself, and prints and saves (target/screens) each screen it
 * reaches. Where a screen waits for a person (the terms, the tutorial) it does what a person does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartWalk {
    /**
     * Numbers the captures across show() calls, so the files sort in the order the screens were
     * reached.
     */
    private int count;

    @Test
    public void walk() throws Exception {
        Backend.start();
        Activity screen = Ui.launch(App.launcherIntent());
        // The loop leaves only at TutorialActivity, so the launcher's chain of screens has to
        // reach it.
        while (true) {
            show(screen, null);
            // At the terms screen, the box is checked before agree is clicked, as a person would
            // do; the loop then follows what agree started.
            if (screen instanceof AgreementActivity) {
                ((CheckBox) screen.findViewById(R.id.agreement_checkbox)).setChecked(true);
                screen.findViewById(R.id.button_agree).performClick();
            }
            if (screen instanceof TutorialActivity) {
                // The tutorial is skipped by starting the tab screen from it rather than paging
                // through its pages.
                screen = Ui.launch(RootTabLayoutActivity.createIntent(screen));
                break;
            }
            screen = Ui.launch(Ui.nextStarted(screen));
        }
        ViewPager pager = screen.findViewById(R.id.pager);
        RootTabbarLayoutAdapter tabs = (RootTabbarLayoutAdapter) pager.getAdapter();
        // Each tab is selected and captured under the tab fragment's name, though the activity
        // stays the same.
        for (int tab = 0; tab < tabs.getCount(); tab++) {
            pager.setCurrentItem(tab);
            show(screen, tabs.getItem(tab));
        }
    }

    private void show(Activity activity, Fragment tab) throws Exception {
        // Ui.waitUntil gets a condition that turns true only three seconds from now, so it keeps
        // waiting that long before the capture.
        long settle = System.currentTimeMillis() + 3000;
        Ui.waitUntil("the screen to settle", () -> System.currentTimeMillis() > settle);
        StringBuilder name = new StringBuilder(activity.getClass().getSimpleName());
        if (tab != null) {
            name.append(" / tab ").append(tab.getClass().getSimpleName());
        } else if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    name.append(" / ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        // count is raised before formatting. Worked: the third capture, on AgreementActivity, goes
        // to target/screens/03-AgreementActivity.png; with a tab, the tab fragment's name is used
        // instead.
        String file = String.format("target/screens/%02d-%s.png", ++count,
                tab == null ? activity.getClass().getSimpleName() : tab.getClass().getSimpleName());
        System.out.println("== screen " + count + ": " + name);
        // Newlines become " | " so that a screen's texts print on one line.
        System.out.println(Ui.texts(tab == null ? root : tab.getView()).trim().replace("\n", " | "));
        System.out.println("   saved " + file);
        // The whole decor view is drawn even for a tab, so the PNG shows the tab inside its
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder is made before the stream opens; the result of mkdirs is not checked, so an
        // existing folder is fine.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Two smoke tests over the app as a whole. One builds the Dagger ObjectGraph from the app's
 * modules and validates that every binding links. The other inflates every file under
 * src/main/res/layout inside an AppCompat activity that has the app's theme, so that theme
 * attributes used by the layouts resolve.
 */
package com.vellavio.app;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.vellavio.PlatApplication;
import com.vellavio.PlatModules;
import com.vellavio.local.odekakeconcier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    @Test
    public void theObjectGraphOfTheAppsModulesLinks() {
        ObjectGraph.create(PlatModules.createModules((PlatApplication) RuntimeEnvironment.getApplication())).validate();
    }

    private static AppCompatActivity themedHost() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, so inflation in this activity uses
        // AppTheme's attributes.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void everyLayoutOfTheAppInflatesWithItsTheme() throws Exception {
        String[] files = new File("src/main/res/layout").list();
        // The floor of more than 100 files makes the test fail rather than pass over an almost
        // empty folder.
        assertTrue(files.length > 100);
        AppCompatActivity host = themedHost();
        for (String file : files) {
            // Strips ".xml", so "activity_main.xml" becomes the resource name "activity_main".
            String name = file.substring(0, file.length() - ".xml".length());
            // a layout that holds a <fragment> gets a host of its own: its fragment ids must be unique there
            boolean fragments = new String(Files.readAllBytes(Paths.get("src/main/res/layout", file))).contains("<fragment");
            AppCompatActivity activity = fragments ? themedHost() : host;
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // Inflates into a throwaway FrameLayout with attachToRoot false: the root's layout
                // params apply, but the views are never added to it.
                activity.getLayoutInflater().inflate(id, new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                // Wraps the failure with the layout's name, so the report shows which file failed.
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}

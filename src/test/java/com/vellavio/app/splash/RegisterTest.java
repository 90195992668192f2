package com.vellavio.app.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vellavio.app.tutorial.ui.TutorialActivity;
import com.vellavio.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Test
    public void firstRunAgreesRegistersAndOpensTheTutorial() throws Exception {
        Activity next = App.start();
        assertEquals(TutorialActivity.class, next.getClass());
    }
}

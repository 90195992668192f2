/*
 * Inflates the date condition setting layout when the screen is created, and otherwise holds no
 * state and handles no input.
 */
package com.vellavio.app.asoview.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellavio.local.odekakeconcier.R;

public class AoviewDateConditionSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aoview_date_condition_setting);

    }
}

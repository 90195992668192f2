/*
 * Lets the user pick a theme color from a three-column grid filled by
 * ThemeColorRecyclerViewAdapter. When the adapter reports a chosen color code, the listener logs
 * it and saves it with UserPreferenceHolder. It then starts SplashActivity, posts
 * ReInitializeEvent on the main thread through the injected bus, and finishes this screen. The bus
 * is only read inside the listener, so injection in onCreate must come before any selection can
 * happen.
 */
package com.vellavio.app.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.roottab.event.ReInitializeEvent;
import com.vellavio.app.setting.ui.helper.ThemeColorRecyclerViewAdapter;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class ThemeColorActivity extends PlatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ThemeColorActivity.class);
    }

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @Inject
    Bus eventBus;

    /**
     * Only the back arrow is set here, unlike the other settings screens, which also set a title.
     */
    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_color);

        ((PlatApplication) getApplication()).inject(this);
        ButterKnife.bind(this);

        setupToolbar();

        // Three columns per row, so the adapter's colors wrap every three items.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        ThemeColorRecyclerViewAdapter adapter = new ThemeColorRecyclerViewAdapter(this);
        adapter.setSelectColorListener(new ThemeColorRecyclerViewAdapter.SelectColorListener() {
            @Override
            public void onColorSelected(String colorCode) {
                // The chosen color code is the event label, so analytics records which color was
                // picked.
                getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_theme_color_select, colorCode);
                // カラーテーマの保存
                UserPreferenceHolder.setThemeColorCode(colorCode);
                // 画面を再生成
                startActivity(SplashActivity.createIntent(ThemeColorActivity.this));
                // 全体を更新
                BusUtils.postOnMainThread(eventBus, ReInitializeEvent.create());
                // Finishing last removes this screen from the back stack, after the splash screen
                // has been started and the event posted.
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}

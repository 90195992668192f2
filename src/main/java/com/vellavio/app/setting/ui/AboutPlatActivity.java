/*
 * Shows the about screen, with a back-arrow toolbar and two rows that open other settings screens.
 * onCreate sets the layout, injects, and binds views with ButterKnife. Only after that does it
 * wire the toolbar and the rows, because both need the inflated views.
 */
package com.vellavio.app.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;

/**
 * Settings screen about the app, opened from the about row of the settings tab.
 */
public class AboutPlatActivity extends PlatActivity {

  @BindView(R.id.tool_bar) Toolbar mToolbar;

  /**
   * Carries no extras; callers start the screen with this intent.
   */
  public static Intent newIntent(Context context) {
    return new Intent(context, AboutPlatActivity.class);
  }

  private void setupToolbar() {
    mToolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
    mToolbar.setNavigationIcon(R.drawable.arrow_back);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * The about screen leads to the article providers list and the support page.
   */
  private void setupItems() {
    View.OnClickListener open = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // One listener serves both rows: the support row opens SupportActivity, and any other id
        // opens the provider list.
        startActivity(new Intent(AboutPlatActivity.this,
            v.getId() == R.id.about_support ? SupportActivity.class : ArticleProviderListActivity.class));
      }
    };
    findViewById(R.id.about_provider_list).setOnClickListener(open);
    findViewById(R.id.about_support).setOnClickListener(open);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_plat);
    ((PlatApplication) getApplication()).inject(this);
    // Must run after setContentView so mToolbar is found; setupToolbar would hit a null field if
    // it ran before this.
    ButterKnife.bind(this);
    setupToolbar();
    setupItems();
  }
}

/*
 * Shows a contact screen with a toolbar and one FAQ support button that opens the FAQ page in the
 * in-app web view. onCreate sets the layout, injects the activity and binds the views before it
 * styles the toolbar, because setupToolbar uses the bound toolbar field.
 */
package com.vellavio.app.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.WebViewActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.requester.url.RequesterUrls;

public class AboutQuestionActivity extends PlatActivity {

  @BindView(R.id.tool_bar) Toolbar toolbar;

  @BindView(R.id.faq_support_button) RelativeLayout button;

  /**
   * Callers start this screen through this intent, which carries no extras.
   */
  public static Intent newIntent(Context context) {
    return new Intent(context, AboutQuestionActivity.class);
  }

  @OnClick(R.id.faq_support_button)
  public void onClickFaqSupportButton() {
    // The web view gets the button's label string as its title and a URL that RequesterUrls builds
    // from the app resources.
    Intent intent1 = WebViewActivity.createIntent(
        AboutQuestionActivity.this,
        getResources().getString(R.string.faq_support_button),
        RequesterUrls.getAboutQuestionUrl(getResources())
    );
    startActivity(intent1);
  }

  private void setupToolbar() {
    toolbar.setTitle(R.string.setting_contact);
    toolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
    toolbar.setNavigationIcon(R.drawable.arrow_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The back arrow only closes this activity, which returns to the screen below it.
        finish();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_question);
    ((PlatApplication) getApplication()).inject(this);
    ButterKnife.bind(this);
    setupToolbar();
  }
}

/*
 * Shows a list of article providers fetched over the network, with a progress layer on screen
 * while it waits. onCreate registers on the event bus before it asks the requester for providers,
 * and the ArticleProviderListEvent reply reaches onArticleProviderListFetched. onDestroy
 * unregisters from the bus. On success the result list fills the ListView through
 * ArticleProviderListAdapter. On failure a toast or a retry message reports the error.
 */
package com.vellavio.app.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.setting.ui.helper.ArticleProviderListAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.ArticleProvider;
import com.vellavio.model.entity.ArticleProviderList;
import com.vellavio.model.event.ArticleProviderListEvent;
import com.vellavio.model.requester.ArticleProviderRequester;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class ArticleProviderListActivity
    extends PlatActivity
    implements AdapterView.OnItemClickListener{

  @Inject Bus bus;
  @Inject ArticleProviderRequester requester;
  @BindView(R.id.common_progress_view) CommonProgressLayer mProgressView;
  @BindView(R.id.tool_bar) Toolbar mToolbar;
  @BindView(R.id.provider_list) ListView mProviderListView;

  /**
   * Holds the provider list from the last successful fetch and stays null until one arrives.
   */
  private List<ArticleProvider> providers;

  private void setupToolbar() {
    mToolbar.setNavigationIcon(R.drawable.arrow_back);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Subscribe
  public void onArticleProviderListFetched(final ArticleProviderListEvent event) {
    // The progress layer is hidden for every outcome, and the failure branch may then show it
    // again with a message.
    mProgressView.hide();
    if (!event.isSuccess()) {
      // Failures of a forced refresh or a read-more request only show a toast and leave the
      // current screen as it is. Any other failure, such as the first load, covers the screen with
      // a retry message.
      if (event.getForceRefresh()) {
        showToast(R.string.string_user_operation_request_error);
      } else if (event.getReadMore()) {
        showToast(R.string.string_user_operation_request_error);
      } else {
        mProgressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            requester.requestArticleProviders(this);
            // Retry shows the spinner again, and the next event hides it.
            mProgressView.showSpinner();
          }
        });
      }
      return;
    }

    // The event target is cast to ArticleProviderList, so a successful event must carry that type.
    providers = ((ArticleProviderList) event.getTarget()).getItems();
    ArticleProviderListAdapter adapter = new ArticleProviderListAdapter(this, R.layout.list_element_provider_list, providers);

    mProviderListView.setAdapter(adapter);
    mProviderListView.setOnItemClickListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article_provider_list);
    ((PlatApplication) getApplication()).inject(this);
    bus.register(this);
    ButterKnife.bind(this);
    mProgressView.showSpinner();
    requester.requestArticleProviders(this);
    setupToolbar();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  @Override
  public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
    // Selecting a provider has no action
    if (providers != null && providers.isEmpty() == false) {
    }
  }

}

/*
 * Runs label autocomplete for words typed on the host screen. search records the word and asks
 * LabelRequester for matches, and onLabelListFetched shows an answer only if it is this fragment's
 * own and still for the latest word. When nothing matches, the request panel offers to ask for the
 * word as a new label. Taps on a list item or on the request button are reported through the
 * analytics sender. onCreateView must run before search or any event, since that is where the
 * requesters and bus are injected and the bus registration is made.
 */
package com.vellavio.app.search.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.search.ui.helper.LabelListAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Label;
import com.vellavio.model.entity.LabelList;
import com.vellavio.model.event.LabelListEvent;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.LabelCreateRequestRequester;
import com.vellavio.model.requester.LabelRequester;
import com.vellavio.util.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class LabelAutocompleteFragment extends PlatFragment implements AdapterView.OnItemClickListener, LabelRequestAutocompleteView.OnClickLabelRequestButtonListener, View.OnTouchListener, View.OnClickListener {

  private View rootView;

  @BindView(R.id.list)
  ListView list;

  @BindView(R.id.common_progress_view)
  AutocompleteCommonProgressLayer progressView;

  @BindView(R.id.label_request_autocomplete)
  LabelRequestAutocompleteView labelRequestAutocompleteView;

  @Inject
  LabelRequester labelRequester;

  @Inject
  ArticleRequester articleRequester;

  @Inject
  LabelCreateRequestRequester labelCreateRequestRequester;

  @Inject
  Bus bus;

  LabelListAdapter adapter;

  String keyword = "";

  // タグの作成をリクエストする
  @Override
  public void onLabelRequestClicked(String keyword) {
    getAnalyticsSender().sendLabeledEvent(getActivity(), R.string.ga_action_auto_complete_free_word_search_click, keyword);
    // The click is logged before the request goes out, and no loading indicator is shown for it.
    labelCreateRequestRequester.requestLabelCreation(this, keyword);
  }

  /**
   * The word typed in the host's search field; only the answer for the latest word is shown.
   */
  public void search(String word) {
    // keyword is set before the request, so an answer still on its way for an earlier word fails
    // the match in onLabelListFetched. For example, typing "ka" and then "kaf" drops the answer
    // for "ka".
    keyword = word;
    labelRequester.searchLabelsByWord(this, word);
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    // Inflated once and reused, so the views, the adapter and the bus registration are set up a
    // single time.
    if (rootView == null) {
      rootView = layoutInflater.inflate(R.layout.fragment_label_autocomplete, viewGroup, false);
      rootView.setOnTouchListener(this);
      rootView.setOnClickListener(this);
      ButterKnife.bind(this, rootView);

      list.setOnItemClickListener(this);
      adapter = new LabelListAdapter(getActivity(), R.layout.list_element_label_list);
      list.setAdapter(adapter);

      // The tutorial text is the starting state until a search answer comes back.
      progressView.showErrorMessage(R.string.search_text_autocomplete_tutorial, null);
      labelRequestAutocompleteView.setOnClickLabelRequestButtonListener(this);
      labelRequestAutocompleteView.hide();

      ((PlatApplication) getActivity().getApplication()).inject(this);
      // Registration comes after inject, because bus is still null before it.
      bus.register(this);

      // 引数からフィルタを取得
      Bundle args = getArguments();
      if (args != null) {
        args.getString("filterType");
      }
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
    Label label = adapter.getItem(index);

    // The tapped label is only logged here; the fragment does nothing else with it.
    getAnalyticsSender().sendLabelClick(getActivity(), label);
  }

  @Subscribe
  public void onLabelListFetched(LabelListEvent event) {
    if (!event.isOwnEvent(this)) {
      return;
    }
    // Answers for any word other than the latest one typed are dropped.
    if (!keyword.equals(event.getLabel())) {
      return;
    }

    progressView.hide();
    labelRequestAutocompleteView.hide();
    // For an empty or one-character word, the list is cleared, pending lookups are cancelled and
    // the tutorial returns. Words of two or more characters show the answer.
    if (keyword.length() < 2) {
      // 試したリクエストの値が2文字未満の時
      adapter.clear();
      adapter.notifyDataSetChanged();
      labelRequester.cancel();
      progressView.showErrorMessage(R.string.search_text_autocomplete_tutorial, null);

    } else {
      if (event.isSuccess()) {
        if (event.getTarget().isValid()) {
          // リストの取得に成功し、該当するキーワードもあるので表示する
          adapter.clear();
          adapter.addAll(((LabelList) event.getTarget()).getItems());
        } else {
          // リクエストされたキーワードに該当する項目がなければ、タグ新規追加リクエストを表示
          adapter.clear();
          // The event's word becomes the word the request button will send.
          labelRequestAutocompleteView.setWord(event.getLabel());
          labelRequestAutocompleteView.show();
        }
      } else {
        // リクエストの返信内容がエラーの場合は、内容をクリア
        adapter.clear();
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Only the finger lift closes the activity and is consumed; other actions return false.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Logger.debug(this, "onTouch:" + event);
      getActivity().finish();
      return true;
    }
    return false;
  }
}

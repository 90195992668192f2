/*
 * Shows a list of labels for one filter type, loaded when the view is first built, and hands the
 * label the user taps to the hosting activity. onCreateView inflates and binds the views, injects
 * the requesters and the bus, registers on the bus, and starts a search with the filterType
 * argument. Results come back on the bus as LabelListEvent, and answers to a new-label request
 * come back as LabelCreateRequestEvent. Both handlers drop events that are not this fragment's
 * own. The host activity must implement OnClickListener, and the fragment stays registered on the
 * bus until onDestroy.
 */
package com.vellavio.app.search.ui.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.search.ui.helper.LabelListAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Label;
import com.vellavio.model.entity.LabelList;
import com.vellavio.model.event.LabelCreateRequestEvent;
import com.vellavio.model.event.LabelListEvent;
import com.vellavio.model.requester.LabelCreateRequestRequester;
import com.vellavio.model.requester.LabelRequester;
import com.vellavio.util.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FilterLabelAutoCompleteFragment extends PlatFragment implements AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener, LabelRequestAutocompleteView.OnClickLabelRequestButtonListener {

  /**
   * Set in onAttach from the host activity and used by onItemClick to report the tapped label.
   */
  private OnClickListener listener;

  /**
   * Kept across view recreations, so onCreateView inflates, binds and registers only on its first
   * call and returns this same view afterwards.
   */
  private View rootView;

  @BindView(R.id.list)
  ListView list;

  @BindView(R.id.common_progress_view)
  AutocompleteCommonProgressLayer progressView;

  @BindView(R.id.label_request_autocomplete)
  LabelRequestAutocompleteView labelRequestAutocompleteView;

  @BindView(R.id.header_text)
  TextView headerTextView;

  @Inject
  LabelRequester labelRequester;

  @Inject
  LabelCreateRequestRequester labelCreateRequestRequester;

  @Inject
  Bus bus;

  LabelListAdapter adapter;

  String filterType;
  /**
   * Items from a successful, valid answer received while keyword is empty; showCachedLabels adds
   * them to the list.
   */
  List<Label> labels;

  /**
   * Starts empty, so list events first go to the empty-keyword branch of onLabelListFetched; once
   * it is non-empty, only an answer for exactly this word is handled.
   */
  String keyword = "";

  public interface OnClickListener {
    void onLabelSelected(Label label);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Checking at attach time makes a host without the callback fail at once, not on the first tap
    // of a label.
    if (!(activity instanceof OnClickListener)) {
      throw new ClassCastException("activity が OnClickListener を実装していません.");
    }
    this.listener = (OnClickListener) activity;
  }

  // タグの作成をリクエストする; the answer arrives in onLabelCreateRequestFetched
  @Override
  public void onLabelRequestClicked(String label) {
    ((PlatActivity) getActivity()).showLoading();
    // The loading indicator shown just before is hidden again in onLabelCreateRequestFetched when
    // this fragment's event arrives, whether or not the request succeeded.
    labelCreateRequestRequester.requestLabelCreation(this, label);
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = layoutInflater.inflate(R.layout.fragment_filter_label_autocomplete, viewGroup, false);
      // The root view listens for touches so that lifting a finger on the empty area closes the
      // activity (see onTouch).
      rootView.setOnTouchListener(this);
      rootView.setOnClickListener(this);
      ButterKnife.bind(this, rootView);

      list.setOnItemClickListener(this);
      adapter = new LabelListAdapter(getActivity(), R.layout.list_element_label_list);
      // The adapter is created once together with rootView, and every event handler after this
      // updates this same instance.
      list.setAdapter(adapter);

      progressView.hide();
      labelRequestAutocompleteView.hide();
      labelRequestAutocompleteView.setOnClickLabelRequestButtonListener(this);

      ((PlatApplication) getActivity().getApplication()).inject(this);
      // Registration has to come after inject, because bus is null until then; labelRequester
      // below has the same requirement.
      bus.register(this);

      // 引数からフィルタを取得
      Bundle args = getArguments();
      if (args != null) {
        filterType = args.getString("filterType");
        // With no arguments no search is started, and the list stays empty.
        labelRequester.searchLabelsByType(this, filterType);
      }

    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering in onDestroy, not when the view is released, matches the single registration
    // made for the kept rootView.
    bus.unregister(this);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
    Label label = adapter.getItem(index);
    listener.onLabelSelected(label);
  }

  @Subscribe
  public void onLabelCreateRequestFetched(LabelCreateRequestEvent event) {
    // Other objects' requests share the bus; their events are ignored here.
    if (!event.isOwnEvent(this)) {
      return;
    }

    ((PlatActivity) getActivity()).hideLoading();
    if (event.isSuccess()) {
      // タグの作成リクエストに成功したら、メッセージを表示する
      labelRequestAutocompleteView.hide();
      // After a successful request, the progress layer's message area shows the tutorial text in
      // place of the request panel.
      progressView.showErrorMessage(R.string.search_text_autocomplete_tutorial, null);
      ((PlatActivity) getActivity()).showToastWithGravity(R.string.search_toast_label_create_request_success, Gravity.CENTER);

    } else {
      ((PlatActivity) getActivity()).showToast(R.string.string_network_error_without_retry);
    }
  }

  @Subscribe
  public void onLabelListFetched(LabelListEvent event) {
    // The screen's other label lists share the bus; only this fragment's own requests are shown.
    if (!event.isOwnEvent(this)) {
      return;
    }
    progressView.hide();
    labelRequestAutocompleteView.hide();
    // An empty keyword means this is the answer to the lookup by filter type. Otherwise only an
    // answer for exactly the current keyword is handled, so answers for earlier input are dropped.
    if (keyword.length() == 0) {
      // キーワードが空の場合は、最初に取得したキャッシュを表示する
      if (event.isSuccess()) {
        if (event.getTarget().isValid()) {
          // リストの取得に成功し、該当するキーワードもあるので表示する
          this.labels = ((LabelList) event.getTarget()).getItems();
          showCachedLabels();
        } else {
          // リクエストされたキーワードに該当する項目がなければ、タグ新規追加リクエストを表示
          adapter.clear();
          adapter.notifyDataSetChanged();
          // With no matching label, the word the event was for is offered in the new-label request
          // panel.
          labelRequestAutocompleteView.setWord(event.getLabel());
          labelRequestAutocompleteView.show();
        }
      } else {
        // リクエストの返信内容がエラーの場合は、内容をクリア
        adapter.clear();
        adapter.notifyDataSetChanged();
      }

    } else if (keyword.equals(event.getLabel())) {
      // それ以外は入力した文字に対する最新のリクエストの場合じゃないと処理しない
      headerTextView.setVisibility(View.GONE);
      // Words shorter than two characters show the tutorial instead of results. For "a", the list
      // is cleared and pending lookups are cancelled, while "ab" goes on to show the answer.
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
            adapter.addAll(((LabelList) event.getTarget()).getItems());
          } else {
            // リクエストされたキーワードに該当する項目がなければ、見つからない旨のメッセージを表示する
            adapter.clear();
            progressView.showErrorMessage(R.string.search_text_autocomplete_not_found, null);
          }
        } else {
          // リクエストの返信内容がエラーの場合は、内容をクリア
          adapter.clear();
        }
        // One notify covers all three outcomes of the two-or-more-character case.
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Only the finger lift closes the activity and consumes the event; any other action returns
    // false and is left for normal handling.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Logger.debug(this, "onTouch:" + event);
      getActivity().finish();
      return true;
    }
    return false;
  }

  private void showCachedLabels() {
    // The header is shown only with the cached list; a keyword answer hides it again.
    headerTextView.setVisibility(View.VISIBLE);

    // A null item list adds nothing, but the header still becomes visible.
    if (labels != null) {
      adapter.addAll(labels);
      adapter.notifyDataSetChanged();
    }
  }
}

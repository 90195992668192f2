/*
 * Lists the regions for the area picker and passes choices to the hosting
 * AreaConditionSettingActivity, to which clicks cast the activity. onCreateView injects
 * dependencies, registers on the bus and requests the area list. onEvent fills the list from a
 * successful reply, and onDestroyView unregisters. Each row's checkbox mirrors
 * SelectedAddressCondition. Tapping a row opens that region's prefectures, and the finish button
 * ends with the current selection.
 */
package com.vellavio.app.articlesearch.ui;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaList;
import com.vellavio.model.entity.AreaReagion;
import com.vellavio.model.event.AreaListEvent;
import com.vellavio.model.requester.AreaListRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class RegionListFragment extends ListFragment {

  /**
   * This stays null until the first successful area reply, and row clicks read their items from
   * it.
   */
  ArrayAdapter<AreaReagion> adapter;

  @Inject
  Bus bus;
  @Inject
  AreaListRequester areaListRequester;

  public void showRegions(List<AreaReagion> items) {
    adapter = new RegionListAdapter(getActivity(), items);
    setListAdapter(adapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View v = inflater.inflate(R.layout.address_setting_footer, null);
    // The footer is added with isSelectable false, so taps on it do not reach onListItemClick.
    getListView().addFooterView(v, null, false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_region_list, container, false);
    ((PlatApplication) getActivity().getApplication()).inject(this);
    // Injection on the previous line must come first so bus is set.
    BusUtils.registerQuietly(bus, this);
    ButterKnife.bind(this, view);

    // The reply returns through onEvent, and each new view creation sends another request.
    areaListRequester.fetchAreaList(this);

    return view;
  }

  @Override
  public void onDestroyView() {
    try {
      bus.unregister(this);
    } catch (IllegalArgumentException e) {
      // Not registered; nothing to release.
    }
    super.onDestroyView();
  }

  @Subscribe
  public void onEvent(AreaListEvent event) {
    if (!event.isOwnEvent(this)) {
      return;
    }
    // Failed or empty replies leave the list unchanged and show no message.
    if (!event.isSuccess()) {
      return;
    }
    AreaList areaList = event.getTarget();
    if (areaList == null || areaList.getItems() == null || areaList.getItems().isEmpty()) {
      return;
    }

    this.showRegions(areaList.getItems());
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    // Position indexes the adapter items directly, because the footer sits after the last item.
    super.onListItemClick(l, v, position, id);
    // 地域ごとをクリックした場合のイベント
    ((PlatApplication) getActivity().getApplication()).getAnalyticsSender()
        .sendLabeledEvent(this, R.string.ga_action_reagion_click, this.adapter.getItem(position).getRegion());

    ((AreaConditionSettingActivity) getActivity()).showPrefectureList(this.adapter.getItem(position));
  }

  @OnClick(R.id.finish_button)
  public void onClickFinishButton() {
    ((AreaConditionSettingActivity) getActivity()).finishWithSelection();
  }

  private class RegionListAdapter extends ArrayAdapter<AreaReagion> {

    private LayoutInflater inflater;

    public RegionListAdapter(Context context, List<AreaReagion> items) {
      super(context, 0, items);
      //XML定義のレイアウトをJavaコードに出力するためのクラスLayoutInflaterを取得
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A missing item or a missing region name shows as an empty label.
     */
    private String getRegionName(AreaReagion item) {
      if (item == null || item.getRegion() == null) {
        return "";
      }
      return item.getRegion();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      RegionListViewHolder vh;
      // Rows are recycled. A new view stores its holder as the tag and a reused view returns it,
      // which avoids repeated findViewById calls.
      if (view == null) {
        view = inflater.inflate(R.layout.list_element_address, parent, false);
        vh = new RegionListViewHolder();
        vh.nameView = (TextView) view.findViewById(R.id.address_name);
        vh.checkBox = (CheckBox) view.findViewById(R.id.check);
        view.setTag(vh);
      } else {
        vh = (RegionListViewHolder) view.getTag();
      }

      //対象の行のデータを取得
      AreaReagion region = (AreaReagion) getItem(position);
      // check or uncheck
      SelectedAddressCondition addressCondition = SelectedAddressCondition.getInstance();
      // The checkbox is set on every bind, because a recycled row may still show another region's
      // state.
      if (addressCondition.isRegionSelected(region)) {
        vh.checkBox.setChecked(true);
      } else {
        vh.checkBox.setChecked(false);
      }
      vh.nameView.setText(getRegionName(region));

      return view;
    }
  }

  private class RegionListViewHolder {
    TextView nameView;
    CheckBox checkBox;
  }
}

/*
 * Lists the prefecture entries of one region, read from the AreaReagion passed under the "region"
 * argument, with a checkbox on each row. A tap on the first row, when more rows follow, toggles
 * that entry in SelectedAddressCondition. Any other tap asks AreaConditionSettingActivity to open
 * the city list for the tapped entry. Checkboxes are read from the same singleton on each bind,
 * and the footer's finish button ends the activity with the current selection.
 */
package com.vellavio.app.articlesearch.ui;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.AreaReagion;
import com.vellavio.model.requester.AddressListRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class AddressListFragment extends ListFragment {

    @Inject
    Bus bus;

    @Inject
    AddressListRequester addressListRequester;

    @BindView(R.id.finish_button)
    Button finishButton;

    ArrayAdapter<AreaPrefecture> adapter;

    /**
     * The adapter wraps the region's own list, so adapter positions match that list.
     */
    public void showPrefectures(List<AreaPrefecture> prefectures) {
        adapter = new AddressListAdapter(getActivity(), prefectures);
        setListAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.address_setting_footer, null);
        // isSelectable=false keeps the footer from producing item clicks, so onListItemClick only
        // ever sees prefecture rows.
        getListView().addFooterView(footerView, null, false);

    }

    @Override
    public void onDestroyView() {
        BusUtils.unregisterQuietly(bus, this);
        super.onDestroyView();
    }

    //決定ボタンクリック
    @OnClick(R.id.finish_button)
    public void onClickFinishButton(){
        ((AreaConditionSettingActivity)getActivity()).finishWithSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_address_list, container, false);
        ((PlatApplication) getActivity().getApplication()).inject(this);
        BusUtils.registerQuietly(bus, this);
        ButterKnife.bind(this, rootView);

        Bundle args = getArguments();
        AreaReagion region = (AreaReagion)args.getSerializable("region");

        // A region without prefectures leaves the adapter null, and the list stays empty.
        if (region.getPrefectures() != null) {
            showPrefectures(region.getPrefectures());
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return rootView;
    }



    @Override
    public void onListItemClick(ListView list, View view, int position, long id){
        super.onListItemClick(list, view, position, id);

        //先頭項目のとき
        if(position == 0 && adapter.getCount() > 1){
            SelectedAddressCondition condition = SelectedAddressCondition.getInstance();

            AreaPrefecture prefecture = adapter.getItem(position);

            // 選択済なら選択解除、未選択なら選択する
            if (condition.isPrefectureFullySelected(prefecture)) {
                condition.deselectPrefecture(prefecture);
            } else {
                condition.selectPrefecture(prefecture);

                //コードに「.」を含む場合
                if(prefecture.getAddress().contains(".")){
                    SelectedAddressCondition.getInstance().deselectRegion(prefecture.getName());
                }
            }

            adapter.notifyDataSetChanged();

        } else{

            //選択された都道府県を引数にして市区町村リストへ遷移
            ((AreaConditionSettingActivity)getActivity()).showCityList(adapter.getItem(position));

        }
    }

    private class AddressListAdapter extends ArrayAdapter<AreaPrefecture> {
        private LayoutInflater inflater;

        public AddressListAdapter(Context context, List<AreaPrefecture> addressList) {
            super(context, 0, addressList);

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Falls back to an empty label, so setText never receives a null name.
         */
        private String displayName(AreaPrefecture prefecture) {

            if (prefecture == null || prefecture.getName() == null){
                return "";
            }
            return prefecture.getName();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressListViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_element_address, parent, false);
                holder = new AddressListViewHolder();
                holder.nameView = ((TextView) convertView.findViewById(R.id.address_name));
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);

                convertView.setTag(holder);
            } else {
                holder = (AddressListViewHolder) convertView.getTag();
            }

            AreaPrefecture prefecture = getItem(position);
            SelectedAddressCondition condition = SelectedAddressCondition.getInstance();
            // The check state is recomputed on every bind so that recycled rows match the
            // singleton after a toggle.
            if(condition.isPrefectureSelected(prefecture)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.nameView.setText(displayName(prefecture));

            return convertView;
        }
    }

    private class AddressListViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }

}

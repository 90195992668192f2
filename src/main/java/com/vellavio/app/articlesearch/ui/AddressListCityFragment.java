/*
 * Shows the cities of one prefecture as a multi-choice list and records taps in the shared
 * SelectedAddressCondition. onCreateView injects the Bus and requester, registers on the bus, and
 * requests the address list for the prefecture passed under the "address" argument. The answer
 * arrives as an AddressListEvent in onEvent, which fills items, builds the adapter and collects
 * the addresses whose code contains a dot. A tap toggles selection using items and dottedAddresses
 * and then redraws the rows, which read their check state from the same singleton. The footer's
 * finish button hands control back to AreaConditionSettingActivity.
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
import com.vellavio.model.entity.Address;
import com.vellavio.model.entity.AddressList;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.event.AddressListEvent;
import com.vellavio.model.requester.AddressListRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddressListCityFragment extends ListFragment {
    @Inject
    Bus bus;

    @Inject
    AddressListRequester addressListRequester;

    @BindView(R.id.finish_button)
    Button finishButton;

    /**
     * Null until the first successful event. Before that, items is empty, so onListItemClick
     * returns early and never touches the adapter.
     */
    ArrayAdapter<Address> adapter;

    /**
     * Replaced by the event's list, which also backs the adapter, so each row position indexes the
     * same Address here.
     */
    List<Address> items = new ArrayList<>();
    /**
     * Filled only in onEvent and passed to deselectAddress together with items.
     */
    List<Address> dottedAddresses = new ArrayList<>();

    public void showAddresses(List<Address> addresses) {
        adapter = new AddressListAdapter(getActivity(), addresses);
        setListAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Multiple choice mode lets several cities be checked, but the checkbox each row shows
        // still comes from SelectedAddressCondition in getView.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Unlike the prefecture list, this footer is left selectable. Its taps reach
        // onListItemClick with a position equal to items.size(), which the range check there
        // discards.
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.address_setting_footer, null);
        getListView().addFooterView(footerView);

    }

    //決定ボタンクリック
    @OnClick(R.id.finish_button)
    public void onClickFinishButton(){
        ((AreaConditionSettingActivity)getActivity()).finishWithSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_city_address_list, container, false);
        ((PlatApplication) getActivity().getApplication()).inject(this);
        // Registration comes before the request below, so the response event is not posted while
        // the fragment is unsubscribed.
        BusUtils.registerQuietly(bus, this);
        ButterKnife.bind(this, rootView);

        // These arguments are set by AreaConditionSettingActivity.showCityList, and the "address"
        // key must hold an AreaPrefecture for the cast below.
        Bundle args = getArguments();
        AreaPrefecture prefecture = (AreaPrefecture)args.getSerializable("address");

        // This fragment is passed as the owner so that onEvent can recognise its own response.
        // inject above must already have run, or addressListRequester is null.
        addressListRequester.requestAddressList(this, prefecture.getAddress());

        return rootView;
    }

    @Subscribe
    public void onEvent(AddressListEvent event) {
        // Every registered subscriber receives each AddressListEvent, so responses to requests
        // from other owners are dropped here.
        if(!event.isOwnEvent(this)) return;
        if(!event.isSuccess()) return;

        AddressList addressList = event.getTarget();
        if (addressList != null) {
            // A null or empty item list leaves the previous items and adapter in place.
            if(addressList.getItems() != null && !addressList.getItems().isEmpty()){
                items = addressList.getItems();
                showAddresses(addressList.getItems());

                //コードに「.」を含む住所を抽出
                for(Address address : items){
                    // Example: an address with code "1.2" is collected and one with code "12" is
                    // not; deselectAddress later receives this subset.
                    if(address.getCode().contains(".")) {
                        dottedAddresses.add(address);
                    }
                }
            }
        }
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id){
        super.onListItemClick(list, view, position, id);
        // The footer row and rows tapped before the cities load have no entry in items.
        if(position < 0 || position >= items.size()) return;
        SelectedAddressCondition condition = SelectedAddressCondition.getInstance();

        // The position maps straight to items because the adapter is built on the same list and
        // the footer comes after it.
        Address address = items.get(position);

        //選択済なら選択解除、未選択なら選択する
        if(condition.isSelected(address)) {
            condition.deselectAddress(address, items, dottedAddresses);
        } else {
            condition.selectAddress(address, items);
        }

        // Redraws every row, so the checkbox of any address whose state the condition changed is
        // refreshed, not only the tapped one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        bus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Renders each Address with a checkbox whose state is read from SelectedAddressCondition on
     * every bind, so a recycled row never keeps a stale check.
     */
    private class AddressListAdapter extends ArrayAdapter<Address> {
        private LayoutInflater inflater;

        public AddressListAdapter(Context context, List<Address> addressList) {
            super(context, 0, addressList);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private String displayName(Address address) {
            // Labels a row with the name of the last entry in the address's level list; for
            // example, levels [A, B] show B's name. An empty list or a null last entry falls back
            // to the address's own name.
            if(address.getAddress() == null || address.getAddress().isEmpty()) return address.getName();
            Address.AddressLevel lastAddress = address.getAddress().get(address.getAddress().size() - 1);
            if(lastAddress == null) return address.getName();
            return lastAddress.getName();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressListViewHolder holder;
            // Row views are looked up once per inflated row and kept in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_element_address, parent, false);
                holder = new AddressListViewHolder();
                holder.nameView = ((TextView) convertView.findViewById(R.id.address_name));
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                convertView.setTag(holder);
            } else {
                holder = (AddressListViewHolder) convertView.getTag();
            }

            Address address = getItem(position);
            SelectedAddressCondition condition = SelectedAddressCondition.getInstance();
            if(condition.isSelected(address)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            //市区町村名ラベル
            holder.nameView.setText(displayName(address));

            return convertView;
        }
    }

    private class AddressListViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}

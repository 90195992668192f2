/*
 * Dialog that lists spots given by the caller and, when one is tapped, sends analytics events and
 * opens NaviconAttentionDialogFragment for it. showSpotSelector packs the spot list and three
 * article strings into the arguments. onCreateDialog builds the window, binds views, injects and
 * registers the Bus, then copies the arguments into fields read by both the inner adapter and the
 * click listener. onDestroy unregisters from the Bus.
 */
package com.vellavio.app.navicon.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.model.entity.Spot;
import com.vellavio.util.BusUtils;
import com.vellavio.util.DeviceUtil;
import com.google.android.material.R;
import com.squareup.otto.Bus;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class NaviconSelectSpotDialogFragment extends PlatDialogFragment {

    private static String SPOT_LIST_KEY = "spotList";
    private static String ARTICLE_KEY = "article";
    private static String ARTICLE_ID_KEY = "article_id";
    private static String ARTICLE_GENRE_KEY = "article_genre";

    private static String TAG = "NaviconSelectSpotDialogFragment";

    @Inject
    Bus bus;

    @BindView(R.id.container)
    View contaienr;
    @BindView(com.vellavio.local.odekakeconcier.R.id.list) ListView listView;

    String article;
    String articleId;
    String articleGenre;

    List<Spot> spots;

    /**
     * spots is cast to Serializable, so a list type that is not serializable throws
     * ClassCastException here. The fragment is added without a container, so it appears only as a
     * dialog.
     */
    public static void showSpotSelector(FragmentManager fm, List<Spot> spots, String article, String articleId, String articleGenre) {
        Fragment fragment = new NaviconSelectSpotDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(SPOT_LIST_KEY, (Serializable) spots);
        bundle.putString(ARTICLE_KEY, article);
        bundle.putString(ARTICLE_ID_KEY, articleId);
        bundle.putString(ARTICLE_GENRE_KEY, articleGenre);
        fragment.setArguments(bundle);

        FragmentTransaction fr = fm.beginTransaction();
        fr.add(fragment, TAG);
        fr.commit();
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.button_close)
    public void onClickCloseButton(View v) {
        this.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or Android throws.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        dialog.setContentView(com.vellavio.local.odekakeconcier.R.layout.fragment_dialog_navicon_select_spot);
        // ダイアログを透明にする
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding needs the content view set above; bus is injected before it is registered.
        ButterKnife.bind(this, dialog);
        PlatApplication.from(getActivity()).inject(this);
        BusUtils.registerQuietly(bus, this);

        // Five sevenths of the screen width, multiplied first to keep integer precision: a
        // 1080-pixel display gives 5400 / 7 = 771.
        int w = 5 * DeviceUtil.getDisplaySize().x / 7;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contaienr.setLayoutParams(params);

        spots = (List<Spot>)getArguments().getSerializable(SPOT_LIST_KEY);
        article = getArguments().getString(ARTICLE_KEY);
        articleId = getArguments().getString(ARTICLE_ID_KEY);
        articleGenre = getArguments().getString(ARTICLE_GENRE_KEY);

        // The adapter reads spots directly, so it is set only after spots is assigned above.
        listView.setAdapter(new NaviconSelectSpotAdapter(getContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NaviconSelectSpotDialogFragment.this.dismiss();
                final Spot spot = spots.get(position);

                String articleSpotLabel;
                // The article event is sent only when article is non-null, labelled as the article
                // text, " × ", then the spot name. The plain spot event below is sent in every
                // case.
                if (article != null) {
                    articleSpotLabel = article + " × " + spot.getName();

                    getAnalyticsSender().sendLabeledEvent(this, com.vellavio.local.odekakeconcier.R.string.ga_action_spot_detail_launch_navicon_by_article, articleSpotLabel);
                }

                getAnalyticsSender().sendLabeledEvent(this, com.vellavio.local.odekakeconcier.R.string.ga_action_spot_detail_launch_navicon, spot.getName());

                String category = getResources().getString(com.vellavio.local.odekakeconcier.R.string.ga_aggregate_decide_navicon_spot);
                getAnalyticsSender().sendSpotRegionEvent(category, spot);

                FragmentManager fm = getActivity().getSupportFragmentManager();
                // The follow-up dialog receives the article id, text and genre taken from this
                // fragment's arguments.
                NaviconAttentionDialogFragment.show(fm, spot, articleId, article, getString(com.vellavio.local.odekakeconcier.R.string.ga_display_article_detail), articleGenre);
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateDialog, so the fragment stops getting Bus events
        // once destroyed.
        BusUtils.unregisterQuietly(bus, this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Built without an item list. getItem and getCount read the fragment's spots field, so
     * ArrayAdapter's own storage stays empty.
     */
    class NaviconSelectSpotAdapter extends ArrayAdapter<Spot> {
        public NaviconSelectSpotAdapter(Context context) {
            super(context, com.vellavio.local.odekakeconcier.R.layout.list_element_navicon_select_spot_list);
        }

        @Override
        public Spot getItem(int position) {
            return spots.get(position);
        }

        @Override
        public int getCount() {
            // A null list, as when no spots argument was given, counts as empty, so no rows are
            // shown.
            if (spots == null || spots.isEmpty()) {
                return 0;
            }
            return spots.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Recycled rows already carry their ViewHolder as tag from the else branch, so view
            // lookups run only on first inflation.
            if (convertView != null) {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                v = inflater.inflate(com.vellavio.local.odekakeconcier.R.layout.list_element_navicon_select_spot_list, parent, false);
                holder = new ViewHolder(v);
                v.setTag(holder);
            }
            Spot spot = getItem(position);

            holder.spotTitle.setText(spot.getName());
            holder.spotAddress.setText(spot.getAddressName());
            holder.spotCategory.setText(spot.getDetailCategoryName());

            return v;
        }

        class ViewHolder {
            @BindView(com.vellavio.local.odekakeconcier.R.id.spot_title)
            TextView spotTitle;

            @BindView(com.vellavio.local.odekakeconcier.R.id.spot_address)
            TextView spotAddress;

            @BindView(com.vellavio.local.odekakeconcier.R.id.spot_category)
            TextView spotCategory;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

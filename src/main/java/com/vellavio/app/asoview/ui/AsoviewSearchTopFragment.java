/*
 * Runs the search-top screen: a free-word box, four condition rows (area, genre, date, people)
 * that mirror a shared search-condition singleton, a carousel of featured spots, and a list of
 * saved history entries. onCreateView injects dependencies, binds views, registers on the bus and
 * starts two loads whose results arrive through the @Subscribe handlers. The criterion result is
 * kept for the area and genre screens, and the feature result fills the pager. Condition rows open
 * setting screens and are redrawn from the singleton when those return; clear buttons reset
 * singleton fields and redraw the same way. Tapping a history row rebuilds a Base from the stored
 * record and opens its detail screen.
 */
package com.vellavio.app.asoview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.asoview.ui.helper.AsoviewHistoryAdapter;
import com.vellavio.app.asoview.ui.helper.CustomListView;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.database.AsoviewHistoryDBManager;
import com.vellavio.model.database.entity.AsoviewHistory;
import com.vellavio.model.database.event.AsoviewHistoryUpdateEvent;
import com.vellavio.model.entity.asoview.AsoviewSpot;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.entity.asoview.Coordinate;
import com.vellavio.model.entity.asoview.Criterion;
import com.vellavio.model.event.AsoviewCriterionEvent;
import com.vellavio.model.event.AsoviewFeatureEvent;
import com.vellavio.model.requester.AsoviewCriterionRequester;
import com.vellavio.model.requester.AsoviewFeatureRequester;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import javax.inject.Inject;

public class AsoviewSearchTopFragment extends PlatFragment implements AdapterView.OnItemClickListener {
    // モデル
    @Inject
    Bus bus;

    @Inject
    AsoviewCriterionRequester criterionRequester;

    @Inject AsoviewFeatureRequester featureRequester;

    // フリーワード
    @BindView(R.id.asoview_search_word_text)
    TextView mFreewordView;

    // エリア設定
    @BindView(R.id.asoview_search_area_text)
    TextView mAreaView;

    // ジャンル設定
    @BindView(R.id.asoview_search_genre_text)
    TextView mGenreView;

    // 日付設定
    @BindView(R.id.asoview_search_date_text)
    TextView mDateView;

    // 人数設定
    @BindView(R.id.asoview_search_num_text)
    TextView mPersonView;

    @BindView(R.id.asoview_history_list)
    CustomListView mHistoryView;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.asoview_top_carousel_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    /**
     * Feeds the history list view; its contents are replaced when another component reports a
     * history change.
     */
    AsoviewHistoryAdapter historyAdapter;

    /**
     * Stays null until an own criterion event succeeds; it is then handed to the area and genre
     * setting screens.
     */
    Criterion criterion;

    /**
     * Row source for onItemClick: positions in the list view index straight into it.
     */
    List<AsoviewHistory> historyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_asoview_search_top, container, false);

        // Injection must come before bus.register and the requester calls below, since bus and
        // both requesters are null until then.
        PlatApplication application = (PlatApplication)getPlatActivity().getApplication();
        application.inject(AsoviewSearchTopFragment.this);

        // Fills the @BindView fields and wires the @OnClick methods; the listener and adapter
        // setup below depend on these views existing.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the handlers only run while this view
        // exists.
        bus.register(this);

        // Passes this fragment as the owner, which is what lets onEvent pick out events raised for
        // this fragment.
        criterionRequester.loadCriterion(this, true);

        featureRequester.loadFeature(this, true);

        mFreewordView.setHint(R.string.asoview_freeword_placeholder);
        mFreewordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false for any other action leaves the
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Grey text when the box is empty and black when it holds a word, matching how
                    // the condition rows show unset and set values.
                    if (mFreewordView.getText() == null || "".equals(mFreewordView.getText().toString())) {
                        mFreewordView.setTextColor(getResources().getColor(R.color.cloudColor));
                    } else {
                        mFreewordView.setTextColor(getResources().getColor(R.color.baseBlackColor));
                    }

                    // Giving focus to the parent takes it away from the text box once input is
                    // done.
                    View nextFocusView = ((View)v.getParent());
                    nextFocusView.setFocusable(true);
                    nextFocusView.setFocusableInTouchMode(true);
                    nextFocusView.requestFocus();
                    return true;
                }

                return false;
            }
        });

        // Fills the four rows from whatever the singleton already holds, so choices made earlier
        // show again when the view is rebuilt.
        updateConditionViews();

        //履歴の表示
        historyList = AsoviewHistoryDBManager.selectAll();
        // Loads every stored history row once here; later refreshes come from
        // onAsoviewHistoryUpdateEvent.
        historyAdapter = new AsoviewHistoryAdapter(getContext(), 0, historyList);
        mHistoryView.setAdapter(historyAdapter);
        mHistoryView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears the view down, mirroring the register call in
        // onCreateView.
        bus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning screen, whatever its codes, leads to a redraw, because the setting
        // screens write their choices into the singleton rather than into the result intent.
        updateConditionViews();
    }

    // エリア設定画面へ
    @OnClick(R.id.asoview_search_area_text)
    public void selectAsoviewArea() {
        // The loaded criterion goes along so the area screen has choices to list.
        startActivityForResult(AsoviewAreaConditionSettingActivity.createIntent(getContext(), criterion), 10);
    }

    // ジャンル設定画面へ
    @OnClick(R.id.asoview_search_genre_text)
    public void selectAsoviewGenre() {
        startActivityForResult(AsoviewGenreConditionSettionActivity.createIntent(getContext(), criterion), 20);
    }

    // 日付設定画面へ
    @OnClick(R.id.asoview_search_date_text)
    public void selectAsoviewDate() {
        startActivityForResult(AsoviewDateConditionSettingActivity.createIntent(getContext()), 30);
    }

    // 人数設定画面へ
    @OnClick(R.id.asoview_search_num_text)
    public void selectAsoviewPersonNum() {
        startActivityForResult(AsoviewPersonConditionSettingActivity.createIntent(getContext()), 40);
    }

    // フリーワードのクリア
    @OnClick(R.id.asoview_search_word_clear)
    public void clearWord() {
        mFreewordView.setText("");
    }

    // エリアのクリア
    @OnClick(R.id.asoview_search_area_clear)
    public void clearArea() {
        // The region code and its display name are emptied together so they stay in step; the
        // redraw then shows the default area label in grey.
        AsoviewSearchCondition.getInstance().setRegionCode("");
        AsoviewSearchCondition.getInstance().setArea("");
        updateConditionViews();
    }

    // ジャンルのクリア
    @OnClick(R.id.asoview_search_genre_clear)
    public void clearGenre() {
        // Time slot is cleared along with genre, so no part of a genre choice remains in the
        // condition.
        AsoviewSearchCondition.getInstance().setTimeSlot("");
        AsoviewSearchCondition.getInstance().setGenre("");
        updateConditionViews();
    }

    // 日付のクリア
    @OnClick(R.id.asoview_search_date_clear)
    public void clearDate() {
        AsoviewSearchCondition.getInstance().setDate("");
        updateConditionViews();
    }

    // 人数のクリア
    @OnClick(R.id.asoview_search_num_clear)
    public void clearPerson() {
        // Restores two adults, no children, minimum age 0 and the disabled flag, so the row reads
        // 2 + 0 = 2人 in grey.
        AsoviewSearchCondition.getInstance().setAdultNum(2);
        AsoviewSearchCondition.getInstance().setChildNum(0);
        AsoviewSearchCondition.getInstance().setMinAge(0);
        AsoviewSearchCondition.getInstance().setEnabled(false);
        updateConditionViews();
    }

    @OnClick(R.id.search_asoview_button)
    public void onClickSearchAsoviewButton() {
        Intent intent = AsoviewSearchResultActivity.createIntent(getContext());
        // Copies the typed word into the singleton before the results screen starts, so the
        // condition holds the current text.
        if (mFreewordView.getText().toString() != null) AsoviewSearchCondition.getInstance().setWord(mFreewordView.getText().toString());
        startActivityForResult(intent, 10);
    }

    private void updateConditionViews() {
        // An empty string counts as unset: the row shows its default label in grey; any other
        // value is shown as is, in black.
        if (!"".equals(AsoviewSearchCondition.getInstance().getArea())) {
            mAreaView.setText(AsoviewSearchCondition.getInstance().getArea());
            mAreaView.setTextColor(getResources().getColor(R.color.baseBlackColor));
        } else {
            mAreaView.setText(getString(R.string.asoview_area_default));
            mAreaView.setTextColor(getResources().getColor(R.color.cloudColor));
        }
        if (!"".equals(AsoviewSearchCondition.getInstance().getGenre())) {
            mGenreView.setText(AsoviewSearchCondition.getInstance().getGenre());
            mGenreView.setTextColor(getResources().getColor(R.color.baseBlackColor));
        } else {
            mGenreView.setText(getString(R.string.asoview_genre_default));
            mGenreView.setTextColor(getResources().getColor(R.color.cloudColor));
        }
        if (!"".equals(AsoviewSearchCondition.getInstance().getDate())) {
            mDateView.setText(AsoviewSearchCondition.getInstance().getDate());
            mDateView.setTextColor(getResources().getColor(R.color.baseBlackColor));
        } else {
            mDateView.setText(getString(R.string.asoview_date_default));
            mDateView.setTextColor(getResources().getColor(R.color.cloudColor));
        }
        // Both branches show the adult plus child total, for example 2 adults and 1 child give 3人;
        // the enabled flag only chooses grey or black.
        if (!AsoviewSearchCondition.getInstance().isEnabled()) {
            mPersonView.setText((AsoviewSearchCondition.getInstance().getAdultNum() + AsoviewSearchCondition.getInstance().getChildNum()) + "人");
            mPersonView.setTextColor(getResources().getColor(R.color.cloudColor));
        } else {
            mPersonView.setText((AsoviewSearchCondition.getInstance().getAdultNum() + AsoviewSearchCondition.getInstance().getChildNum()) + "人");
            mPersonView.setTextColor(getResources().getColor(R.color.baseBlackColor));
        }
    }

    @Subscribe
    public void onEvent(AsoviewCriterionEvent event) {
        // Events raised for other owners are ignored, and a failed load leaves criterion as it
        // was.
        if (!event.isOwnEvent(this)) {
            return;
        }

        if (!event.isSuccess()) {

            return;
        }

        criterion = event.getTarget();

    }

    @Subscribe
    public void onAsoviewHistoryUpdateEvent(AsoviewHistoryUpdateEvent event) {
        if (event.isOwnEvent(this)) {
            // 自分が引き起こしたイベントは無視。
            return;
        }

        // Reloads everything from the database, swaps the adapter contents and tells the list to
        // redraw.
        historyList = AsoviewHistoryDBManager.selectAll();
        historyAdapter.clear();
        historyAdapter.addAll(historyList);
        historyAdapter.notifyDataSetChanged();

    }

    @Subscribe
    public void onEvent(AsoviewFeatureEvent event) {
        // Same owner and success checks as the criterion handler; the pager is replaced only after
        // both checks pass.
        if (!event.isOwnEvent(this)) {
            return;
        }

        if (!event.isSuccess()) {
            return;
        }

        AsoviewSpot spot = event.getTarget();

        List<Base> bases = spot.getBases();

        // adapterをつくる
        final FragmentManager fragmentManager = getChildFragmentManager();
        // Uses the child fragment manager because the pages live inside this fragment.
        AsoviewFeatureAdapter adapter = new AsoviewFeatureAdapter(fragmentManager, bases);
        mViewPager.setAdapter(adapter);
        // The indicator is attached after the adapter is set, so it reflects the new page count.
        indicator.setViewPager(mViewPager);
    }

    /**
     * Pager adapter that creates one AsoviewFeatureFragment page per Base, in list order, with the
     * page count equal to the list size.
     */
    class AsoviewFeatureAdapter extends FragmentPagerAdapter {

        List<Base> bases;

        /**
         * Constructor of <code>FragmentPagerAdapter</code> that will use
         * the specified <code>FragmentManager</code>.
         * <p>
         * <p/>
         *
         * @param fragmentManager the <code>FragmentManager</code> that will be used to handle
         *                        {@link Fragment}s.
         */
        public AsoviewFeatureAdapter(FragmentManager fragmentManager, List<Base> bases) {
            super(fragmentManager);
            this.bases = bases;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions from 0 to getCount() - 1, so position indexes the
            // list directly.
            Base base = bases.get(position);
            return AsoviewFeatureFragment.newInstance(base);
        }

        @Override
        public int getCount() {

            return bases.size();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the flat history columns into a Base, because the detail screen's createIntent
        // takes a Base.
        AsoviewHistory item = historyList.get(position);

        Base base = new Base();
        base.setBaseId(item.asoviewId);
        base.setBaseName(item.asoviewName);
        base.setImageUrl(item.asoviewImageUrl);
        base.setBaseUrl(item.asoviewUrl);
        base.setMiddleAreaName(item.asoviewMiddleArea);
        base.setSmallAreaName(item.asoviewSmallArea);
        Coordinate c = new Coordinate();
        // Coordinates are stored as strings in the history row and parsed here; a non-numeric or
        // null value makes parseDouble throw.
        c.setLatitude(Double.parseDouble(item.spotLat));
        c.setLongitude(Double.parseDouble(item.spotLon));
        base.setCoordinate(c);

        startActivity(AsoviewActivity.createIntent(getActivity(), base, getString(R.string.ga_display_activity_search_top)));
    }
}

/*
 * Hosts a three-level area picker in one container. It starts with RegionListFragment, then
 * replaces it with AddressListFragment for a region and with AddressListCityFragment for a
 * prefecture, pushing each change on the back stack. Selections live in the
 * SelectedAddressCondition singleton that those fragments share. finishWithSelection copies the
 * chosen codes and display text into the ArticleSearchCondition singleton and returns RESULT_OK.
 * The toolbar's back arrow steps back through the stacked lists before it closes the activity.
 */
package com.vellavio.app.articlesearch.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.AreaReagion;

public class AreaConditionSettingActivity  extends PlatActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * Set in onCreate, and finishWithSelection depends on that having run.
     */
    ArticleSearchCondition condition;

    public static Intent createIntent(Context context) {
        return new Intent(context, AreaConditionSettingActivity.class);
    }

    public void finishWithSelection() {
        // Codes and text are copied whether or not anything is selected; hasSelection then chooses
        // between area search and no area filter.
        condition.setAreaCode(SelectedAddressCondition.getInstance().getSelectedCodes());
        condition.setAreaName(SelectedAddressCondition.getInstance().getDisplayText());

        if(SelectedAddressCondition.getInstance().hasSelection()) {
            condition.selectAreaSearch();
        } else {
            condition.selectNoneSearch();
        }

        Intent intent = new Intent();
        // This extra and RESULT_OK mark an exit through the finish button. The back arrow calls
        // finish without setting any result.
        intent.putExtra("areaSettingDone", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showCityList(AreaPrefecture prefecture){
        if (prefecture == null) return;

        FragmentTransaction transaction;
        FragmentManager mFragManager;
        Bundle args = new Bundle();
        // AddressListCityFragment reads this key in onCreateView and casts the value back to
        // AreaPrefecture.
        args.putSerializable("address", prefecture);

        mFragManager = getFragmentManager();
        transaction = mFragManager.beginTransaction();

        ListFragment newFragment = new AddressListCityFragment();
        newFragment.setArguments(args);

        transaction.replace(R.id.list_fragment_container, newFragment);
        // The back stack entry lets the toolbar arrow and the back key return to the prefecture
        // list.
        transaction.addToBackStack(null);

        transaction.commit();
    }


    public void showPrefectureList(AreaReagion region) {
        if (region == null) return;

        // Sends the region name as an analytics label before the list switches.
        getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_area_choice, region.getRegion());

        FragmentTransaction transaction;
        FragmentManager mFragManager;
        Bundle args = new Bundle();
        // AddressListFragment reads this key and casts the value back to AreaReagion.
        args.putSerializable("region", region);

        mFragManager = getFragmentManager();
        transaction = mFragManager.beginTransaction();

        ListFragment newFragment = new AddressListFragment();
        newFragment.setArguments(args);

        transaction.replace(R.id.list_fragment_container, newFragment);
        transaction.addToBackStack(null);



        transaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_condition_setting);
        ButterKnife.bind(this);
        condition = ArticleSearchCondition.getInstance();

        toolbar.setTitle(R.string.articlesearch_areacond_title);
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap pops one list level, and only at the first list does the arrow close
                // the activity.
                if(getFragmentManager().getBackStackEntryCount() != 0){
                    getFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });

        // On recreation the fragment manager restores the current list and back stack, and
        // replacing the list here would discard what was restored.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction;
        FragmentManager mFragManager;
        mFragManager = this.getFragmentManager();
        transaction = mFragManager.beginTransaction();
        // This transaction is not added to the back stack, so the region list is the bottom level
        // that the arrow returns to.
        transaction.replace(R.id.list_fragment_container, new RegionListFragment());
        transaction.commit();
    }
}

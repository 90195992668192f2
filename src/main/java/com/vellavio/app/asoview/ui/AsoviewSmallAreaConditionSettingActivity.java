/*
 * Lists the small areas of one middle area, headed by an entry for the whole middle area, and
 * stores the tapped entry in the shared search condition. newIntent builds that list into a static
 * field before the activity starts, so it must be called first. onCreate reads the static list and
 * finishes at once when it is null. A tap writes the area name and id, returns RESULT_OK with an
 * empty intent and finishes.
 */
package com.vellavio.app.asoview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.asoview.ui.helper.AsoviewSmallAreaAdapter;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.MiddleArea;
import com.vellavio.model.entity.asoview.SmallArea;

import java.util.ArrayList;
import java.util.List;

public class AsoviewSmallAreaConditionSettingActivity extends PlatActivity implements AdapterView.OnItemClickListener {
    AsoviewSmallAreaAdapter adapter;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.asoview_smallarea_list)
    ListView addressListView;

    /**
     * Shared by all instances and filled by newIntent, not passed through the intent.
     */
    static List<SmallArea> smallAreas;


    public static Intent newIntent(Context context, MiddleArea middleArea) {
        Intent intent = new Intent(context, AsoviewSmallAreaConditionSettingActivity.class);

        List<SmallArea> targetSmallAreas = new ArrayList<>();
        // The leading entry reuses the middle area's id, and すべて is appended to its name: a middle
        // area named X gives Xすべて, and picking it sets the region code to the middle area's id.
        SmallArea areaAllSelect = new SmallArea();
        areaAllSelect.setId(middleArea.getId());
        areaAllSelect.setName(middleArea.getName() + "すべて");
        targetSmallAreas.add(areaAllSelect);
        targetSmallAreas.addAll(middleArea.getSmallAreas());
        smallAreas = targetSmallAreas;

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (smallAreas == null) {
            // Recreated after the process was killed without a newIntent call; nothing to show.
            finish();
            return;
        }
        setContentView(R.layout.activity_asoview_small_area_condition_setting);
        PlatApplication application = (PlatApplication)getApplication();
        application.inject(AsoviewSmallAreaConditionSettingActivity.this);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.title_reserve_content);
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new AsoviewSmallAreaAdapter(this, 0, smallAreas);
        addressListView.setAdapter(adapter);

        addressListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Index 0 is the whole-area entry; index i above 0 maps to small area i - 1 of the middle
        // area.
        SmallArea smallArea = smallAreas.get( i );
        AsoviewSearchCondition condition = AsoviewSearchCondition.getInstance();
        condition.setArea(smallArea.getName());
        condition.setRegionCode(smallArea.getId());

        setResult(RESULT_OK, new Intent());
        finish();
    }

}

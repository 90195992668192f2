/*
 * Lists the middle areas of the first large area in a search criterion and records the user's pick
 * in the AsoviewSearchCondition singleton. createIntent stores the list in a static field that
 * onCreate and onItemClick read, so it must run before the activity starts. A middle area without
 * small areas is written directly and the screen closes with RESULT_OK. Otherwise a small-area
 * screen opens for a result, and its RESULT_OK closes this screen too.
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
import com.vellavio.app.asoview.ui.helper.AsoviewAreaAdapter;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.Criterion;
import com.vellavio.model.entity.asoview.LargeArea;
import com.vellavio.model.entity.asoview.MiddleArea;

import java.util.List;

public class AsoviewAreaConditionSettingActivity extends PlatActivity implements AdapterView.OnItemClickListener {
    /**
     * Shared by all instances, so the latest createIntent call decides which areas every new
     * screen shows.
     */
    static List<MiddleArea> middleAreas;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.asoview_area_list)
    ListView addressListView;

    AsoviewAreaAdapter areaAdapter;

    public static Intent createIntent(Context context, Criterion criterion) {
        Intent intent = new Intent(context, AsoviewAreaConditionSettingActivity.class);
        // Only the first element of the criterion's area list is used, cast to LargeArea; an empty
        // list throws here.
        middleAreas = ((LargeArea) criterion.getArea().get(0)).getMiddleAreas();
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the request code, finishes this screen, so a pick made on the
        // small-area screen closes both.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the layout is inflated or fields are injected, so nothing is bound on
        // this path.
        if (middleAreas == null) {
            // Recreated after the process was killed without a createIntent call; nothing to show.
            finish();
            return;
        }
        setContentView(R.layout.activity_asoview_area_condition_setting);
        ((PlatApplication) getApplication()).inject(this);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.title_reserve_content);
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Rows follow middleAreas in list order, which lets onItemClick index the list directly by
        // position.
        areaAdapter = new AsoviewAreaAdapter(this, 0, middleAreas);
        addressListView.setAdapter(areaAdapter);
        addressListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MiddleArea middleArea = middleAreas.get(position);

        if (middleArea.getSmallAreas() == null) {
            AsoviewSearchCondition asoviewSearchCondition = AsoviewSearchCondition.getInstance();
            asoviewSearchCondition.setRegionCode(middleArea.getId());
            asoviewSearchCondition.setArea(middleArea.getName());
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            Intent intent = AsoviewSmallAreaConditionSettingActivity.newIntent(AsoviewAreaConditionSettingActivity.this, middleArea);
            // The request code 30 is not checked in onActivityResult.
            startActivityForResult(intent, 30);
        }
    }
}

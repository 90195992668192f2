/*
 * Screen for choosing how many adults and children take part and the youngest child's age, saved
 * to the shared AsoviewSearchCondition. onCreate copies the current values into three fields,
 * fills three spinners from array resources and preselects them from the condition. Each spinner's
 * listener then updates its own field. Nothing is written back until the decision button is
 * pressed. That button stores all three values, sets the condition enabled and returns RESULT_OK.
 * Leaving through the toolbar arrow keeps the old values.
 */
package com.vellavio.app.asoview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;

import java.lang.reflect.Field;

public class AsoviewPersonConditionSettingActivity extends PlatActivity {

    public static Intent createIntent(final Context context) {
        return new Intent(context, AsoviewPersonConditionSettingActivity.class);
    }

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.adult_spinner)
    Spinner mAdultSpinner;

    @BindView(R.id.child_spinner)
    Spinner mChildSpinner;

    @BindView(R.id.child_age_condition_area)
    LinearLayout mMinAgeArea;

    @BindView(R.id.person_child_age_attention)
    TextView mAttention;

    @BindView(R.id.child_age_spinner)
    Spinner mChildAgeSpinner;

    /**
     * Working copies of the condition's values. The spinner listeners change them and
     * onClickDecisionButton saves them.
     */
    int adultCount;
    int childCount;
    /**
     * Holds the child_age spinner position, not an age, and is stored as it is through setMinAge.
     */
    int childAgeIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        this.setContentView(R.layout.activity_asoview_person_condition_setting);

        ((PlatApplication) this.getApplication()).inject(this);


        this.adultCount = AsoviewSearchCondition.getInstance().getAdultNum();
        this.childCount = AsoviewSearchCondition.getInstance().getChildNum();
        this.childAgeIndex = AsoviewSearchCondition.getInstance().getMinAge();

        ButterKnife.bind(this);

        this.toolbar.setTitle(R.string.title_reserve_content);
        this.toolbar.setNavigationIcon(R.drawable.arrow_back);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AsoviewPersonConditionSettingActivity.this.finish();
            }
        });

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.adult_num, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.mAdultSpinner.setAdapter(adapter);
        // The adult list is offset by one from the count. For example, 2 adults selects position
        // 1, and the listener below adds 1 back.
        this.mAdultSpinner.setSelection(AsoviewSearchCondition.getInstance().getAdultNum() - 1);
        try {
            // Reads Spinner's private mPopup field through reflection to cap the dropdown height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow) popup.get(this.mAdultSpinner);
            // setHeight takes pixels, so the cap is 500 px on any screen density. If the field is
            // missing or holds another popup type, the catch leaves the default height.
            window.setHeight(1000 / 2);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        adapter = ArrayAdapter.createFromResource(
                this, R.array.child_num, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.mChildSpinner.setAdapter(adapter);
        // Child count and spinner position match directly, with position 0 meaning no children.
        this.mChildSpinner.setSelection(AsoviewSearchCondition.getInstance().getChildNum());
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow) popup.get(this.mChildSpinner);
            // Same 500 px cap as for the adult spinner.
            window.setHeight(1000 / 2);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        adapter = ArrayAdapter.createFromResource(
                this, R.array.child_age, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.mChildAgeSpinner.setAdapter(adapter);
        // The stored minimum age is used directly as a position in child_age.
        this.mChildAgeSpinner.setSelection(AsoviewSearchCondition.getInstance().getMinAge());
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow) popup.get(this.mChildAgeSpinner);
            window.setHeight(1000 / 2);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        // The listeners are attached after the initial setSelection calls. The Spinner still
        // reports its current item once laid out, which sets the fields again to the same values
        // and applies the age area's visibility.
        this.mAdultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AsoviewPersonConditionSettingActivity.this.adultCount = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.mChildSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // INVISIBLE rather than GONE, so the age row and the notice keep their space when
                // no child is chosen.
                AsoviewPersonConditionSettingActivity.this.mMinAgeArea.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
                AsoviewPersonConditionSettingActivity.this.mAttention.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
                AsoviewPersonConditionSettingActivity.this.childCount = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        this.mChildAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AsoviewPersonConditionSettingActivity.this.childAgeIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @OnClick(R.id.asoview_person_decition_button)
    public void onClickDecisionButton() {
        AsoviewSearchCondition.getInstance().setAdultNum(this.adultCount);
        AsoviewSearchCondition.getInstance().setChildNum(this.childCount);
        // The age index is saved even when the child count is 0.
        AsoviewSearchCondition.getInstance().setMinAge(this.childAgeIndex);
        // setEnabled(true) is called on each confirm, whatever the counts are.
        AsoviewSearchCondition.getInstance().setEnabled(true);
        this.setResult(Activity.RESULT_OK, new Intent());
        this.finish();
    }

}

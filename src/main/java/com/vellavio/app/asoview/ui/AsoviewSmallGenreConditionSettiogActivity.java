/*
 * Lets the user pick one small genre from a category group and returns the choice through the
 * AsoviewSearchCondition singleton. createIntent builds the list of rows and stores it in the
 * static field. onCreate shows that list. A tap in onItemClick writes the chosen row into the
 * singleton and finishes with RESULT_OK. createIntent must run before the activity starts.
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
import com.vellavio.app.asoview.ui.helper.AsoviewSmallGenreAdapter;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.Category;
import com.vellavio.model.entity.asoview.CategoryGroup;

import java.util.ArrayList;
import java.util.List;

public class AsoviewSmallGenreConditionSettiogActivity extends PlatActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.asoview_small_genre_list)
    ListView genreListView;

    AsoviewSmallGenreAdapter genreAdapter;
    /**
     * Shared by all instances. createIntent sets it, and onCreate and onItemClick read it. If it
     * is not set when the activity is created, the activity closes at once.
     */
    static List<Category> categories;
    /**
     * The first row reuses the group's own id and appends "すべて" to the group name, so picking it
     * selects the whole group. The group's categories follow in their own order, so a group with 3
     * categories yields 4 rows. The returned intent carries no extras, and a later call replaces
     * the list that any open instance reads.
     */
    public static Intent createIntent(Context context, CategoryGroup group){
        Intent intent = new Intent(context, AsoviewSmallGenreConditionSettiogActivity.class);
        List<Category> c = new ArrayList<>();

        //はじめに「すべて」を追加
        Category category = new Category();
        category.setCategoryId(group.getCategoryGroupId());
        category.setCategoryName(group.getCategoryGroupName() + "すべて");
        c.add(category);

        c.addAll(group.getCategories());
        categories = c;
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (categories == null) {
            finish();
            return;
        }
        // The list is checked before the layout is set, so an activity that closes at once never
        // inflates or binds views.
        setContentView(R.layout.activity_asoview_small_genre_condition_settiog);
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
        // The adapter gets the same list object, so list position i matches categories.get(i), and
        // position 0 is the whole-group row.
        genreAdapter = new AsoviewSmallGenreAdapter(this, 0, categories);
        genreListView.setAdapter(genreAdapter);
        genreListView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Category category = categories.get(i);
        AsoviewSearchCondition asoviewSearchCondition = AsoviewSearchCondition.getInstance();
        // カテゴリIDはtimeSlotに格納する
        asoviewSearchCondition.setTimeSlot(category.getCategoryId());
        asoviewSearchCondition.setGenre(category.getCategoryName());

        // The result intent is empty, so a caller must read AsoviewSearchCondition after RESULT_OK
        // to learn which category was chosen.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Lists genre groups from a Criterion and records the user's pick in AsoviewSearchCondition.
 * createIntent parks the Criterion's groups in a static field that onCreate and onItemClick read,
 * rather than putting them in the Intent. A group without sub-categories is saved directly. A
 * group with sub-categories opens the small-genre screen, and an OK result from that screen closes
 * this one too.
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
import com.vellavio.app.asoview.ui.helper.AsoviewGenreAdapter;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.CategoryGroup;
import com.vellavio.model.entity.asoview.Criterion;

import java.util.List;

public class AsoviewGenreConditionSettionActivity extends PlatActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.asoview_genre_list)
    ListView genreListView;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    AsoviewGenreAdapter genreAdapter;

    /**
     * Shared by every instance of this screen. It holds whatever list the last createIntent call
     * supplied, and is null in a fresh process.
     */
    static List<CategoryGroup> categoryGroups;

    public static Intent createIntent(final Context context, final Criterion criterion) {
        final Intent intent = new Intent(context, AsoviewGenreConditionSettionActivity.class);
        categoryGroups = criterion.getCategory();
        return intent;
    }

    /**
     * requestCode is not checked, so any OK result finishes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (categoryGroups == null) {
            // Recreated after the process was killed without a createIntent call; nothing to show.
            this.finish();
            return;
        }

        this.setContentView(R.layout.activity_asoview_genre_condition_settion);

        ((PlatApplication) this.getApplication()).inject(this);

        ButterKnife.bind(this);

        this.toolbar.setTitle(R.string.title_reserve_content);
        this.toolbar.setNavigationIcon(R.drawable.arrow_back);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AsoviewGenreConditionSettionActivity.this.finish();
            }
        });


        // The adapter gets the same list that onItemClick indexes, so a row position maps straight
        // to its group.
        this.genreAdapter = new AsoviewGenreAdapter(this, 0, categoryGroups);
        this.genreListView.setAdapter(this.genreAdapter);
        this.genreListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CategoryGroup categoryGroup = categoryGroups.get(position);

        // Null categories marks a leaf group. Its id goes into setTimeSlot and its name into
        // setGenre, and this screen returns OK at once.
        if (categoryGroup.getCategories() == null) {
            AsoviewSearchCondition condition = AsoviewSearchCondition.getInstance();
            condition.setTimeSlot(categoryGroup.getCategoryGroupId());
            condition.setGenre(categoryGroup.getCategoryGroupName());
            setResult(RESULT_OK, new Intent());
            this.finish();
        } else {
            // Request code 40 comes back through onActivityResult above.
            startActivityForResult(AsoviewSmallGenreConditionSettiogActivity.createIntent(this, categoryGroup), 40);
        }
    }
}

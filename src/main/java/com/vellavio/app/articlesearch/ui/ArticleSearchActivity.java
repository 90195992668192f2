/*
 * Lets the user build an article search from three parts kept in the shared
 * ArticleSearchCondition: a free word typed in the toolbar SearchView, an area picked on
 * AreaConditionSettingActivity, and genres toggled in a five-column grid. Genres are requested
 * through GenreListRequester and handled as a GenreListEvent on the Otto bus, which is registered
 * in onCreate and unregistered in onDestroy. The search button reads the current word and saves it
 * as a recent suggestion. Only when some condition is set does it log the search to Treasure Data
 * and open ArticleSearchResultActivity. Returning from either child activity runs
 * onActivityResult, which copies the selected area back into the condition.
 */
package com.vellavio.app.articlesearch.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.articlesearch.ui.helper.ArticleSearchGenreAdapter;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.search.ui.component.FilterLabelAutoCompleteFragment;
import com.vellavio.app.search.ui.component.LabelAutocompleteFragment;
import com.vellavio.app.search.ui.component.SpotAutocompleteFragment;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Genre;
import com.vellavio.model.entity.GenreList;
import com.vellavio.model.entity.Label;
import com.vellavio.model.event.CompleteFreeWordEvent;
import com.vellavio.model.event.GenreListEvent;
import com.vellavio.model.requester.GenreListRequester;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.treasuredata.android.TreasureData;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ArticleSearchActivity extends PlatActivity implements FilterLabelAutoCompleteFragment.OnClickListener {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.area_button)
    View areaButton;

    @BindView(R.id.search_area_text)
    TextView areaSearchText;

    @BindView(R.id.areabutton_image)
    ImageView areaButtonImage;

    @BindView(R.id.genre_setting_button)
    LinearLayout genreSettingButton;

    @BindView(R.id.search_genre_text)
    TextView genreSearchText;

    @BindView(R.id.genre_list)
    RecyclerView recyclerView;

    @BindView(R.id.areabutton_delete_button)
    ImageView articleClearButton;

    @BindView(R.id.genre_delete_button)
    ImageView genreClearButton;

    /**
     * Injected by the Dagger adapter in onCreate, before the bus registration that needs it.
     */
    @Inject
    Bus bus4;

    @Inject
    GenreListRequester genreListRequester;

    @Inject
    CurationIdHolder curationIdHolder;

    /**
     * Taken from the toolbar menu's action view in setupSearchView; null until then.
     */
    SearchView searchView;

    /**
     * Last genre list shown in the grid, kept so the genre clear button can rebuild it; null until
     * the first genre load succeeds.
     */
    List<Genre> genres;

    /**
     * Mirror of the SearchView text, updated on each change and submit, and read when searching
     * and when logging.
     */
    String searchQuery = "";

    public static Intent createIntent(Context context) {
        return new Intent(context, ArticleSearchActivity.class);
    }

    private void applySearchButtonStyle(boolean active) {
        if (active) {
            ContextCompat.getColor(this, R.color.subColor);
            ContextCompat.getColor(this, R.color.baseWhiteColor);
        } else {
            ContextCompat.getColor(this, R.color.articlesearch_button_deactive_background);
            ContextCompat.getColor(this, R.color.articlesearch_button_deactive_textcolor);
        }
    }

    /**
     * Black marks genres as the active condition, grey as inactive.
     */
    private void setGenreTextColor(boolean active) {
        int color;
        if (active) {
            //blackにする。
            color = ContextCompat.getColor(this, R.color.baseBlackColor);

        } else {
            //graychangeにする。
            color = ContextCompat.getColor(this, R.color.cloudColor);

        }
        genreSearchText.setTextColor(color);
    }

    /**
     * Stores the type in the shared condition and recolours the genre title: black only for GENRE,
     * grey for FREE_WORD and NONE.
     */
    private void updateSearchType(ArticleSearchCondition.Search2ndType type) {
        ArticleSearchCondition condition = ArticleSearchCondition.getInstance();
        condition.setSearch2ndType(type);
        switch (type) {
            case FREE_WORD: {
                this.applySearchButtonStyle(true);
                this.setGenreTextColor(false);
                break;
            }
            case GENRE: {
                this.applySearchButtonStyle(false);
                this.setGenreTextColor(true);
                break;
            }
            case NONE: {
                this.applySearchButtonStyle(false);
                this.setGenreTextColor(false);

                break;
            }
            default: {

            }

        }
    }

    /**
     * Each call builds a new adapter over the given list with the condition's current selected id
     * set, so the grid shows selections made before. For example, 12 genres in 5 columns lay out
     * as rows of 5, 5 and 2.
     */
    private void showGenres(List<Genre> targetList) {

        genres = targetList;
        final GridLayoutManager manager = new GridLayoutManager(PlatApplication.getAppContext(), 5);
        recyclerView.setLayoutManager(manager);
        ArticleSearchGenreAdapter adapter = new ArticleSearchGenreAdapter(PlatApplication.getAppContext(), targetList, ArticleSearchCondition.getInstance().genreIds);

        adapter.setListener(new ArticleSearchGenreAdapter.SelectGenreListener() {
            @Override
            public void onGenreSelected(String id, boolean selected) {

                ArticleSearchCondition condition = ArticleSearchCondition.getInstance();
                condition.updateGenre(id, selected);
                //現在選択されるジャンルがすべて０の場合だけGENRE選択はダメにします。
                boolean available = ArticleSearchCondition.getInstance().genreIds.isEmpty();

                if (available) {
                    updateSearchType(ArticleSearchCondition.Search2ndType.NONE);
                } else {
                    updateSearchType(ArticleSearchCondition.Search2ndType.GENRE);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //SEARCHVIEWの状態変更．
    private void setupSearchView() {
        // The menu has to be inflated first so its search item and action view exist.
        toolbar.inflateMenu(R.menu.search);
        MenuItem item = toolbar.getMenu().findItem(R.id.menu_search);
        searchView = (SearchView) item.getActionView();
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // The SearchView's inner text field is looked up by the material library's id so its size,
        // colours, hint and dropdown can be restyled.
        AutoCompleteTextView searchAutotext =
                (SearchView.SearchAutoComplete) searchView.findViewById(com.google.android.material.R.id.search_src_text);
        searchAutotext.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
        searchAutotext.setBackgroundColor(getResources().getColor(R.color.baseWhiteColor));

        searchAutotext.setTextColor(getResources().getColor(R.color.baseBlackColor));
        searchAutotext.setHint(getResources().getString(R.string.article_searchable_hint));
        searchAutotext.setDropDownBackgroundDrawable(getResources().getDrawable(com.google.android.material.R.drawable.abc_popup_background_mtrl_mult));
        // Ties the view to this activity's searchable configuration from SearchManager, which the
        // suggestion dropdown and submits follow.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Keeps the field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);

        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Enter only hides the keyboard; returning false lets the view still handle
                    // the key itself.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return false;
                }
                return false;
            }
        });

        // Both callbacks store the text; the search itself runs from the search button. The submit
        // callback also clears focus, which drops the keyboard.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                // The word also goes to the label and spot autocompletes, shown over the genres
                // while there is one.
                findViewById(R.id.search_suggestions).setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                ((LabelAutocompleteFragment) getSupportFragmentManager().findFragmentById(R.id.label_autocomplete)).search(query);
                ((SpotAutocompleteFragment) getSupportFragmentManager().findFragmentById(R.id.spot_autocomplete)).search(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;

                searchView.clearFocus();
                return true;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {

                // Returning true marks the highlight as handled, so moving through suggestions
                // leaves the field text unchanged.
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The text in column 2 of the tapped row is put back into the field with submit
                // set, which runs onQueryTextSubmit and stores it as searchQuery.
                Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                String suggestion = cursor.getString(2);
                searchView.setQuery(suggestion, true);


                return true;
            }
        });

        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Asks for the genre list with this activity as owner; onEvent drops events that are not
        // for it.
        genreListRequester.loadGenres(this);
        int color = ContextCompat.getColor(this, R.color.articlesearch_button_deactive_textcolor);
        // Tapping the genre title toggles the grid between shown and gone.
        genreSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.search_area_text)
    public void onClickAreaButton() {
        Intent intent = AreaConditionSettingActivity.createIntent(this);
        // Request code 1000 is also used for the result screen; onActivityResult does not check it
        // and re-reads the area selection either way.
        this.startActivityForResult(intent, 1000);
    }

    @OnClick(R.id.areabutton_delete_button)
    public void onClickAreaClearButton() {
        // Clears the area from both the address selection and the search condition, switches the
        // search type to NONE and restores the grey placeholder title.
        ArticleSearchCondition condition = ArticleSearchCondition.getInstance();
        SelectedAddressCondition.getInstance().clearSelection();
        condition.setAreaCode("");
        condition.setAreaName("");
        condition.selectNoneSearch();
        areaSearchText.setText(R.string.articlesearch_areacond_title);
        int color = getResources().getColor(R.color.cloudColor);
        areaSearchText.setTextColor(color);
    }

    @OnClick(R.id.genre_delete_button)
    public void onClickGenreClearButton() {
        // Rebuilds the grid from the last loaded list, then empties the selected ids and restores
        // the grey placeholder title.
        showGenres(genres);
        ArticleSearchCondition.getInstance().clearGenres();

        genreSearchText.setText(R.string.articlesearch_genrecond_title);
        int color = getResources().getColor(R.color.cloudColor);

        genreSearchText.setTextColor(color);

    }

    private void saveRecentQuery() {
        // Writes the current word into the recent-suggestions store under the provider's authority
        // and mode; the second-line argument is null.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this.getApplicationContext(), ArticleSearchRecentSuggestionsProvider.AUTHORITY, ArticleSearchRecentSuggestionsProvider.MODE);
        suggestions.saveRecentQuery(searchQuery, null);

    }

    //サーチボタンクリック時．
    @OnClick(R.id.search_button)
    public void onClickSearchButton() {

        ArticleSearchCondition condition = ArticleSearchCondition.getInstance();

        // The SearchView text is taken only when the stored word is non-empty; otherwise the word
        // is cleared in the condition as well. Example: field "park" with searchQuery "park" keeps
        // "park", while after emptying the field searchQuery is "" and the condition's word
        // becomes "".
        if (searchView.getQuery() != null && !"".equals(searchQuery)) {
            searchQuery = searchView.getQuery().toString();
        } else {
            searchQuery = "";
            condition.setSearchWord("");
        }

        // A non-empty word becomes the condition's search word and is saved as a recent query.
        if (searchQuery != null && !"".equals(searchQuery)) {
            condition.setSearchWord(searchQuery);
            saveRecentQuery();
        }
        // With no area, word or genre, a short toast tells the user no condition is set and
        // nothing opens.
        boolean available = ArticleSearchCondition.getInstance().hasSearchCondition();
        if (!available) {
            Toast.makeText(ArticleSearchActivity.this, "検索条件が指定されていません", Toast.LENGTH_SHORT).show();
        } else {
            sendAppLog();

            Intent intent = ArticleSearchResultActivity.createIntent(this);
            this.startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for both child screens whatever the result code; an empty area selection puts back
        // the placeholder title and clears the area name.
        ArticleSearchCondition condition = ArticleSearchCondition.getInstance();
        condition.setAreaCode(SelectedAddressCondition.getInstance().getSelectedCodes());

        boolean available = !SelectedAddressCondition.getInstance().getSelectedCodes().isEmpty();

        if (available) {
            ArticleSearchCondition.getInstance().setAreaName(SelectedAddressCondition.getInstance().getDisplayText());
            areaSearchText.setText(SelectedAddressCondition.getInstance().getDisplayText());
            int color = getResources().getColor(R.color.baseBlackColor);
            areaSearchText.setTextColor(color);
        } else {
            ArticleSearchCondition.getInstance().setAreaName("");
            areaSearchText.setText(getString(R.string.articlesearch_areacond_title));
            int color = getResources().getColor(R.color.cloudColor);
            areaSearchText.setTextColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlatApplication) getApplication()).inject(this);
        // Views must be bound before setupSearchView touches the toolbar and genre title, and the
        // bus must be registered before setupSearchView starts the genre load that onEvent
        // answers.
        setContentView(R.layout.activity_article_search);
        ButterKnife.bind(this);
        BusUtils.registerQuietly(bus4, this);
        // The area selection starts empty each time this screen is created.
        SelectedAddressCondition.getInstance().clearSelection();
        setupSearchView();
        // The purpose labels under the carousels; a tapped one becomes the search word.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("filterType", Label.TYPE_PURPOSE);
            Fragment filterLabels = new FilterLabelAutoCompleteFragment();
            filterLabels.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.filter_labels, filterLabels).commit();
        }
    }

    @Override
    public void onLabelSelected(Label label) {
        // Submits the label name as if typed, so onQueryTextSubmit stores it as searchQuery.
        searchView.setQuery(label.getName(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus4, this);
    }

    @Subscribe
    public void onCompleteFreeWordEvent(CompleteFreeWordEvent event) {
        // Failed completions change nothing. On success the selected genres are replaced by an
        // empty set and the grid is refreshed. The completed text then becomes the search word,
        // with the type set to FREE_WORD.
        if (!event.isSuccess()) {
            return;
        }

        ArticleSearchCondition.getInstance().genreIds = new HashSet<>();

        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        ArticleSearchCondition.getInstance().setSearch2ndType(ArticleSearchCondition.Search2ndType.FREE_WORD);
        ArticleSearchCondition.getInstance().setSearchWord(event.getTarget());
        updateSearchType(ArticleSearchCondition.Search2ndType.FREE_WORD);

    }

    @Subscribe
    public void onEvent(GenreListEvent event) {
        // Events for other owners, failures, and null or empty lists are ignored, leaving the grid
        // as it was.
        if (!event.isOwnEvent(this)) {
            return;
        }

        if (!event.isSuccess()) {
            return;
        }

        GenreList genreList = event.getTarget();

        if (genreList == null) {
            return;
        }
        if (genreList.getItems() == null) {
            return;
        }
        if (genreList.getItems().isEmpty()) {
            return;
        }
        // One genre id is kept out of the grid, while the name map built next still includes every
        // loaded genre.
        List<Genre> genresData = new ArrayList<>();
        for (Genre local : genreList.getItems()) {
            if (!"asoview".equals(local.getId())) {
                genresData.add(local);
            }
        }
        showGenres(genresData);


        // Insertion order follows the loaded list, and the map replaces any earlier one in the
        // condition.
        Map<String, String> genreNames = new LinkedHashMap<>();
        for (Genre local : genreList.getItems()) {
            genreNames.put(local.getId(), local.getName());
        }
        ArticleSearchCondition.getInstance().setGenreNames(genreNames);
    }

    /**
     * Builds one analytics event per search from the decoded curation id, the word, the area text
     * and the selected genre names. Genre names are joined by commas in set order: ids a and b
     * named Park and Cafe give "Park,Cafe" or "Cafe,Park". Any exception, such as one from
     * decoding, is caught, so the caller still opens the result screen.
     */
    private void sendAppLog() {
        try {
            String cid = URLDecoder.decode(curationIdHolder.getCurationId(), "UTF-8");
            String area = SelectedAddressCondition.getInstance().getDisplayText();
            Map<String, String> genreNames = ArticleSearchCondition.getInstance().genreNames;
            Set<String> genreIds = ArticleSearchCondition.getInstance().genreIds;
            String searchGenre = "";
            if (genreIds != null && !genreIds.isEmpty()) {
                for (String id : genreIds) {
                    if (!searchGenre.isEmpty()) {
                        searchGenre += ",";
                    }
                    searchGenre += genreNames.get(id);
                }
            }
            // Fourteen digits from year to second, in the device's time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            java.util.Calendar now = Calendar.getInstance();
            String timestamp = sdf.format(now.getTime());


            Map<String, Object> record = new HashMap<>();
            record.put("user_id", cid);
            record.put("search_word", searchQuery);
            record.put("search_area", area);
            record.put("search_genre", searchGenre);
            record.put("timestamp", timestamp);
            record.put("view_name", "article_search");

            TreasureData.sharedInstance().addEvent("odekake_concier_applog_android", record);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        // The Treasure Data session spans the visible period; onStop ends it and uploads queued
        // events, including search events.
        TreasureData.sharedInstance().startSession(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        TreasureData.sharedInstance().endSession(this);
        TreasureData.sharedInstance().uploadEvents();
        super.onStop();
    }
}

/*
 * Lets the user pick a language from the list RegionManager gives for the local flag, narrows that
 * list as the search text changes, and returns the pick to the caller. start opens the screen for
 * a result and passes the local flag. onCreate builds the full list and shows it through an empty
 * filter. Each search keystroke refilters the list the adapter holds in place. A tap puts the
 * chosen Language and the local flag into the result and finishes the screen.
 */
package com.melnetro.timi.ui.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.timi.R;
import com.melnetro.timi.adapter.LanguageAdapter;
import com.melnetro.timi.data.Language;
import com.melnetro.timi.base.BasePresenter;
import com.melnetro.timi.ui.BasePresenterActivity;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.widget.SearchBar;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.ui.Logger;

public class LanguageActivity extends BasePresenterActivity implements BaseQuickAdapter.OnItemClickListener, SearchBar.OnSearchInputListener {
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_LANGUAGE_LOCAL = "language_local";
    private static final String TAG = "LanguageActivity";
    /**
     * Intent key for the local flag passed by start; onCreate reads it back, with false as the
     * default.
     */
    private static final String EXTRA_BUNDLE_LOCAL = "bundle_local";

    @BindView(R.id.sb_language)
    SearchBar mSearchBar;
    @BindView(R.id.rv_language)
    RecyclerView mRecyclerView;
    @BindView(R.id.tb_language)
    ToolbarView mToolbarView;

    private LanguageAdapter adapter;
    private boolean local;
    private List<Language> languages;
    /**
     * The adapter holds this same list instance, so filterLanguages clears and refills it and then
     * notifies the adapter.
     */
    private List<Language> filteredLanguages;

    public static void start(Activity a, int requestCode) {
        start(a, requestCode, false);
    }

    public static void start(Activity a, int requestCode, boolean local) {
        Intent t = new Intent(a, LanguageActivity.class);
        t.putExtra(EXTRA_BUNDLE_LOCAL, local);
        a.startActivityForResult(t, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbarView.setupTitleRes(this, R.string.language_title);
        mSearchBar.setHintText(R.string.language_search_hint);
        mSearchBar.setOnSearchInputListener(this);
        mSearchBar.requestSearchFocus(false);

        local = getIntent().getBooleanExtra(EXTRA_BUNDLE_LOCAL, false);
        languages = RegionManager.getLanguagesFiltered(this, local);
        filteredLanguages = new ArrayList<>();
        adapter = new LanguageAdapter(filteredLanguages, local);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        mRecyclerView.setAdapter(adapter);
        getWindow().setBackgroundDrawable(null);

        // An empty filter matches every name, so the list starts with all languages.
        filterLanguages("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen runs without a presenter.
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectLanguage(position);
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        filterLanguages(keyword);
    }

    private void filterLanguages(String filterText) {
        if (filterText == null)
            filterText = "";

        filteredLanguages.clear();

        for (Language language : languages) {
            // The match is a case-insensitive substring test, so the keyword ENG matches English.
            if (language.getName().toLowerCase().contains(filterText.toLowerCase()))
                filteredLanguages.add(language);
        }

        adapter.notifyDataSetChanged();
    }

    private void selectLanguage(int position) {
        // A position of -1, or one past the end of the full list, is logged and the tap is
        // ignored.
        if (position >= languages.size() || position == -1) {
            Logger.e(TAG, "Error position onItemClick.");
            return;
        }

        Intent result = new Intent();
        // Reads from the filtered list when it has entries, and from the full list otherwise.
        result.putExtra(EXTRA_LANGUAGE,
                (filteredLanguages.size() > 0 ? filteredLanguages : languages).get(position));
        result.putExtra(EXTRA_LANGUAGE_LOCAL, local);
        // Returns the Language and the local flag to the caller, then closes the screen.
        setResult(RESULT_OK, result);
        finish();
    }
}

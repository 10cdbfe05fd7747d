/*
 * Lets the user pick a region, or a region code when started with getRegionCode true, and returns
 * the tapped Region to the caller. The list is a flat mix of header rows and region rows that
 * filterRegions rebuilds. With an empty search it starts with the hot regions, then lists every
 * region whose name contains the search text. When the language code contains zh or en, regions
 * are sorted and given first-letter headers. In that case a side letter bar scrolls to those
 * headers through letterIndex, which filterRegions refills with each header's position. Taps on
 * rows whose item type is not 0 are ignored.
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
import com.melnetro.timi.region.RegionAdapter;
import com.melnetro.timi.region.RegionItem;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.base.BasePresenter;
import com.melnetro.timi.ui.BasePresenterActivity;
import com.melnetro.timi.ui.register.RegisterActivity;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.widget.SearchBar;
import com.melnetro.timi.widget.SlideBar;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.decoration.DividerItemDecoration;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melnetro.basecode.ui.Logger;

public class RegionActivity extends BasePresenterActivity implements BaseQuickAdapter.OnItemClickListener, SearchBar.OnSearchInputListener {
    private static final String TAG = RegisterActivity.class.getSimpleName();

    public static final String EXTRA_REGION = "region";

    @BindView(R.id.tb_region)
    ToolbarView mToolbarView;
    @BindView(R.id.sb_region)
    SearchBar mSearchBar;
    @BindView(R.id.rv_region)
    RecyclerView mRecyclerView;
    @BindView(R.id.slide_bar_region)
    SlideBar mSlideBar;

    /**
     * Maps header text to its position in items, for example B to 7; filterRegions rebuilds it and
     * the slide bar reads it to scroll.
     */
    private Map<String, Integer> letterIndex;
    /**
     * Rows shown by the adapter, which holds this same list, so it is cleared and refilled in
     * place.
     */
    private ArrayList<RegionItem> items;
    private RegionAdapter adapter;
    private ArrayList<Region> regions;
    private ArrayList<Region> hotRegions;
    /**
     * Set from the start flag; it switches the title and hint and makes the adapter show region
     * codes.
     */
    private boolean selectCode;
    private boolean isChinese;
    private boolean isEnglish;

    public static void start(Activity a, int requestCode, boolean getRegionCode) {
        Intent t = new Intent(a, RegionActivity.class);
        t.putExtra("selectCode", getRegionCode);
        a.startActivityForResult(t, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectCode = getIntent().getBooleanExtra("selectCode", false);
        if (selectCode) {
            mToolbarView.setupTitleRes(this, R.string.region_code_title);
            mSearchBar.setHintText(R.string.region_code_search_hint);
        } else {
            mToolbarView.setupTitleRes(this, R.string.region_title);
            mSearchBar.setHintText(R.string.region_search_hint);
        }

        mSearchBar.setOnSearchInputListener(this);
        mSearchBar.requestSearchFocus(false);

        regions = RegionManager.getAllRegions(getApplicationContext());
        hotRegions = RegionManager.getHotRegions(getApplicationContext());

        String language = RegionManager.getLanguageCode();
        // Substring checks on the language code. When neither matches, regions keep
        // RegionManager's order, get no letter headers, and the slide bar is not set up.
        if (language.contains("zh")) isChinese = true;
        if (language.contains("en")) isEnglish = true;

        if (isChinese || isEnglish) {
            Collections.sort(regions, new RegionManager.RegionNameComparator());
            initSlideBar();
        }

        DividerItemDecoration decoration = new DividerItemDecoration(this);
        decoration.setLinePadding(R.dimen.region_item_line_padding_start, R.dimen.region_item_line_padding_end);

        letterIndex = new HashMap<>();
        items = new ArrayList<>();
        // Fills items before the adapter is built around the same list, so no notify is needed
        // here.
        filterRegions("");
        adapter = new RegionAdapter(items);
        adapter.setOnItemClickListener(this);
        adapter.setShowCode(selectCode);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectRegion(position);
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        filterRegions(keyword);
        // filterRegions changed the adapter's list in place, so the adapter must be told.
        adapter.notifyDataSetChanged();
    }

    private void filterRegions(String filterText) {
        // Pinyin comes out upper case, without tones and with ü written as v. A name starting with
        // 北 therefore yields BEI, giving a header B that matches a slide bar letter.
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        if (filterText == null)
            filterText = "";

        items.clear();
        letterIndex.clear();

        // The slide bar stays visible only for an empty search; INVISIBLE keeps its space in the
        // layout.
        updateSlideBarVisibility(filterText);

        if (filterText.isEmpty()) {
            items.add(new RegionItem(getString(R.string.region_head_hot)));
            // With an empty search the hot header sits at position 0, which the slide bar's ☆
            // entry scrolls to.
            letterIndex.put("☆", 0);
            for (int i = 0; i < hotRegions.size(); i++)
                items.add(new RegionItem(hotRegions.get(i)));

            if (!isChinese && !isEnglish) {
                // Without letter headers, a blank header separates the hot regions from the full
                // list.
                items.add(new RegionItem(" "));
            }

        }
        items.size();

        // Generate items
        char lastLetter = '*';
        // A header is added only when its letter differs from the previous one, so regions sorted
        // by name get one header per letter. The '*' start value gives the first match a header,
        // unless its derived letter is also '*'.
        for (int i = 0, size = regions.size(); i < size; i++) {
            String name = regions.get(i).getName();

            // The match is a case-sensitive substring test on the name; an empty search matches
            // every region.
            if (name.contains(filterText)) {

                // For Chinese, the header is the first character of the first string that PinyinHelper.toHanyuPinyinStringArray
                // returns for the name's first character. If it throws, the region is still listed
                // but gets no header.
                if (isChinese) {
                    try {
                        String[] tempString = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0), format);
                        // A null or empty pinyin array, as for a first character with no pinyin,
                        // adds no header, but the region is still listed.
                        if (tempString != null && tempString.length > 0 && tempString[0].charAt(0) != lastLetter) {
                            lastLetter = tempString[0].charAt(0);
                            items.add(new RegionItem(String.valueOf(lastLetter)));
                            letterIndex.put(String.valueOf(lastLetter), items.size() - 1);
                        }
                    } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }

                }
                if (isEnglish) {//是否是英文系统语言
                    // English headers use the raw first character, so Albania and Algeria share
                    // the header A, and a lowercase initial gets its own header.
                    if (name.charAt(0) != lastLetter) {
                        lastLetter = name.charAt(0);
                        items.add(new RegionItem(String.valueOf(lastLetter)));
                        letterIndex.put(String.valueOf(lastLetter), items.size() - 1);
                    }
                }

                items.add(new RegionItem(regions.get(i)));
            }
        }
    }

    private void selectRegion(int position) {
        // -1 and positions past the end of items are logged and ignored.
        if (position >= items.size() || position == -1) {
            Logger.e(TAG, "Error position onItemClick.");
            return;
        }

        // Rows of any item type other than 0, such as headers, do nothing; the cast below expects
        // a Region in type 0 rows.
        if (items.get(position).getItemType() != 0)
            return;

        Intent result = new Intent();
        result.putExtra(EXTRA_REGION, (Region) items.get(position).getData());
        setResult(RESULT_OK, result);
        finish();
    }

    private void initSlideBar() {
        //侧边栏title
        String[] special = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X", "Y", "Z"};

        // Fixed letter order used to find the next letter when the touched one has no header.
        final List<String> letterList = Arrays.asList(special);
        mSlideBar.setLetters(special);
        mSlideBar.setOnTouchAssortListener(new SlideBar.OnTouchAssortListener() {
            @Override
            public void onTouchEnd() {
            }

            @Override
            public void onLetterSelected(String letter) {
                Integer position = letterIndex.get(letter);

                if (position == null) {
                    int index = letterList.indexOf(letter);
                    for (int i = index; i < letterList.size(); i++) {
                        position = letterIndex.get(letterList.get(i));
                        if (position != null)
                            break;
                    }
                }

                // Offset 0 puts the header row at the top of the list.
                if (position != null)
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
    }

    private void updateSlideBarVisibility(String filterText) {
        if (filterText.isEmpty()) {
            mSlideBar.setVisibility(View.VISIBLE);
        } else {
            mSlideBar.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Shows a paged grid of emojis loaded once from the emoji.plist asset. A tapped emoji goes into a
 * target text view, and the delete action sends that view a delete key. Each page is an EmojiView
 * of 5 columns by 7 rows holding up to 34 emojis. An inner PagerAdapter builds the pages on
 * demand, sharing the loaded list and the click listener. A row of page dots is drawn in the
 * bottom padding and redrawn when the pager reports a new page. The host can read the panel
 * height, or force a fixed page height, which rebuilds every page.
 */
package com.melnetro.timi.widget.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 表情面板
 */

public class EmojiPanel extends FrameLayout {

    public EmojiPanel(@NonNull Context context) {
        this(context, null);
    }

    public EmojiPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private static final String TAG = "EmojiPanel";

    private static final String EMOJI_ASSET_FILE = "emoji.plist";
    private static final int SELECTED_DOT_COLOR = 0xFF999999;    // 已选择点的颜色
    private static final int DOT_COLOR = 0xFFCCCCCC;             // 圆点颜色
    /**
     * Height of the dot strip; each dot's slot is also this wide.
     */
    private static final int DOT_SIZE_DP = 16;
    private static final int COLUMNS = 5;    // 表情的列数
    private static final int ROWS = 7;       // EmojiView 的行数

    private int indicatorHeight;
    private int dotRadius;
    private int pageCount;
    private int currentPage;

    private TextView targetView;            // 表情插入的目标视图
    private EmojiViewPager pager;           // 表情页面 ViewPager
    private List<String> emojis;            // 从 plist 文件中加载的表情
    private EmojiPagerAdapter pagerAdapter; // 表情页面 PagerAdapter
    private Paint dotPaint;                 // 画圆点的画笔

    // 初始化
    private void initView(Context context) {
        // FrameLayout skips onDraw by default; this turns it on so the dots get drawn.
        setWillNotDraw(false);  // 对控件进行绘制

        // 加载 plist 文件: emoji.plist
        emojis = getEmojis();

        // 计算页数: 每页 34 = (5 列 ) * (7 行) - 1 个表情
        pageCount = (emojis.size() + (COLUMNS * ROWS - 1) - 1) / (COLUMNS * ROWS - 1);

        indicatorHeight = dpToPx(DOT_SIZE_DP);  // indicator 指示的高度  16dp -> px

        // At density 3, 16dp becomes 48px, so the radius is 6px.
        dotRadius = indicatorHeight / 8;    // 圆点半径

        // Reserves the dot strip under the pager, which fills the remaining space.
        setPadding(0, 0, 0, indicatorHeight); // 设置填充(下方)

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);    // 画圆点的画笔--抗锯齿
        // onDraw replaces this color for each dot.
        dotPaint.setColor(0xFF0000FF);  // 画笔颜色: 蓝色

        // 页面配置器初始化: 页数
        pagerAdapter = new EmojiPagerAdapter(pageCount);
        pager = new EmojiViewPager(context);
        pager.setAdapter(pagerAdapter);
        // 添加页面改变监听
        pager.addOnPageChangeListener(pageChangeListener);
        // 设置布局参数: 宽和高--占满
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 添加到表情面板中
        addView(pager);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Redraws so the highlighted dot moves to the new page.
            postInvalidate();   // 重绘页面指示点
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 设置表情插入的目标视图
     */
    public void setTargetView(TextView view) {
        targetView = view;
    }

    /**
     * ViewPager 高度加指示器高度
     */
    public int getPanelHeight() {
        // Before the first layout the pager height is 0, so only the strip height is returned.
        return pager == null ? 0 : pager.getHeight() + indicatorHeight;
    }

    /**
     * 设置内容高度
     */
    public void applyPageHeight(int height) {
        // The strip is subtracted so the pager plus the dots add up to the requested height.
        pagerAdapter.setFixedHeight(height - indicatorHeight);
        // getItemPosition returns POSITION_NONE, so this makes the pager discard and recreate
        // every page with the new height.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新页面
     */
    public void refreshPages() {
        post(new Runnable() {
            @Override
            public void run() {
                pager.requestLayout();
            }
        });
    }

    /**
     * 面板的绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. Vertical center of the indicator area
        int cx = indicatorHeight / 2;
        // With a 48px strip, dot centres sit 24px above the bottom edge.
        int cy = getHeight() - cx;

        // 2. X of the first dot, dots centered horizontally
        int tcx = indicatorHeight * pageCount;
        // Example: width 1080 with 3 pages gives (1080 − 144 + 48) / 2 = 492. The dots land at
        // 492, 540 and 588, centred on 540.
        cx = (getWidth() - tcx + indicatorHeight) / 2;

        // 3. Draw indicators
        for (int i = 0; i < pageCount; i++) {
            int x = cx + indicatorHeight * i;
            if (i == currentPage) {
                dotPaint.setColor(SELECTED_DOT_COLOR);
            } else {
                dotPaint.setColor(DOT_COLOR);
            }
            canvas.drawCircle(x, cy, dotRadius, dotPaint);
        }
    }

    // 表情将被插入, 监听
    private EmojiView.EmojiListener emojiListener = new EmojiView.EmojiListener() {

        @Override
        public void onEmojiClick(String emoji) {
            insertEmoji(emoji); // 插入
        }

        @Override
        public void onDeleteClick() {
            deleteBackward();   // delete
        }
    };

    /**
     * 插入表情
     */
    private void insertEmoji(String emoji) {
        // Replaces the current selection with the emoji, or inserts it at the cursor when nothing
        // is selected. Any exception, such as from a null target, is printed and ignored.
        try {
            // 获取可编辑的文本
            Editable editable = targetView.getEditableText();
            // 获取选择的起始位置
            int start = targetView.getSelectionStart();

            // 将选择内容删除
            editable.delete(start, targetView.getSelectionEnd());

            // 在起始位置插入表情
            editable.insert(start, emoji);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delete
     */
    private void deleteBackward() {
        try {
            // Simulates a delete key press, so the text view's own key handling removes the
            // character before the cursor.
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            targetView.onKeyDown(KeyEvent.KEYCODE_DEL, down);
            targetView.onKeyUp(KeyEvent.KEYCODE_DEL, up);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取表情
     */
    private List<String> getEmojis() {
        return loadEmojis(EMOJI_ASSET_FILE);
    }

    /**
     * 从资源文件中加载, 返回加载的内容的列表
     */
    private List<String> loadEmojis(String assetFile) {
        // 以流的形式获取到 plist 文件
        try (InputStream is = getResources().getAssets().open(assetFile)) {

            // 工厂搞到一个解析器
            SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
            StringResourceParser xmlParser = new StringResourceParser();
            // 开始解析
            saxParser.parse(is, xmlParser);

            return xmlParser.getStrings();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open or parse gives an empty list, which means zero pages.
            return new ArrayList<>();
        }
    }

    /**
     * dp 转成像素
     */
    private int dpToPx(float dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating.
        return (int) (dip * density + 0.5f);
    }

    /**
     * Builds each page from a slice of the outer emoji list; each page view also serves as its own
     * key object.
     */
    private class EmojiPagerAdapter extends PagerAdapter {

        private int pageCount;
        private int fixedHeight;    // px

        public EmojiPagerAdapter(int pageCount) {
            super();
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @NonNull
        public View createPage(@NonNull ViewGroup container, int position) {
            EmojiPanel.this.pageCount = (emojis.size() + (COLUMNS * ROWS - 1) - 1) / (COLUMNS * ROWS - 1);
            // 每一页的开始元素角标
            int start = position * (ROWS * COLUMNS - 1);
            // Example: page 2 of 100 emojis has end clamped from 102 to 100, so it covers indices
            // 68 to 100 and holds 32 emojis.
            int end = (position + 1) * (ROWS * COLUMNS - 1);
            end = end > emojis.size() ? emojis.size() : end;    // 某一页(指定)需要展示的表情
            List<String> items = emojis.subList(start, end);

            EmojiView emojiPage = new EmojiView(getContext());
            emojiPage.onSizeChange(COLUMNS, ROWS);
            emojiPage.setEmojis(items);
            emojiPage.setEmojiViewListener(emojiListener);

            // A value of 0 means applyPageHeight was never called, so the page keeps its own
            // sizing.
            if (fixedHeight > 0) {
                emojiPage.setFixedHeight(fixedHeight);
            }
            container.addView(emojiPage);

            return emojiPage;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as stale, so notifyDataSetChanged rebuilds all of them.
            return POSITION_NONE;
        }

        public void setFixedHeight(int height) {
            fixedHeight = height;
        }
    }

}

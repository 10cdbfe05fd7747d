package com.melnetro.timi.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.ui.region.RegionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The widgets' rules the jobs rest on, through the app's own screens and layouts. */
public class WidgetTest extends AppTest {

    // the region list's side index scrolls to the letter's header, or the next letter that has one; the search
    // bar's clear button shows with text, and clearing brings back the whole list and the index
    @Test
    public void regionIndexAndSearchClear() {
        RegionActivity a = Robolectric.buildActivity(RegionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_region);
        SlideBar index = a.findViewById(R.id.slide_bar_region);
        View clear = a.findViewById(R.id.iv_search_bar_cancel);
        shadowOf(Looper.getMainLooper()).idle();
        int all = list.getAdapter().getItemCount();
        assertEquals(8, touch(index, list, "J"));   // J's header
        assertEquals(6, touch(index, list, "D"));   // no D: the next letter with a header, I
        assertEquals(6, touch(index, list, "V"));   // past the last header (U): the list stays

        ((EditText) a.findViewById(R.id.et_search_bar)).setText("Ja");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.INVISIBLE, index.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        clear.performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.et_search_bar)).getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        assertEquals(View.VISIBLE, index.getVisibility());
        assertEquals(all, list.getAdapter().getItemCount());
    }

    /** Presses the index on the letter's slot; the list's first row after it scrolled. */
    private static int touch(SlideBar index, RecyclerView list, String letter) {
        String letters = "☆ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        float y = (letters.indexOf(letter) + 0.5f) * index.getHeight() / letters.length();
        long t = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    // a conversation row's menu settles open when dragged past half its width, closed when dragged less; while open,
    // a tap on the row only closes it
    @Test
    public void swipeMenuSettlesByHalfAndTapCloses() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(a);
        SwipeMenuLayout row = (SwipeMenuLayout) LayoutInflater.from(a).inflate(R.layout.item_chat_conversation, parent, false);
        parent.addView(row);
        a.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        int menu = row.findViewById(R.id.fyt_delete).getWidth();
        boolean[] clicked = new boolean[1];
        row.findViewById(R.id.cyt_container).setOnClickListener(v -> clicked[0] = true);

        drag(row, menu * 3 / 10);
        assertEquals(0, row.getScrollX());
        drag(row, menu);
        assertEquals(menu, row.getScrollX());

        drag(row, 0);
        assertEquals(0, row.getScrollX());
        assertFalse(clicked[0]);
        drag(row, 0);
        assertTrue(clicked[0]);
    }

    /** Presses the row near its middle, moves left by dx, lifts; lets the settling run. */
    private static void drag(View row, int dx) {
        float x = row.getWidth() / 2f;
        float y = row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dx > 0 && i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * i, MotionEvent.ACTION_MOVE, x - dx * i / 10f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x - dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}

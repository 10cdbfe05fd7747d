/*
 * Defines the hooks a card animation implements: selection and release callbacks for the card's
 * view, plus the drawNormal and drawSwiped passes that receive the canvas, parent, offsets and
 * action state.
 */
package com.melnetro.timi.widget.swipecard.helper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface CardAnimator {

    void onSelected(View view);

    void onReleased(View view);

    void drawNormal(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void drawSwiped(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
}

/*
 * Holds three CardAnimator strategies for the card helper. TranslationAnimator moves the card with
 * view translation. ElevationAnimator does the same while lifting the dragged card above its
 * siblings, and puts back the saved elevation on the next selection. VisibilityAnimator instead
 * draws the child shifted onto the canvas itself, showing the view on select and hiding it on
 * release. These classes have package access and are reachable only from within the helper
 * package.
 */
package com.melnetro.timi.widget.swipecard.helper;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.timi.R;

class CardAnimators {
    /**
     * onSelected clears any translation left from earlier; release and the swiped pass do nothing.
     */
    static class TranslationAnimator implements CardAnimator {
        @Override
        public void onSelected(View view) {
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
        }

        @Override
        public void onReleased(View view) {

        }

        @Override
        public void drawNormal(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The offsets are applied as absolute translation, so each frame replaces the previous
            // one.
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public void drawSwiped(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        }
    }

    static class ElevationAnimator extends TranslationAnimator {
        @Override
        public void drawNormal(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Elevation is raised once per drag. The tag holds the original value until the next
            // onSelected, and while it is set the card is not raised again.
            if (isCurrentlyActive) {
                if (view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                    Float originalElevation = ViewCompat.getElevation(view);
                    // One above the highest sibling: siblings at 2 and 4 give 5, so the card sits
                    // over every other child.
                    float newElevation = findMaxElevation(parent, view) + 1;
                    ViewCompat.setElevation(view, newElevation);
                    // Stored as a boxed Float so the instanceof check in onSelected can restore
                    // it.
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.drawNormal(c, parent, view, dX, dY, actionState, isCurrentlyActive);
        }

        /**
         * Starts at 0, so with no other children, or all of them at zero elevation or below, the
         * dragged card gets elevation 1.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void onSelected(View view) {
            // Restores the elevation saved by drawNormal and clears the tag so the next active
            // drag raises the card again.
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.onSelected(view);
        }
    }

    static class VisibilityAnimator implements CardAnimator {
        private void drawTranslated(Canvas canvas, RecyclerView parent, View view, float dX, float dY) {
            // save and restore keep the translation from affecting anything drawn later on the
            // canvas.
            canvas.save();
            canvas.translate(dX, dY);
            parent.drawChild(canvas, view, 0);
            canvas.restore();
        }

        @Override
        public void onSelected(View view) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReleased(View view) {
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void drawNormal(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // State 2 is drawn only in drawSwiped and every other state only here, so each state
            // is drawn by exactly one of the two passes.
            if (actionState != 2) {
                drawTranslated(c, parent, view, dX, dY);
            }
        }

        @Override
        public void drawSwiped(Canvas c, RecyclerView parent, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == 2) {
                drawTranslated(c, parent, view, dX, dY);
            }
        }
    }
}

// Stand-in for an animation helper library (not served, origin unknown): undoes what an item animation changed.
package ui.anim.view.util;

import android.view.View;

public final class ViewAnimHelper {
    private ViewAnimHelper() {
    }

    /** Puts alpha, scale, translation and rotation back to their rest values. */
    public static void reset(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setPivotX(view.getMeasuredWidth() / 2f);
        view.setPivotY(view.getMeasuredHeight() / 2f);
    }
}

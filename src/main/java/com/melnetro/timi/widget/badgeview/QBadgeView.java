package com.melnetro.timi.widget.badgeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Badge view that a BurstAnimator blows apart; once the burst has played the badge is gone.
 */
public class QBadgeView extends View {

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called when the burst has ended: the badge stays hidden.
     */
    public void reset() {
        setVisibility(GONE);
    }
}

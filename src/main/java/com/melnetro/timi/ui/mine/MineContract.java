/*
 * Groups the profile and evaluate contracts so one view and one presenter serve both, with no
 * members of their own.
 */
package com.melnetro.timi.ui.mine;

import com.melnetro.timi.ui.main.home.ProfileContract;
import com.melnetro.timi.ui.mine.evaluate.EvaluateContract;

public interface MineContract {

    interface MineView extends ProfileContract.ProfileView, EvaluateContract.View {

    }

    interface MinePresenterContract extends ProfileContract.ProfilePerception, EvaluateContract.Presenter {

    }
}

package com.melnetro.timi.ui.mine.evaluate;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.LabelDetailInfo;

import java.util.List;

/**
 * Call-partner labels (with how often each was given) and the rating after a call.
 */
public interface EvaluateContract {

    interface View extends BaseView2 {
        void showLabels(List<LabelDetailInfo> labels);

        void onNoData();
    }

    /**
     * The rating screen: also told when the rating is saved.
     */
    interface EvaluateView extends View {
        void onEvaluated();
    }

    interface Presenter {
        void loadLabels(String language, String timiId, int sex);

        void saveProfile(String headPortrait, String nickName, float grade, String region, String intention,
                         String remark, int showDistance);
    }
}

/*
 * Presenter behind the rating screen: it fetches the label set for a partner and submits a rating.
 * Both requests go through the shared api and an ApiObserver whose onSuccess forwards the outcome
 * to the attached view. Label loading is bound to the lifecycle owner, while the rating submission
 * runs with the loading indicator composed in.
 */
package com.melnetro.timi.ui.mine.evaluate;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.LabelDetailInfo;
import com.melnetro.timi.rx.ApiObserver;

import java.util.List;

public class EvaluatePresenter extends BasePresenter2<EvaluateContract.View> {

    public EvaluatePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void loadLabels(String language, String timiId, int sex) {
        api.queryLabels(language, timiId, sex)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // A missing response and a missing "labels" array both become null, so the
                        // check below treats them the same as an empty list.
                        List<LabelDetailInfo> labels = data == null || data.getJSONArray("labels") == null ? null
                                : data.getJSONArray("labels").toJavaList(LabelDetailInfo.class);
                        withView(view -> {
                            // Null and empty both end in onNoData, so showLabels only ever
                            // receives at least one label.
                            if (labels == null || labels.isEmpty()) {
                                view.onNoData();
                            } else {
                                view.showLabels(labels);
                            }
                        });
                    }
                });
    }

    /**
     * My rating of the call partner; type 1 from the caller, 2 from the callee; labelCodes
     * comma-separated.
     */
    public void evaluate(String timiId, String otherTimiId, float grade, String appraise, String orderNo, String labelCodes,
                         int type) {
        api.updateOrderGrade(timiId, otherTimiId, grade, appraise, orderNo, labelCodes, type)
                .compose(withLoading())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The cast requires the attached view to implement
                        // EvaluateContract.EvaluateView, as VideoEvaluateActivity does; any other
                        // View would throw ClassCastException here.
                        withView(view -> ((EvaluateContract.EvaluateView) view).onEvaluated());
                    }
                });
    }
}

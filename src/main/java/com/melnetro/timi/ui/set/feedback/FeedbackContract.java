/*
 * Pairs the feedback presenter, which takes submitted text, with the view it notifies on success.
 */
package com.melnetro.timi.ui.set.feedback;

import com.melnetro.timi.base.BaseView2;

public interface FeedbackContract {


    interface FeedbackPresenter {

        void submit(String content);
    }


    interface FeedbackView extends BaseView2 {

        void onSubmitSuccess();
    }

}

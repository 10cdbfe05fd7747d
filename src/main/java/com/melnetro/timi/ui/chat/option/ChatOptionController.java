/*
 * Builds the option sheet's rows as Epoxy models, one per action with a fixed index, separated by
 * divider models. Taps are forwarded through a shared clickSubject that ChatOptionActivity
 * subscribes to.
 */
package com.melnetro.timi.ui.chat.option;

import com.airbnb.epoxy.EpoxyAdapter;
import com.melnetro.timi.R;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.widget.DividerModel;

import io.reactivex.subjects.PublishSubject;

public class ChatOptionController extends EpoxyAdapter {

    private final PublishSubject<Integer> clickSubject = PublishSubject.create();

    private CircleOptionBuilder reportItem;

    public ChatOptionController(IMUserInfo userInfo, boolean inBlackList) {
        // isFriend is true when getIsFriend() returns 0; when it is false, the remark and
        // blacklist rows (indices 0 and 1) are skipped.
        boolean isFriend = userInfo.getIsFriend() == 0;
        int[] actions;

        actions = new int[]{
                R.string.chat_setting_mark,
                inBlackList ? R.string.chat_setting_remove_from_black_list : R.string.chat_setting_add_to_black_list,
                R.string.chat_setting_report,
                R.string.chat_setting_clean_history,
                R.string.cancel};

        // reportIndex marks the row that gets the top rounded background, which is the first
        // visible row: 0 for friends, 2 otherwise.
        int reportIndex;
        if (isFriend) {
            reportIndex = 0;
        } else {
            reportIndex = 2;
        }
        int cancelIndex = actions.length - 1;
        int cleanHistoryIndex = cancelIndex - 1;

        // For a friend, rows 0 to 4 are shown with backgrounds top, center, center, bottom and
        // single, line dividers after rows 0, 1 and 2, and transparent spacers of height 8 after
        // rows 3 and 4. For a non-friend, rows 2, 3 and 4 get top, bottom and single.
        for (int i = 0; i < actions.length; i++) {
            int action = actions[i];
            CircleOptionBuilder builder = new CircleOptionBuilder();
            builder.setIndex(i);
            builder.setIntegerPublishSubject(clickSubject);
            builder.setTxtRes(action);
            builder.setColorRes(R.color.text_dark);
            // reportItem always refers to the blacklist row at index 1, whether or not it is shown.
            if (i == 1) {
                reportItem = builder;
            }
            if (!isFriend && (i == 0 || i == 1)) {
                continue;
            }
            builder.setBgRes(i == reportIndex ? R.drawable.bg_circle_option_top : i == cleanHistoryIndex ? R.drawable.bg_circle_option_bottom : i == cancelIndex ? R.drawable.bg_circle_option_single : R.drawable.bg_circle_option_center);
            addModel(builder);
            if (i != cleanHistoryIndex && i != cancelIndex) {
                addModel(new DividerModel().colorRes(R.color.circle_option_line));
            } else {
                addModel(new DividerModel().height(8).colorRes(R.color.transparent));
            }
            if (i == cancelIndex) {
                // Set on the same builder after addModel, replacing the dark color given above for
                // the cancel row.
                builder.setColorRes(R.color.colorAccent);
            }
        }
    }

    public PublishSubject<Integer> getClickSubject() {
        return clickSubject;
    }

    /**
     * Only switches the blacklist row to the remove label and rebinds it; false leaves the text
     * unchanged.
     */
    public void setInBlacklist(boolean inBlackList) {
        if (inBlackList) {
            reportItem.setTxtRes(R.string.chat_setting_remove_from_black_list);
            notifyModelChanged(reportItem);
        }
    }
}

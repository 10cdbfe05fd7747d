/*
 * Pairs the system message presenter, which pages, marks read and deletes notices by id, with the
 * view that shows pages, the empty state, per-item updates and load errors.
 */
package com.melnetro.timi.ui.chat.system;

import com.melnetro.timi.data.SystemMessageInfo;
import com.melnetro.timi.base.BaseView2;

import java.util.List;

public interface SystemMessageContract {
    interface SystemMessagePresenter {
        void deleteAll();

        void markRead(Long item);

        void loadPage(int pageNo);

        void deleteNotice(Long item);
    }

    interface SystemMessageView extends BaseView2 {
        void showMessages(List<SystemMessageInfo> list, int pages);

        void showEmpty();

        void showNoticeRead(Long item);

        void showNoticeRemoved(Long item);

        void showLoadError();
    }
}

/*
 * Pages through stored chat records in greenDAO, newest update first. It does this through a
 * lazily created singleton that takes the DAO session from the application when it is first
 * constructed.
 */
package com.melnetro.timi.utils;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.ChatInfo;
import com.melnetro.timi.greendao.gen.ChatInfoDao;
import com.melnetro.timi.greendao.gen.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天数据库操作封装类
 */
public class ChatInfoRepository {

    private static ChatInfoRepository instance;

    public static ChatInfoRepository getInstance() {
        if (instance == null) {
            synchronized (ChatInfoRepository.class) {
                if (instance == null) {
                    instance = new ChatInfoRepository();
                }
            }
        }
        return instance;
    }

    private ChatInfoRepository() {
    }

    /**
     * This initializer runs during construction, so the first getInstance call needs MyApp and its
     * DAO session to be ready.
     */
    DaoSession daoSession = MyApp.getInstance().getDaoSession();


    /**
     * 根据时间倒序查询20条记录数据，用以分页
     */
    public List<ChatInfo> getChatInfoPage(int page) {
        // Callers count pages from 1: page 1 becomes offset 0 and page 3 becomes offset 40. Zero
        // or negative pages clamp to the first page.
        page--;
        if (page < 0) {
            page = 0;
        }
        List<ChatInfo> chatInfoList = daoSession.getChatInfoDao()
                .queryBuilder()
                .orderDesc(ChatInfoDao.Properties.UpdateTime)
                .offset(page * 20)
                .limit(20).list();
        // Callers always get a non-null list, even when no rows match.
        if (chatInfoList == null) {
            chatInfoList = new ArrayList<>();
        }
        return chatInfoList;
    }


}

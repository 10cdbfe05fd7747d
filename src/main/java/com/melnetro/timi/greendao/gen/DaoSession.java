/*
 * Builds one DAO for each of the three entity types on the shared database, giving each its own
 * copy of the master's config with an identity scope of the requested type. Each DAO is then
 * registered under its entity class so the base session can route generic calls, and the getters
 * hand back those same instances for the session's whole life.
 */
package com.melnetro.timi.greendao.gen;

import com.melnetro.timi.data.ChatInfo;
import com.melnetro.timi.greendao.gen.data.AppCountInfo;
import com.melnetro.timi.greendao.gen.data.RongUserInfoCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity type, all on the same database.
 */
public class DaoSession extends AbstractDaoSession {

    private final AppCountInfoDao appCountInfoDao;
    private final ChatInfoDao chatInfoDao;
    private final RongUserInfoCacheDao rongUserInfoCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared map; a DAO class missing
        // from the map makes get return null and clone throw NullPointerException.
        DaoConfig appCountInfoDaoConfig = daoConfigMap.get(AppCountInfoDao.class).clone();
        appCountInfoDaoConfig.initIdentityScope(type);
        DaoConfig chatInfoDaoConfig = daoConfigMap.get(ChatInfoDao.class).clone();
        chatInfoDaoConfig.initIdentityScope(type);
        DaoConfig rongUserInfoCacheDaoConfig = daoConfigMap.get(RongUserInfoCacheDao.class).clone();
        rongUserInfoCacheDaoConfig.initIdentityScope(type);

        appCountInfoDao = new AppCountInfoDao(appCountInfoDaoConfig, this);
        chatInfoDao = new ChatInfoDao(chatInfoDaoConfig, this);
        rongUserInfoCacheDao = new RongUserInfoCacheDao(rongUserInfoCacheDaoConfig, this);

        // The key must be the class the DAO reads and writes, or calls on this session keyed by
        // that entity class will not reach this DAO.
        registerDao(AppCountInfo.class, appCountInfoDao);
        registerDao(ChatInfo.class, chatInfoDao);
        registerDao(RongUserInfoCache.class, rongUserInfoCacheDao);
    }

    public AppCountInfoDao getAppCountInfoDao() {
        return appCountInfoDao;
    }

    public ChatInfoDao getChatInfoDao() {
        return chatInfoDao;
    }

    public RongUserInfoCacheDao getRongUserInfoCacheDao() {
        return rongUserInfoCacheDao;
    }
}

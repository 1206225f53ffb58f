// greenDAO DaoSession holding the app's DAOs, written by hand in the form greenDAO's generator gives.
package com.fenrelor.db.entitydao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.fenrelor.entities.AdEntity;
import com.fenrelor.entities.ChatGptEntity;
import com.fenrelor.entities.CollectListEntity;
import com.fenrelor.entities.GameListEntity;
import com.fenrelor.entities.RewordAdPointEntity;
import com.fenrelor.entities.ShareInfoEntity;
import com.fenrelor.entities.ToolCategoryEntity;
import com.fenrelor.entities.ToolListEntity;
import com.fenrelor.entities.UserInfoEntity;
import com.fenrelor.entities.UserVipEntity;

import com.fenrelor.db.entitydao.AdEntityDao;
import com.fenrelor.db.entitydao.ChatGptEntityDao;
import com.fenrelor.db.entitydao.CollectListEntityDao;
import com.fenrelor.db.entitydao.GameListEntityDao;
import com.fenrelor.db.entitydao.RewordAdPointEntityDao;
import com.fenrelor.db.entitydao.ShareInfoEntityDao;
import com.fenrelor.db.entitydao.ToolCategoryEntityDao;
import com.fenrelor.db.entitydao.ToolListEntityDao;
import com.fenrelor.db.entitydao.UserInfoEntityDao;
import com.fenrelor.db.entitydao.UserVipEntityDao;
import com.fenrelor.entities.NetworkSpeedEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DaoConfig per entity. Each is cloned from the master's map, so the identity scope set up
     * below belongs to this session alone; clear() empties these scopes.
     */
    private final DaoConfig adEntityDaoConfig;
    private final DaoConfig chatGptEntityDaoConfig;
    private final DaoConfig collectListEntityDaoConfig;
    private final DaoConfig gameListEntityDaoConfig;
    private final DaoConfig rewordAdPointEntityDaoConfig;
    private final DaoConfig shareInfoEntityDaoConfig;
    private final DaoConfig toolCategoryEntityDaoConfig;
    private final DaoConfig toolListEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;
    private final DaoConfig userVipEntityDaoConfig;
    private final DaoConfig networkSpeedEntityDaoConfig;

    /**
     * Each DAO is created once per session, and the getters below return these same instances.
     */
    private final AdEntityDao adEntityDao;
    private final ChatGptEntityDao chatGptEntityDao;
    private final CollectListEntityDao collectListEntityDao;
    private final GameListEntityDao gameListEntityDao;
    private final RewordAdPointEntityDao rewordAdPointEntityDao;
    private final ShareInfoEntityDao shareInfoEntityDao;
    private final ToolCategoryEntityDao toolCategoryEntityDao;
    private final ToolListEntityDao toolListEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;
    private final UserVipEntityDao userVipEntityDao;
    private final NetworkSpeedEntityDao networkSpeedEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db as the database used by this session's DAOs and transactions.
        super(db);

        // get returns null when DaoMaster did not register AdEntityDao, and clone then throws.
        // Cloning keeps one session's cache from leaking into another session built from the same
        // master.
        adEntityDaoConfig = daoConfigMap.get(AdEntityDao.class).clone();
        // With IdentityScopeType.Session this creates a cache keyed by entity id. With None no
        // cache is made, and every load returns a fresh object. The same two steps repeat for each
        // of the eleven configs.
        adEntityDaoConfig.initIdentityScope(type);

        chatGptEntityDaoConfig = daoConfigMap.get(ChatGptEntityDao.class).clone();
        chatGptEntityDaoConfig.initIdentityScope(type);

        collectListEntityDaoConfig = daoConfigMap.get(CollectListEntityDao.class).clone();
        collectListEntityDaoConfig.initIdentityScope(type);

        gameListEntityDaoConfig = daoConfigMap.get(GameListEntityDao.class).clone();
        gameListEntityDaoConfig.initIdentityScope(type);

        rewordAdPointEntityDaoConfig = daoConfigMap.get(RewordAdPointEntityDao.class).clone();
        rewordAdPointEntityDaoConfig.initIdentityScope(type);

        shareInfoEntityDaoConfig = daoConfigMap.get(ShareInfoEntityDao.class).clone();
        shareInfoEntityDaoConfig.initIdentityScope(type);

        toolCategoryEntityDaoConfig = daoConfigMap.get(ToolCategoryEntityDao.class).clone();
        toolCategoryEntityDaoConfig.initIdentityScope(type);

        toolListEntityDaoConfig = daoConfigMap.get(ToolListEntityDao.class).clone();
        toolListEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        userVipEntityDaoConfig = daoConfigMap.get(UserVipEntityDao.class).clone();
        userVipEntityDaoConfig.initIdentityScope(type);

        networkSpeedEntityDaoConfig = daoConfigMap.get(NetworkSpeedEntityDao.class).clone();
        networkSpeedEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config as given. Passing this lets each DAO reach its owning session.
        adEntityDao = new AdEntityDao(adEntityDaoConfig, this);
        chatGptEntityDao = new ChatGptEntityDao(chatGptEntityDaoConfig, this);
        collectListEntityDao = new CollectListEntityDao(collectListEntityDaoConfig, this);
        gameListEntityDao = new GameListEntityDao(gameListEntityDaoConfig, this);
        rewordAdPointEntityDao = new RewordAdPointEntityDao(rewordAdPointEntityDaoConfig, this);
        shareInfoEntityDao = new ShareInfoEntityDao(shareInfoEntityDaoConfig, this);
        toolCategoryEntityDao = new ToolCategoryEntityDao(toolCategoryEntityDaoConfig, this);
        toolListEntityDao = new ToolListEntityDao(toolListEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);
        userVipEntityDao = new UserVipEntityDao(userVipEntityDaoConfig, this);
        networkSpeedEntityDao = new NetworkSpeedEntityDao(networkSpeedEntityDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert(entity) or
        // load(Class, key) find the right DAO. An entity class not registered here has nothing to
        // dispatch to.
        registerDao(AdEntity.class, adEntityDao);
        registerDao(ChatGptEntity.class, chatGptEntityDao);
        registerDao(CollectListEntity.class, collectListEntityDao);
        registerDao(GameListEntity.class, gameListEntityDao);
        registerDao(RewordAdPointEntity.class, rewordAdPointEntityDao);
        registerDao(ShareInfoEntity.class, shareInfoEntityDao);
        registerDao(ToolCategoryEntity.class, toolCategoryEntityDao);
        registerDao(ToolListEntity.class, toolListEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
        registerDao(UserVipEntity.class, userVipEntityDao);
        registerDao(NetworkSpeedEntity.class, networkSpeedEntityDao);
    }
    
    /**
     * Empties every identity-scope cache, so later loads read rows from the database again instead
     * of returning cached objects. Objects that callers already hold keep their current field
     * values. This matters after rows were changed outside these DAOs.
     */
    public void clear() {
        adEntityDaoConfig.clearIdentityScope();
        chatGptEntityDaoConfig.clearIdentityScope();
        collectListEntityDaoConfig.clearIdentityScope();
        gameListEntityDaoConfig.clearIdentityScope();
        rewordAdPointEntityDaoConfig.clearIdentityScope();
        shareInfoEntityDaoConfig.clearIdentityScope();
        toolCategoryEntityDaoConfig.clearIdentityScope();
        toolListEntityDaoConfig.clearIdentityScope();
        userInfoEntityDaoConfig.clearIdentityScope();
        userVipEntityDaoConfig.clearIdentityScope();
        networkSpeedEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter hands out the single DAO built in the constructor, so all callers of one session
     * share its cache.
     */
    public AdEntityDao getAdEntityDao() {
        return adEntityDao;
    }

    public ChatGptEntityDao getChatGptEntityDao() {
        return chatGptEntityDao;
    }

    public CollectListEntityDao getCollectListEntityDao() {
        return collectListEntityDao;
    }

    public GameListEntityDao getGameListEntityDao() {
        return gameListEntityDao;
    }

    public RewordAdPointEntityDao getRewordAdPointEntityDao() {
        return rewordAdPointEntityDao;
    }

    public ShareInfoEntityDao getShareInfoEntityDao() {
        return shareInfoEntityDao;
    }

    public ToolCategoryEntityDao getToolCategoryEntityDao() {
        return toolCategoryEntityDao;
    }

    public ToolListEntityDao getToolListEntityDao() {
        return toolListEntityDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

    public UserVipEntityDao getUserVipEntityDao() {
        return userVipEntityDao;
    }

    /**
     * The NetworkSpeedEntity DAO is configured, built and registered last. It is cleared by
     * clear() like the other ten.
     */
    public NetworkSpeedEntityDao getNetworkSpeedEntityDao() {
        return networkSpeedEntityDao;
    }

}

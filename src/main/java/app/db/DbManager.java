// Singleton holding the app's greenDAO DaoMaster and DaoSession over its SQLite database.
package app.db;

import com.fenrelor.app.MainApplication;
import com.fenrelor.db.entitydao.DaoMaster;
import com.fenrelor.db.entitydao.DaoSession;

/**
 * 数据库管理
 */
public class DbManager {

    private static final String DB_NAME = "app_data.db";

    private static volatile DbManager instance;

    private final DaoMaster daoMaster;
    private final DaoSession session;

    private DbManager() {
        // OpenHelper keeps the tables on a schema upgrade; DevOpenHelper would drop them.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(MainApplication.Companion.getInstance(), DB_NAME) { };
        daoMaster = new DaoMaster(helper.getWritableDb());
        session = daoMaster.newSession();
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getSession() {
        return session;
    }
}

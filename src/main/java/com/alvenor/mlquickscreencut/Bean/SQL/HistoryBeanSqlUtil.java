/*
 * Keeps one shared instance that wraps a greenDAO DAO over the database file "HistoryBean.db".
 * initDbHelp must run before any other method, because the DAO field stays null until then.
 * addPath inserts a row, the two searches read rows back sorted by descending Id, and delByPath
 * removes rows by path.
 */
package com.alvenor.mlquickscreencut.Bean.SQL;

import android.content.Context;

import com.alvenor.mlquickscreencut.AD.FileType;
import com.alvenor.mlquickscreencut.Bean.ChangeDataBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The history of captures and recordings. Every query lists newest first, so a position taken
 * from one list points at the same entry in the next; every change posts a ChangeDataBean.
 */
public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();
    private Context mContext;
    private HistoryBeanDao mHistoryBeanDao;

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        Context appContext = context.getApplicationContext();
        // The session is reopened only when there is no DAO yet or the application context has
        // changed, so repeated calls from different activities reuse one session.
        if (mHistoryBeanDao == null || mContext != appContext) {
            mContext = appContext;
            mHistoryBeanDao = DaoMaster.newDevSession(appContext, "HistoryBean.db").getHistoryBeanDao();
        }
    }

    public void addPath(String path, FileType fileType) {
        // A null id lets the database assign the next id, which gives the descending-Id order used
        // by the searches. The type is stored as fileType.toString(), so searchAllByType must be
        // given that same string.
        mHistoryBeanDao.insert(new HistoryBean(null, path, fileType.toString()));
        EventBus.getDefault().post(new ChangeDataBean(true));
    }

    public List<HistoryBean> searchAll() {
        return mHistoryBeanDao.queryBuilder().orderDesc(HistoryBeanDao.Properties.Id).list();
    }

    public List<HistoryBean> searchAllByType(String type) {
        return mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.Type.eq(type))
                .orderDesc(HistoryBeanDao.Properties.Id).list();
    }

    public void delByPath(String path) {
        // The delete runs straight in SQL and removes every row with this path, duplicates
        // included.
        mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.ImgPath.eq(path))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The SQL delete leaves deleted entities in the DAO's cache, so the whole cache is cleared
        // here.
        mHistoryBeanDao.detachAll();
        EventBus.getDefault().post(new ChangeDataBean(true));
    }
}

/*
 * Tests the history store singleton directly: rows are added by path and type, searched by type
 * and deleted by path. Changes are posted on the default EventBus as ChangeDataBean events, which
 * the test counts.
 */
package com.alvenor.mlquickscreencut;

import android.app.Application;

import com.alvenor.mlquickscreencut.AD.FileType;
import com.alvenor.mlquickscreencut.Bean.ChangeDataBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBeanSqlUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryStoreTest {
    /**
     * Counts the ChangeDataBean posts received while this instance is registered.
     */
    private int mChanges;

    @Subscribe
    public void onChange(ChangeDataBean bean) {
        mChanges++;
    }

    @Before
    public void setUp() {
        // The test registers before the store is initialised, so every change made in the test is
        // counted.
        EventBus.getDefault().register(this);
        HistoryBeanSqlUtil.getInstance().initDbHelp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The default bus is shared across the process, so this instance leaves it after each
        // test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void addSearchByTypeAndDeleteByPath() {
        HistoryBeanSqlUtil store = HistoryBeanSqlUtil.getInstance();
        store.addPath("/a/1.png", FileType.full);
        store.addPath("/a/2.mp4", FileType.recrod);
        store.addPath("/a/3.png", FileType.full);

        List<HistoryBean> full = store.searchAllByType(FileType.full.toString());
        assertEquals(2, full.size());
        // Search by type returns the newest row first: 3.png, then 1.png.
        assertEquals("/a/3.png", full.get(0).getImgPath());
        assertEquals("/a/1.png", full.get(1).getImgPath());
        assertEquals(1, store.searchAllByType(FileType.recrod.toString()).size());
        assertEquals(0, store.searchAllByType(FileType.cut.toString()).size());

        store.delByPath("/a/3.png");
        full = store.searchAllByType(FileType.full.toString());
        assertEquals(1, full.size());
        assertEquals("/a/1.png", full.get(0).getImgPath());
        assertEquals(2, store.searchAll().size());
        // Three adds and one delete give 4 change posts in all.
        assertEquals(4, mChanges);
    }
}

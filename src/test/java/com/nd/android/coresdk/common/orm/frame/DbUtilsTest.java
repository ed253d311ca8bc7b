/*
 * Exercises the core's ORM directly on Robolectric's SQLite with the core's own annotated beans,
 * outside any IM session. The first test covers saving, replacing by key, updating named columns,
 * querying with where and order, deleting and counting. The second covers the upgrade listener
 * when a file is reopened at a higher version. The third shows that quoted values round-trip as
 * data, and that a bean can be stored in a table other than its default. Each test uses its own
 * database name, so their files stay apart.
 */
package com.nd.android.coresdk.common.orm.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.message.messageComplete.InboxItem;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteTrace;
import com.nd.android.coresdk.message.multiLanguage.LanguageResourceInfo;
import com.nd.android.coresdk.message.multiLanguage.LanguageTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The IM core's ORM on Android's SQLite, with the core's own annotated beans. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs raw SQL and returns the first column of the first row. The query must yield a row, as
     * the count queries here do, and the cursor is closed by try-with-resources.
     */
    private static long queryLong(DbUtils db, String sql) throws DbException {
        try (Cursor c = db.execQuery(sql)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Builds an InboxItem keyed by its inbox id; findById with that id finds it below.
     */
    private static InboxItem inbox(long id, long time, String tag) {
        InboxItem item = new InboxItem();
        item.setInboxId(id);
        item.setMsgTime(time);
        item.setTag(tag);
        return item;
    }

    @Test
    public void beanTableSaveUpdateQueryDelete() throws Exception {
        // Version 32 with no upgrade listener. configAllowTransaction returns the same DbUtils, so
        // the call chains.
        DbUtils db = DbUtils.createWAL(context(), "orm_crud", 32, null, null).configAllowTransaction(true);
        // Item i gets time i*100 and tag ti; for example, item 3 has time 300 and tag t3.
        for (int i = 1; i <= 4; i++) {
            db.saveOrUpdate(inbox(i, i * 100, "t" + i));
        }
        // the table and its execAfterTableCreated index exist
        assertEquals(1, queryLong(db, "select count(*) from sqlite_master where name='index_inbox_item'"));

        db.saveOrUpdate(inbox(2, 200, "again"));                 // same key: replaced, not added
        InboxItem changed = inbox(3, 999, "only-tag");
        // Naming COLUMN_TAG writes only the tag of the row with inbox id 3, so the 999 in changed
        // is not stored.
        db.update(changed, WhereBuilder.b(InboxItem.COLUMN_INBOX_ID, "=", 3), InboxItem.COLUMN_TAG);
        assertEquals("again", db.findById(InboxItem.class, 2L).getTag());
        InboxItem three = db.findById(InboxItem.class, 3L);
        assertEquals("only-tag", three.getTag());
        assertEquals(300, three.getMsgTime());                    // a column not named is kept

        // msgTime >= 200 and id <= 3 keeps items 2 (time 200) and 3 (time 300). Item 1 fails the
        // time test and item 4 fails the id bound. orderBy with true sorts by id descending, which
        // gives 3 then 2.
        List<InboxItem> items = db.findAll(Selector.from(InboxItem.class)
                .where(WhereBuilder.b(InboxItem.COLUMN_MSG_TIME, ">=", 200L).and(InboxItem.COLUMN_INBOX_ID, "<=", 3L))
                .orderBy(InboxItem.COLUMN_INBOX_ID, true));
        assertEquals(Arrays.asList(3L, 2L), Arrays.asList(items.get(0).getInboxId(), items.get(1).getInboxId()));
        // With the same descending order, findFirst returns the highest id, 4.
        assertEquals(4, ((InboxItem) db.findFirst(Selector.from(InboxItem.class).orderBy(InboxItem.COLUMN_INBOX_ID, true))).getInboxId());

        // Deletes items with time under 300, which are items 1 and 2. Item 4 is then deleted
        // through an object carrying only its key, leaving item 3 alone.
        db.delete(InboxItem.class, WhereBuilder.b(InboxItem.COLUMN_MSG_TIME, "<", 300L));
        db.delete(inbox(4, 0, null), InboxItem.TABLE_NAME);
        assertEquals(1, db.count(Selector.from(InboxItem.class), InboxItem.TABLE_NAME));
        assertNull(db.findById(InboxItem.class, 1L));

        // a generated key still 0 is inserted anew each time
        MessageCompleteTrace trace = new MessageCompleteTrace();
        trace.setTag("login");
        db.saveOrUpdate(trace);
        db.saveOrUpdate(new MessageCompleteTrace());
        // The bean's rows live in a table named trace, counted here with raw SQL.
        assertEquals(2, queryLong(db, "select count(*) from trace"));
    }

    @Test
    public void upgradeListenerToldOnVersionChange() throws Exception {
        // Each onUpgrade call records the old and new versions and whether the AgentUser table
        // exists at that moment.
        final List<String> calls = new ArrayList<>();
        DbUtils.DbUpgradeListener listener = new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                try {
                    calls.add(oldVersion + "->" + newVersion + ":" + db.tableIsExist(AgentUser.class, "AgentUser"));
                } catch (DbException e) {
                    throw new AssertionError(e);
                }
            }
        };
        DbUtils db = DbUtils.create(context(), "orm_upgrade", 1, listener);
        AgentUser user = new AgentUser();
        user.setUri("281474976710657");
        user.setAgent("helper");
        // Saving creates the AgentUser table, which the later upgrade finds already present.
        db.saveOrUpdate(user);
        assertTrue(calls.isEmpty());                              // a new file is not upgraded
        db.close();

        // Reopening at version 3 calls the listener once with 1 and 3, not once per version. The
        // existing table and row are kept.
        db = DbUtils.create(context(), "orm_upgrade", 3, listener);
        assertEquals(Arrays.asList("1->3:true"), calls);
        assertEquals(3, db.getDatabase().getVersion());
        assertEquals("helper", db.findById(AgentUser.class, "281474976710657").getAgent());
        // Opening again at the same version makes no call, so calls keeps its single entry.
        DbUtils.create(context(), "orm_upgrade", 3, listener);
        assertEquals(1, calls.size());
    }

    @Test
    public void valuesAreBoundSoQuotesStayData() throws Exception {
        DbUtils db = DbUtils.create(context(), "orm_bind");
        String table = "LanguageTemplate_en";                     // a second table of the bean
        // The template id and template contain single quotes. They are stored and matched back as
        // plain text.
        db.saveOrUpdateAll(Arrays.asList(new LanguageTemplate("t'1", "it's '%s'", "en"),
                new LanguageTemplate("t2", "x", "en")), table);
        LanguageTemplate found = db.findFirst(Selector.from(LanguageTemplate.class)
                .where(WhereBuilder.b(LanguageTemplate.COLUMN_TEMPLATE_ID, "=", "t'1")
                        .and(LanguageTemplate.COLUMN_LANGUAGE, "=", "en")), table);
        assertEquals("it's '%s'", found.getTemplate());
        // The index is named after the table it is on, so the second table gets its own
        // index_LanguageTemplate_en.
        assertEquals(1, queryLong(db, "select count(*) from sqlite_master where name='index_" + table + "'"));

        // saveAllAndReturnSuccess returns how many of the given rows were stored.
        int saved = db.saveAllAndReturnSuccess(Arrays.asList(new LanguageResourceInfo("en", "a'b", "A"),
                new LanguageResourceInfo("en", "c", "C"), new LanguageResourceInfo("en", null, "no id")),
                LanguageResourceInfo.TABLE_NAME);
        assertEquals(2, saved);                                   // the one without its NOT NULL key is skipped
        // in with an array matches any listed value. Only a'b exists, so one row comes back.
        List<LanguageResourceInfo> res = db.findAll(Selector.from(LanguageResourceInfo.class)
                .where(LanguageResourceInfo.COLUMN_LANGUAGE, "=", "en")
                .and(LanguageResourceInfo.COLUMN_RES_ID, "in", new String[]{"a'b", "zz"}), LanguageResourceInfo.TABLE_NAME);
        assertEquals(1, res.size());
        assertEquals("A", res.get(0).getSrc());
    }
}

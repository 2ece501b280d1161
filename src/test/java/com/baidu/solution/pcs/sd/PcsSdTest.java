/*
 * Runs the PcsSd client end to end against a StructuredDataServer that is started fresh on a free
 * port before each test and stopped after it, so no table or record carries over between tests.
 * The tests cover table lifecycle, record changes with recycling and diffs, condition-based bulk
 * updates, error codes read into ErrorInfo, error statuses with no body, retries over dropped
 * connections, if-match modify times, merge versus replace updates, and paging. Shared helpers
 * build the client and the three-record fruit table.
 */
package com.baidu.solution.pcs.sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.solution.client.service.ServiceException;
import com.baidu.solution.pcs.sd.impl.ErrorInfo;
import com.baidu.solution.pcs.sd.model.ColumnType;
import com.baidu.solution.pcs.sd.model.Order;
import com.baidu.solution.pcs.sd.model.Record;
import com.baidu.solution.pcs.sd.model.RecordChange;
import com.baidu.solution.pcs.sd.model.RecordSet;
import com.baidu.solution.pcs.sd.model.Table;
import com.baidu.solution.pcs.sd.model.condition.CompositeCondition;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pcssd.StructuredDataServer;

public class PcsSdTest {

    /**
     * Objects inserted as records. The static KIND never reaches the stored record, as the update
     * test checks. stock is an Integer so it can be null; a merge update then keeps the stored
     * stock.
     */
    static class Fruit {
        static final String KIND = "fruit";
        String name;
        Integer stock;

        Fruit(String name, Integer stock) {
            this.name = name;
            this.stock = stock;
        }
    }

    private StructuredDataServer server;
    private PcsSd sd;

    @Before
    public void startServer() throws IOException {
        server = new StructuredDataServer(0, "token");
        server.start();
        sd = client(server.getPort(), "token");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sets pcs.sd.url only around the constructor and clears it in finally. The client still works
     * afterwards, so it takes the URL when built, and later clients on other ports never see a
     * stale value.
     */
    static PcsSd client(int port, String token) {
        System.setProperty("pcs.sd.url", "http://127.0.0.1:" + port + "/rest/2.0/structure/");
        try {
            return new PcsSd(token);
        } finally {
            System.clearProperty("pcs.sd.url");
        }
    }

    private void createFruitTable() throws IOException {
        sd.tables().create("fruit")
                .addColumn("name", "fruit name", ColumnType.STRING, true)
                .addColumn("stock", "pieces", ColumnType.INT, false)
                .execute();
    }

    /**
     * Inserts apple 3, banana 12 and cherry 7 in that order; tests take the first returned key and
     * record as apple's.
     */
    private RecordSet insertFruit() throws IOException {
        createFruitTable();
        return sd.records().insert("fruit", Arrays.asList(
                new Fruit("apple", 3), new Fruit("banana", 12), new Fruit("cherry", 7))).execute();
    }

    private static CompositeCondition nameIs(String name) {
        return CompositeCondition.and().add("name", "=", name);
    }

    @Test
    public void tablesAreCreatedDescribedListedAlteredDroppedAndRestored() throws IOException {
        Table created = sd.tables().create("fruit")
                .addColumn("name", "fruit name", ColumnType.STRING, true)
                .addIndex("by_name", "name", Order.ASC)
                .setIndexUnique("by_name")
                .execute();
        assertEquals("fruit", created.getTableName());
        assertEquals(ColumnType.STRING, created.getColumn().get("name").getType());
        assertTrue(created.getColumn().get("name").isRequired());
        assertTrue(created.getIndex().get("by_name").isUnique());
        assertEquals(Order.ASC, created.getIndex().get("by_name").getColumns().get("name"));

        // One alter both adds by_stock and drops by_name. getLastIndex then holds only the dropped
        // index, and getIndex holds only the current one.
        Table altered = sd.tables().alter("fruit")
                .appendIndex("by_stock", "stock", Order.DESC)
                .dropIndex("by_name", "name", Order.ASC)
                .execute();
        assertEquals(Collections.singleton("by_name"), altered.getLastIndex().keySet());
        assertEquals(Collections.singleton("by_stock"), altered.getIndex().keySet());
        assertEquals(Order.DESC, altered.getIndex().get("by_stock").getColumns().get("stock"));
        assertEquals(1, sd.tables().list().execute().getTables().size());

        // A plain drop leaves the table restorable. After a drop with setPermanent, restore must
        // fail with a ServiceException.
        sd.tables().drop("fruit").execute();
        assertTrue(sd.tables().list().execute().getTables().isEmpty());
        assertEquals("fruit", sd.tables().restore("fruit").execute().getTableName());
        assertEquals("fruit", sd.tables().describe("fruit").execute().getTableName());

        sd.tables().drop("fruit").setPermanent().execute();
        try {
            sd.tables().restore("fruit").execute();
            fail("a permanently dropped table came back");
        } catch (ServiceException expected) {
        }
    }

    @Test
    public void recordsAreInsertedSelectedUpdatedDeletedRestoredAndDiffed() throws IOException {
        RecordSet inserted = insertFruit();
        assertEquals(3, inserted.size());
        String apple = inserted.getRecordKeys().get(0);
        assertTrue(inserted.getRecords().get(0).getModifyTime() > 0);

        // The or matches banana (12 > 10) and apple (by name), but not cherry (7), so the count is
        // 2, with banana before apple by descending stock.
        RecordSet selected = sd.records().select("fruit")
                .setCondition(CompositeCondition.or().add("stock", ">", 10).add("name", "=", "apple"))
                .addDescOrderBy("stock")
                .addProjection("name")
                .execute();
        assertEquals(2, selected.getCount());
        assertEquals("banana", selected.getRecords().get(0).get("name"));
        assertEquals("apple", selected.getRecords().get(1).get("name"));
        // The projection asked only for name, so stock is missing from the returned record.
        assertNull(selected.getRecords().get(0).get("stock"));

        // A Fruit with a null name merges only stock into apple, so the stored name stays apple.
        Record updated = sd.records().update("fruit", apple, new Fruit(null, 5)).execute().getRecords().get(0);
        assertEquals("apple", updated.get("name"));
        // Numbers come back as Double, so the stored 5 compares equal only to 5.0.
        assertEquals(5.0, updated.get("stock"));
        assertNull(updated.get("KIND"));

        // A null cursor asks for everything: the result is a reset with one entry per record. Its
        // cursor is kept for the incremental diff further down.
        RecordChange all = sd.records().diff("fruit", null).execute();
        assertTrue(all.isReset());
        assertEquals(3, all.getEntries().size());

        sd.records().delete("fruit", Arrays.asList(apple)).execute();
        assertEquals(2, sd.records().select("fruit").execute().getCount());
        RecordSet recycled = sd.records().selectRecycled("fruit").execute();
        assertEquals(Arrays.asList(apple), recycled.getRecordKeys());

        // Since that cursor the only change is apple's delete, so there is one entry and it is
        // marked as a delete.
        RecordChange since = sd.records().diff("fruit", all.getCursor()).execute();
        assertFalse(since.isReset());
        assertEquals(1, since.getEntries().size());
        assertTrue(since.getEntries().get(0).isDelete());

        sd.records().restore("fruit", apple).execute();
        assertEquals(3, sd.records().select("fruit").execute().getCount());
        assertEquals(0, sd.records().selectRecycled("fruit").execute().getCount());
    }

    @Test
    public void recordsAreUpdatedDeletedAndRestoredByCondition() throws IOException {
        insertFruit();
        CompositeCondition lowStock = CompositeCondition.and().add("stock", "<", 10);

        // stock < 10 matches apple 3 and cherry 7, raising them to 13 and 17; banana 12 is left
        // alone.
        int updated = sd.records().updateByCondition("fruit")
                .addIncAction("stock", 10)
                .setCondition(lowStock)
                .execute();
        assertEquals(2, updated);
        // Only cherry matches: its stock goes 17 - 2 = 15 and it is renamed plum, which is why
        // plum reads 15.0 below.
        int decreased = sd.records().updateByCondition("fruit")
                .addDecAction("stock", 2)
                .addAssignAction("name", "plum")
                .setCondition(nameIs("cherry"))
                .execute();
        assertEquals(1, decreased);
        Record plum = sd.records().select("fruit").setCondition(nameIs("plum")).execute().getRecords().get(0);
        assertEquals(15.0, plum.get("stock"));

        // The stocks are now apple 13, banana 12 and plum 15, so >= 13 matches two. Deleting them
        // leaves banana, and restoring by the same condition brings both back.
        CompositeCondition many = CompositeCondition.and().add("stock", ">=", 13);
        assertEquals(2, (int) sd.records().deleteByCondition("fruit").setCondition(many).execute());
        assertEquals(1, sd.records().select("fruit").execute().getCount());
        assertEquals(2, (int) sd.records().restoreByCondition("fruit").setCondition(many).execute());
        assertEquals(3, sd.records().select("fruit").execute().getCount());
    }

    @Test
    public void serviceErrorsCarryTheirCodeAndMessage() throws IOException {
        try {
            sd.tables().describe("missing").execute();
            fail("an unknown table was described");
        } catch (ServiceException e) {
            ErrorInfo info = e.toErrorInformation(ErrorInfo.class);
            assertEquals(2001, info.getErrorCode());
            assertTrue(info.getErrorMsg().contains("missing"));
            assertTrue(info.getRequestId() > 0);
        }
        try {
            // Same server, only the token differs, so the 1001 comes from the token check and not
            // from a missing table.
            client(server.getPort(), "wrong").tables().list().execute();
            fail("a wrong token was accepted");
        } catch (ServiceException e) {
            assertEquals(1001, e.toErrorInformation(ErrorInfo.class).getErrorCode());
        }
        createFruitTable();
        try {
            sd.records().insert("fruit", new Fruit(null, 1)).execute();
            fail("a record without its required column was inserted");
        } catch (ServiceException e) {
            assertEquals(3003, e.toErrorInformation(ErrorInfo.class).getErrorCode());
        }
    }

    /**
     * A bare server answers every path with the current status and no body. Both 500 and 204 must
     * end as a ServiceException with an empty message, not as a parsed result.
     */
    @Test
    public void anErrorStatusWithAnEmptyOrNoBodyIsAServiceError() throws IOException {
        com.sun.net.httpserver.HttpServer bare = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Changed by the loop below; the handler reads it on each request, so one server covers
        // both codes.
        final int[] status = {500};
        bare.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status[0], -1);
            exchange.close();
        });
        bare.start();
        try {
            PcsSd empty = client(bare.getAddress().getPort(), "token");
            for (int code : new int[] {500, 204}) {
                status[0] = code;
                try {
                    empty.tables().list().execute();
                    fail("status " + code + " gave a result");
                } catch (ServiceException expected) {
                    assertEquals("", expected.getMessage());
                }
            }
        } finally {
            bare.stop(0);
        }
    }

    /**
     * The socket accepts and then closes each connection at once, so every attempt fails with an
     * IOException and never with an error response.
     */
    @Test
    public void anUnansweredRequestIsRetriedThenThrown() throws Exception {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 10, java.net.InetAddress.getLoopbackAddress())) {
            final int[] accepted = {0};
            Thread closer = new Thread(() -> {
                try {
                    while (true) {
                        socket.accept().close();
                        accepted[0]++;
                    }
                } catch (IOException closed) {
                }
            });
            closer.start();
            PcsSd dropped = client(socket.getLocalPort(), "token");
            // Two retries mean three attempts in all, matched by the three accepted connections
            // counted at the end.
            dropped.setRetryTimes(2);
            try {
                dropped.tables().describe("fruit").execute();
                fail("a dropped connection gave a result");
            } catch (ServiceException e) {
                fail("not a service error: " + e);
            } catch (IOException expected) {
            }
            // Closing the socket makes accept throw, which ends the closer thread; the join then
            // lets accepted be read after the thread has stopped.
            socket.close();
            closer.join();
            assertEquals(3, accepted[0]);
        }
    }

    @Test
    public void conditionalChangesNeedTheStoredModifyTime() throws IOException {
        Record apple = insertFruit().getRecords().get(0);
        try {
            // An if-match one below the stored modify time is refused with 3002. With the exact
            // time the update goes through and gives the record a new modify time.
            sd.records().update("fruit", apple.getKey(), apple.getModifyTime() - 1, new Fruit("pear", 1)).execute();
            fail("an update with a stale if-match went through");
        } catch (ServiceException e) {
            assertEquals(3002, e.toErrorInformation(ErrorInfo.class).getErrorCode());
        }
        Record updated = sd.records().update("fruit", apple.getKey(), apple.getModifyTime(), new Fruit("pear", 1))
                .execute().getRecords().get(0);
        try {
            // apple's original modify time is now stale, so the delete is refused. Using updated's
            // time together with setPermanent removes apple outright: nothing is left in the
            // recycle bin and two records stay live.
            sd.records().delete("fruit").add(apple.getKey(), apple.getModifyTime()).execute();
            fail("a delete with a stale if-match went through");
        } catch (ServiceException e) {
            assertEquals(3002, e.toErrorInformation(ErrorInfo.class).getErrorCode());
        }
        sd.records().delete("fruit").add(apple.getKey(), updated.getModifyTime()).setPermanent().execute();
        assertEquals(0, sd.records().selectRecycled("fruit").execute().getCount());
        assertEquals(2, sd.records().select("fruit").execute().getCount());
    }

    /**
     * The fruit table is never created here, so the expected exception comes from the delete
     * builder itself when no key was added, not from the service.
     */
    @Test(expected = IllegalStateException.class)
    public void aDeleteWithNoKeysIsRefused() throws IOException {
        sd.records().delete("fruit").execute();
    }

    @Test
    public void replaceDropsTheColumnsThatMergeKeeps() throws IOException {
        String apple = insertFruit().getRecordKeys().get(0);
        // A merge update with a null stock keeps the stored 3. setReplace swaps the whole record,
        // so stock then comes back null.
        Record merged = sd.records().update("fruit", apple, new Fruit("green apple", null)).execute().getRecords().get(0);
        assertEquals(3.0, merged.get("stock"));
        Record replaced = sd.records().update("fruit", apple, new Fruit("red apple", null)).setReplace()
                .execute().getRecords().get(0);
        assertEquals("red apple", replaced.get("name"));
        assertNull(replaced.get("stock"));
    }

    @Test
    public void pagingCountsEveryMatchAndOrdersTheRecords() throws IOException {
        insertFruit();
        // Ordered by stock the records are apple 3, cherry 7, banana 12. setScope(1, 1) returns
        // the one record at index 1, cherry, while getCount still counts all three matches.
        RecordSet page = sd.records().select("fruit").addAscOrderBy("stock").setScope(1, 1).execute();
        assertEquals(3, page.getCount());
        assertEquals(1, page.size());
        assertEquals("cherry", page.getRecords().get(0).get("name"));
    }
}

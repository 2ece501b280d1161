/*
 * Client entry point for the structured data service: it keeps the base URL and access token
 * through ServiceClient and hands itself to request builders. tables() and records() return fresh
 * inner objects bound to this client, and each of their methods only constructs a request object.
 * The record requests send nothing until their execute method is called, so callers chain setters
 * first and call execute last.
 */
package com.baidu.solution.pcs.sd;

import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.records.DeleteRecord;
import com.baidu.solution.pcs.sd.impl.records.DeleteRecordByCondition;
import com.baidu.solution.pcs.sd.impl.records.DiffRecord;
import com.baidu.solution.pcs.sd.impl.records.InsertRecord;
import com.baidu.solution.pcs.sd.impl.records.RestoreRecord;
import com.baidu.solution.pcs.sd.impl.records.RestoreRecordByCondition;
import com.baidu.solution.pcs.sd.impl.records.SelectRecord;
import com.baidu.solution.pcs.sd.impl.records.SelectRecycledRecord;
import com.baidu.solution.pcs.sd.impl.records.UpdateRecord;
import com.baidu.solution.pcs.sd.impl.records.UpdateRecordByCondition;
import com.baidu.solution.pcs.sd.impl.tables.AlterTable;
import com.baidu.solution.pcs.sd.impl.tables.CreateTable;
import com.baidu.solution.pcs.sd.impl.tables.DescribeTable;
import com.baidu.solution.pcs.sd.impl.tables.DropTable;
import com.baidu.solution.pcs.sd.impl.tables.ListTable;
import com.baidu.solution.pcs.sd.impl.tables.RestoreTable;

import java.util.List;

public class PcsSd extends ServiceClient {

    private static final String SERVICE_URL = "https://pcs.baidu.com/rest/2.0/structure/";

    /**
     * 针对结构化数据服务提供访问方法。
     *
     * @param accessToken 访问令牌
     */
    public PcsSd(final String accessToken) {
        // Every request built below is relative to this base URL; the system property pcs.sd.url
        // replaces it.
        super(System.getProperty("pcs.sd.url", SERVICE_URL), accessToken);
    }

    /**
     * A new Tables instance per call; it holds no state beyond the outer client, so keeping or
     * dropping it changes nothing.
     */
    public Tables tables() {
        return new Tables();
    }

    public Records records() {
        return new Records();
    }

    /**
     * 表操作。
     */
    public class Tables {

        public CreateTable create(final String name) {
            return new CreateTable(PcsSd.this, name);
        }

        public AlterTable alter(final String name) {
            return new AlterTable(PcsSd.this, name);
        }

        public DropTable drop(final String name) {
            return new DropTable(PcsSd.this, name);
        }

        public RestoreTable restore(final String name) {
            return new RestoreTable(PcsSd.this, name);
        }

        public DescribeTable describe(final String name) {
            return new DescribeTable(PcsSd.this, name);
        }

        public ListTable list() {
            return new ListTable(PcsSd.this);
        }
    }

    /**
     * 表数据操作。
     */
    public class Records {

        /**
         * Takes one object as one record; a list whose static type is Object lands here rather
         * than in the List overload and is sent as a single record.
         */
        public InsertRecord insert(final String table, final Object record) {
            return new InsertRecord(PcsSd.this, table, record);
        }

        /**
         * Adds each element of the list as its own record, so insert("employees", List.of(a, b))
         * holds two records.
         */
        public InsertRecord insert(final String table, final List<? extends Object> records) {
            return new InsertRecord(PcsSd.this, table, records);
        }

        public UpdateRecord update(final String table, final String key, final Object record) {
            return new UpdateRecord(PcsSd.this, table, key, record);
        }

        /**
         * Passes modifyTime through as the entry's if-match value; the three-argument form leaves
         * if-match unset.
         */
        public UpdateRecord update(final String table, final String key, long modifyTime, final Object record) {
            return new UpdateRecord(PcsSd.this, table, key, modifyTime, record);
        }

        /**
         * Starts with no keys; the returned request throws IllegalStateException from execute
         * unless add or addAll is called first.
         */
        public DeleteRecord delete(final String table) {
            return new DeleteRecord(PcsSd.this, table);
        }

        public DeleteRecord delete(final String table, final List<String> keys) {
            return new DeleteRecord(PcsSd.this, table, keys);
        }

        public SelectRecord select(final String table) {
            return new SelectRecord(PcsSd.this, table);
        }

        /**
         * A null cursor is stored by DiffRecord as the string null.
         */
        public DiffRecord diff(final String table, final String cursor) {
            return new DiffRecord(PcsSd.this, table, cursor);
        }

        /**
         * Same request shape as select, sent under the method name listrecycle.
         */
        public SelectRecycledRecord selectRecycled(final String table) {
            return new SelectRecycledRecord(PcsSd.this, table);
        }

        public RestoreRecord restore(final String table, final String key) {
            return new RestoreRecord(PcsSd.this, table, key);
        }

        public RestoreRecord restore(final String table, final List<String> keys) {
            return new RestoreRecord(PcsSd.this, table, keys);
        }

        /**
         * The delete and restore by-condition builders below share ConditionRequest: setCondition
         * fills the condition, and execute returns the affected record count rather than a record
         * set.
         */
        public UpdateRecordByCondition updateByCondition(final String table) {
            return new UpdateRecordByCondition(PcsSd.this, table);
        }

        public DeleteRecordByCondition deleteByCondition(final String table) {
            return new DeleteRecordByCondition(PcsSd.this, table);
        }

        public RestoreRecordByCondition restoreByCondition(final String table) {
            return new RestoreRecordByCondition(PcsSd.this, table);
        }
    }

}

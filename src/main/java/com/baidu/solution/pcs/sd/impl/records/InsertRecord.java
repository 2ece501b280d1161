/*
 * Collects records to insert into one table and sends them in one request. The content list holds
 * the caller's objects themselves, not copies of their fields, and execute reads the reply as a
 * RecordSet.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.common.check.Precondition;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.RecordSet;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 向表中插入数据请求。
 *
 */
public class InsertRecord extends PssRequest {

    /**
     * 插入请求的内容
     */
    static class RequestContent {

        /**
         * 数据对应的表名 @JsonRequired
         */
        String table;

        /**
         * 待插入的记录 @JsonRequired
         */
        List<Object> records = new LinkedList<>();

        public RequestContent(String table) {
            this.table = table;
        }

        void add(Object record) {
            records.add(record);
        }

        void addAll(List<? extends Object> records) {
            this.records.addAll(records);
        }

    }

    RequestContent content;

    /**
     * 新建插入请求，其中表和记录需要指定。
     *
     * @param client
     * @param table
     */
    protected InsertRecord(final ServiceClient client, final String table) {
        // Protected, so callers outside the package and its subclasses use the constructors that
        // take a record or a list; the content is registered before any record is added.
        super(client, DATA, HttpMethod.POST, "insert");

        this.content = new RequestContent(table);

        this.addJsonContent("param", content);
    }

    /**
     * 新建插入请求，其中表和记录需要指定。
     *
     * @param client
     * @param table
     */
    public InsertRecord(final ServiceClient client, final String table, final Object record) {
        this(client, table);
        this.add(record);
    }

    public InsertRecord(final ServiceClient client, final String table,
                        final List<? extends Object> records) {
        this(client, table);
        this.addAll(records);
    }

    /**
     * 执行插入操作。
     *
     */
    @Override
    public RecordSet execute() throws IOException {
        // No check on the record count is made before sending.
        return super.execute(RecordSet.class);
    }

    public InsertRecord add(final Object record) {
        // Rejects a null record; the elements of a list given to addAll are not checked one by
        // one.
        Precondition.notNull(record);
        this.content.add(record);
        return this;
    }

    public InsertRecord addAll(final List<? extends Object> records) {
        Precondition.notNull(records);
        // Copies the list's element references into the content list, so adding to the caller's
        // list afterwards does not change the request.
        this.content.addAll(records);
        return this;
    }
}

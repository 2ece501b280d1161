/*
 * Restores records by key: each key becomes an entry holding only _key in the content's records
 * list, and execute sends method restore and reads a RecordSet. The protected constructor
 * registers the content; the public ones add a first key or a list, and add or addAll append more.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.RecordSet;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 恢复表中数据的请求。
 *
 */
public class RestoreRecord extends PssRequest {

    /**
     * 待恢复数据的容器
     */
    static class RequestContent {

        /**
         * 数据对应的表名 @JsonRequired
         */
        String table;

        /**
         * 待恢复数据的条件
         */
        List<Object> records = new LinkedList<>();

        public RequestContent(String table) {
            this.table = table;
        }

        public void add(String key) {
            records.add(new RestoreRecordContent(key));
        }

        /**
         * Wrapping the key gives each entry a field named _key instead of a bare string.
         */
        static class RestoreRecordContent {

            /**
             * 要恢复的数据的_key @JsonRequired
             * examples: banana
             */
            String _key;

            RestoreRecordContent(String key) {
                this._key = key;
            }
        }

        public void addAll(List<String> keys) {
            for (String key : keys) {
                // Goes through add, so each key gets its own entry; a null list throws
                // NullPointerException and a null key is stored as it is.
                add(key);
            }
        }
    }

    RequestContent content;

    /**
     * 新建恢复数据请求，其中表和记录需要指定。
     *
     * @param client
     * @param table
     */
    protected RestoreRecord(final ServiceClient client, final String table) {
        super(client, DATA, HttpMethod.POST, "restore");

        this.content = new RequestContent(table);

        this.addJsonContent("param", content);
    }

    /**
     * 新建恢复数据请求，其中表和记录需要指定。
     *
     * @param client
     * @param table
     */
    public RestoreRecord(final ServiceClient client, final String table, final String key) {
        // Calls content.add directly, with the same effect as the public add but without returning
        // this.
        this(client, table);
        this.content.add(key);
    }

    public RestoreRecord(final ServiceClient client, final String table, final List<String> keys) {
        this(client, table);
        this.content.addAll(keys);
    }

    /**
     * 执行恢复操作。
     *
     */
    @Override
    public RecordSet execute() throws IOException {
        return super.execute(RecordSet.class);
    }

    public RestoreRecord add(final String key) {
        this.content.add(key);
        return this;
    }

    public RestoreRecord addAll(List<String> keys) {
        this.content.addAll(keys);
        return this;
    }

}

/*
 * Builds a delete request for records picked by key. A RequestContent holding the table, the
 * delete mode and one entry per key, each with an optional modification-time guard, is handed to
 * addJsonContent as param in the base constructor. The public constructors and add methods all
 * append to that same content, and execute refuses to send when there are no entries.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.RecordSet;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class DeleteRecord extends PssRequest {

    /**
     * 删除请求的内容
     */
    static class RequestContent {

        static class DeleteRecordContent {

            /**
             * 要删除数据的key
             * examples: banana, 42
             */
            String _key;

            /**
             * 这个field指出这条delete仅在表中这个key的修改时间等于if-match时才进行。
             */
            @SerializedName("if-match")
            Long if_match;

            /**
             * if_match is a boxed Long, so an entry built by the one-argument constructor keeps it
             * null and carries only _key.
             */
            public DeleteRecordContent(String key, long modifyTime) {
                this(key);
                this.if_match = modifyTime;
            }

            public DeleteRecordContent(String key) {
                this._key = key;
            }
        }

        /**
         * 数据对应的表名 @JsonRequired
         * examples: employees
         */
        String table;

        /**
         * 操作类型 permanent 永久删除 recycled 回收站删除 @JsonRequired
         */
        String op = "recycled";

        /**
         * 待删除的item的key和时间的受限配置
         */
        List<Object> records = new LinkedList<>();

        public RequestContent(String table) {
            this.table = table;
        }

        /**
         * Switches op from the default recycled to permanent; nothing here switches it back.
         */
        void setPermanent() {
            this.op = "permanent";
        }

        void add(String key) {
            records.add(new DeleteRecordContent(key));
        }

        void addAll(List<String> keys) {
            for (String key : keys) {
                records.add(new DeleteRecordContent(key));
            }
        }

        void add(String key, long modifyTime) {
            records.add(new DeleteRecordContent(key, modifyTime));
        }

    }

    /**
     * Created once per request and never replaced, so every add call lands in the object passed as
     * param.
     */
    RequestContent content;

    /**
     * 新建删除数据请求，其中表和记录需要指定。
     *
     * @param client
     * @param table
     */
    public DeleteRecord(final ServiceClient client, final String table) {
        super(client, DATA, HttpMethod.POST, "delete");

        this.content = new RequestContent(table);

        this.addJsonContent("param", content);
    }

    /**
     * 新建删除数据请求，其中表和记录需要指定。
     *
     * @param client
     * @param table
     */
    public DeleteRecord(final ServiceClient client, final String table, final String key) {
        // The two-argument constructor runs first, so content exists before add uses it.
        this(client, table);
        this.add(key);
    }

    public DeleteRecord(final ServiceClient client, final String table, final List<String> keys) {
        this(client, table);
        this.addAll(keys);
    }

    public DeleteRecord(final ServiceClient client, final String table, final String key,
                        final long modifyTime) {
        this(client, table);
        this.add(key, modifyTime);
    }

    /**
     * 执行删除操作。
     *
     */
    @Override
    public RecordSet execute() throws IOException {

        // Example: new DeleteRecord(client, "employees") followed directly by execute fails here,
        // while adding key banana first sends one entry.
        if (content.records.size() == 0) {
            throw new IllegalStateException("No target record to be detelted");
        }

        return super.execute(RecordSet.class);
    }

    public DeleteRecord setPermanent() {
        this.content.setPermanent();
        return this;
    }

    public DeleteRecord add(final String key) {
        this.content.add(key);
        return this;
    }

    /**
     * A null list throws NullPointerException from the loop in RequestContent.addAll; individual
     * keys are not checked.
     */
    public DeleteRecord addAll(List<String> keys) {
        this.content.addAll(keys);
        return this;
    }

    public DeleteRecord add(final String key, final long modifyTime) {
        this.content.add(key, modifyTime);
        return this;
    }

}

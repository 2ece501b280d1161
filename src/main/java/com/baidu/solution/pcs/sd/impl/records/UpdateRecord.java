/*
 * Updates records by key. Each added record becomes an entry whose record map holds _key and a
 * snapshot of the object's fields, with an optional if-match modification time, and the op field
 * chooses merge or replace for the whole request. Field values are read when add is called, so
 * changing the object afterwards does not change the request; execute reads the reply as a
 * RecordSet.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.RecordSet;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UpdateRecord extends PssRequest {

    /**
     * 更新请求的内容
     */
    static class RequestContent {

        /**
         * 数据对应的表名 @JsonRequired
         */
        String table;

        /**
         * 操作类型 替换式更新replace 合并式更新merge(默认值)
         */
        String op = "merge";

        /**
         * 待更新的item的受限配置
         */
        List<Object> records = new LinkedList<>();

        public RequestContent(String table) {
            this.table = table;
        }

        /**
         * op applies to every entry in the request; this switches all of them from merge to
         * replace, and no method switches back.
         */
        void setReplace() {
            this.op = "replace";
        }

        void add(String key, Object record) {
            records.add(new UpdateRecordContent(key, record));
        }

        void add(String key, long modifyTime, Object record) {
            records.add(new UpdateRecordContent(key, modifyTime, record));
        }

        static class UpdateRecordContent {

            /**
             * @JsonRequired
             */
            Map<String, Object> record = new HashMap<>();

            /**
             * 这个field指出这条更新仅在表中这个key的修改时间等于if-match时才进行。
             */
            @SerializedName("if-match")
            Long if_match;

            /**
             * Example: key k1 with an object whose class declares name = "apple" and count = 3
             * gives {_key: k1, name: apple, count: 3}. A declared field named _key overwrites the
             * key because it is put later, and a null record throws NullPointerException at
             * getClass.
             */
            UpdateRecordContent(String key, Object record) {
                this.record.put("_key", key);
                // Only the instance fields declared on the record's own class are copied; static
                // and inherited fields are not.
                for (Field f : record.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    try {
                        this.record.put(f.getName(), f.get(record));
                    } catch (IllegalAccessException e) {
                        // Wrapped so the constructor throws no checked exception.
                        throw new IllegalArgumentException(e);
                    }
                }
            }

            UpdateRecordContent(String key, long mtime, Object record) {
                this(key, record);
                this.if_match = mtime;
            }

        }
    }

    /**
     * Created once in the protected constructor; every add appends entries to this same object.
     */
    RequestContent content;

    /**
     * 新建更新数据请求，其中表和记录需要指定。
     *
     * @param client
     * @param table
     */
    protected UpdateRecord(final ServiceClient client, final String table) {
        super(client, DATA, HttpMethod.POST, "update");

        this.content = new RequestContent(table);

        this.addJsonContent("param", this.content);
    }

    /**
     * 新建更新数据请求，其中表和记录需要指定。可以更新多条记录。
     *
     * @param client
     * @param table
     */
    public UpdateRecord(final ServiceClient client, final String table, final String key,
                        final Object record) {
        // Delegates to the two-argument constructor so content is registered before the first
        // record is added.
        this(client, table);
        this.add(key, record);
    }

    public UpdateRecord(final ServiceClient client, final String table, final String key,
                        final long modifyTime, final Object record) {
        this(client, table);
        this.add(key, modifyTime, record);
    }

    /**
     * 执行更新操作。
     *
     */
    @Override
    public RecordSet execute() throws IOException {
        return super.execute(RecordSet.class);
    }

    public UpdateRecord add(final String key, final Object record) {
        this.content.add(key, record);
        return this;
    }

    public UpdateRecord add(final String key, final long modifyTime, final Object record) {
        this.content.add(key, modifyTime, record);
        return this;
    }

    public UpdateRecord setReplace() {
        this.content.setReplace();
        return this;
    }

}

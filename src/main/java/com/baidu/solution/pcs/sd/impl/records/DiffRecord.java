/*
 * Asks for the changes to a table since a cursor: the content carries the table, the cursor and an
 * optional projection list, and execute reads the reply as a RecordChange.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.RecordChange;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DiffRecord extends PssRequest {

    /**
     * diff请求的内容
     */
    static class RequestContent {

        /**
         * 操作对应的表名
         */
        String table;

        /**
         * diff对应的历史的key
         */
        String cursor = "null";

        /**
         * 返回结果过滤
         */
        List<String> projection;

        public RequestContent(String table) {
            this.table = table;
        }

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }

        /**
         * projection stays null until the first call and later calls append, so addProjection("a",
         * "b") then addProjection("c") gives [a, b, c]; an explicit null array for other throws
         * from Arrays.asList.
         */
        public void addProjection(String first, String[] other) {
            if (this.projection == null) {
                this.projection = new LinkedList<>();
            }
            this.projection.add(first);
            this.projection.addAll(Arrays.asList(other));

        }

    }

    RequestContent content;

    public DiffRecord(final ServiceClient client, final String table, final String cursor) {
        super(client, DATA, HttpMethod.POST, "diff");

        this.content = new RequestContent(table);
        // A null cursor from the caller is stored as the string null, which is also the field's
        // default.
        content.setCursor(cursor == null ? "null" : cursor);

        this.addJsonContent("param", this.content);
    }

    /**
     * 执行diff操作。
     *
     */
    @Override
    public RecordChange execute() throws IOException {
        return super.execute(RecordChange.class);
    }

    public DiffRecord addProjection(final String first, final String... other) {
        this.content.addProjection(first, other);
        return this;
    }

}

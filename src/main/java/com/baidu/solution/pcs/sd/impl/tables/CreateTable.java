/*
 * Builds a "create" request that defines a table's columns and indexes, then returns the table as
 * described after creation. The body holds columns and indexes keyed by name and is registered as
 * "param" JSON content in the constructor. The chaining methods fill that body in. execute
 * discards the create reply and issues a DescribeTable request for the same name.
 */
package com.baidu.solution.pcs.sd.impl.tables;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.Column;
import com.baidu.solution.pcs.sd.model.ColumnType;
import com.baidu.solution.pcs.sd.model.Index;
import com.baidu.solution.pcs.sd.model.Order;
import com.baidu.solution.pcs.sd.model.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CreateTable extends PssRequest {

    static class RequestContent {

        final String table;
        final Map<String, Column> column = new HashMap<String, Column>();
        final Map<String, Index> index = new HashMap<String, Index>();

        public RequestContent(String table) {
            this.table = table;
        }

        /**
         * Replaces any earlier column of the same name.
         */
        public RequestContent addColumn(String name, String description, ColumnType type, boolean required) {
            column.put(name, new Column(description, type, required));
            return this;
        }

        /**
         * Groups columns by index name, so repeat calls with one name build a single composite
         * index.
         */
        public RequestContent addIndex(String name, String column, Order order) {
            if (!index.containsKey(name)) {
                index.put(name, new Index(column, order));
            } else {
                index.get(name).addItem(column, order);
            }
            return this;
        }

        /**
         * If the name is not yet known, creates an empty unique Index that later addIndex calls
         * extend. This means uniqueness and columns can be set in either order.
         */
        public RequestContent setIndexUnique(String name) {
            if (!index.containsKey(name)) {
                index.put(name, new Index(true));
            } else {
                index.get(name).setUnique();
            }
            return this;
        }
    }

    RequestContent content;

    public CreateTable(ServiceClient client, String table) {
        super(client, TABLE, HttpMethod.POST, "create");
        content = new RequestContent(table);
        super.addJsonContent("param", content);
    }

    @Override
    public Table execute() throws IOException {
        // The reply is parsed only to complete the call; the returned table comes from the
        // describe request.
        super.execute(Table.class);
        return new DescribeTable(getClient(), content.table).execute();
    }

    public CreateTable addColumn(String name, String description, ColumnType type, boolean required) {
        content.addColumn(name, description, type, required);
        return this;
    }

    public CreateTable addIndex(String name, String column, Order order) {
        content.addIndex(name, column, order);
        return this;
    }

    public CreateTable setIndexUnique(String name) {
        content.setIndexUnique(name);
        return this;
    }

}

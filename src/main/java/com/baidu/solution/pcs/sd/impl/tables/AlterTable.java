/*
 * Builds an "alter" request that adds and drops named indexes on a table, then returns the table's
 * full description. Index changes collect in two maps keyed by index name inside the body, which
 * is registered as the "param" JSON content in the constructor. execute sends the alter request,
 * then issues a separate describe request for the same table. It then copies the alter reply's
 * lastindex map into the described Table.
 */
package com.baidu.solution.pcs.sd.impl.tables;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.Index;
import com.baidu.solution.pcs.sd.model.Order;
import com.baidu.solution.pcs.sd.model.Table;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AlterTable extends PssRequest {

    static class RequestContent {

        final String table;
        final Map<String, Index> add_index = new HashMap<String, Index>();
        final Map<String, Index> drop_index = new HashMap<String, Index>();

        RequestContent(String table) {
            this.table = table;
        }

        /**
         * The first call for a name creates the Index, and later calls with that name add columns
         * to it. So appendIndex("i","a",o) then appendIndex("i","b",o) gives one index over a and
         * b.
         */
        public RequestContent appendIndex(String name, String column, Order order) {
            if (!add_index.containsKey(name)) {
                add_index.put(name, new Index(column, order));
            } else {
                add_index.get(name).addItem(column, order);
            }
            return this;
        }

        /**
         * Groups columns by index name the same way as appendIndex, but into drop_index.
         */
        public RequestContent dropIndex(String name, String column, Order order) {
            if (!drop_index.containsKey(name)) {
                drop_index.put(name, new Index(column, order));
            } else {
                drop_index.get(name).addItem(column, order);
            }
            return this;
        }

    }

    RequestContent content;

    public AlterTable(ServiceClient client, String table) {
        super(client, TABLE, HttpMethod.POST, "alter");
        content = new RequestContent(table);
        addJsonContent("param", content);
    }

    @Override
    public Table execute() throws IOException {
        // Makes two round trips: this alter reply supplies only lastindex, and the describe reply
        // on the next line supplies everything else.
        Table alterTable = super.execute(Table.class);
        Table table = new DescribeTable(getClient(), content.table).execute();
        try {
            // lastindex is final and has no setter, so reflection writes it. The name must match
            // Table's field. Any failure is swallowed, which leaves the described table's own
            // lastindex in place.
            Field field = Table.class.getDeclaredField("lastindex");
            field.setAccessible(true);
            field.set(table, alterTable.getLastIndex());
        } catch (Exception e) {
            // ignore
        }
        return table;
    }

    public AlterTable appendIndex(String name, String column, Order order) {
        content.appendIndex(name, column, order);
        return this;
    }

    public AlterTable dropIndex(String name, String column, Order order) {
        content.dropIndex(name, column, order);
        return this;
    }
}

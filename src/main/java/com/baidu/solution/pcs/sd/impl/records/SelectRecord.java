/*
 * Builds a query on one table: the content holds the result window, an optional condition, sort
 * entries in call order and an optional projection, and execute reads the reply as a RecordSet.
 * The method name is a constructor argument, so SelectRecycledRecord reuses all of this under
 * another name.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.common.check.Precondition;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.Order;
import com.baidu.solution.pcs.sd.model.RecordSet;
import com.baidu.solution.pcs.sd.model.condition.CompositeCondition;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectRecord extends PssRequest {

    /**
     * 查询请求的内容
     */
    static class RequestContent {

        /**
         * 设置返回结果数量的范围
         */
        long start = 0;

        /**
         * start 0 and limit 100 hold unless setScope changes them; neither value is range-checked.
         */
        long limit = 100;

        /**
         * 操作对应的表名
         */
        String table;

        /**
         * 查询条件 支持多个单条件操作符“与”“或”的方式相互联结
         */
        CompositeCondition condition;

        /**
         * 设置结果排序
         */
        List<Map<String, String>> order_by = new LinkedList<>();

        /**
         * 结果过滤的字段
         */
        List<String> projection;

        public RequestContent(String table) {
            this.table = table;
        }

        public void addProjection(String first, String[] other) {
            if (this.projection == null) {
                this.projection = new LinkedList<>();
            }
            this.projection.add(first);
            this.projection.addAll(Arrays.asList(other));

        }

        /**
         * Each call adds a single-entry map, so the list keeps call order: addAscOrderBy("age")
         * then addDescOrderBy("name") gives [{age: ASC symbol}, {name: DESC symbol}], with the
         * values from Order.getSymbol.
         */
        void addOrderBy(String column, Order order) {
            Map<String, String> item = new HashMap<>();
            item.put(column, order.getSymbol());
            this.order_by.add(item);
        }

        void setScope(long start, long limit) {
            this.start = start;
            this.limit = limit;
        }

    }

    RequestContent content;

    public SelectRecord(final ServiceClient client, final String table) {
        this(client, table, "select");
    }

    /**
     * Used with select here and with listrecycle by SelectRecycledRecord.
     */
    protected SelectRecord(final ServiceClient client, final String table, final String method) {
        super(client, DATA, HttpMethod.POST, method);

        this.content = new RequestContent(table);

        this.addJsonContent("param", this.content);
    }

    /**
     * 执行select操作。
     *
     */
    @Override
    public RecordSet execute() throws IOException {
        return super.execute(RecordSet.class);
    }

    public SelectRecord addOrderBy(String column, Order order) {
        // Both null checks run before the content is touched, so a rejected call leaves the
        // request unchanged.
        this.content.addOrderBy(Precondition.notNull(column), Precondition.notNull(order));
        return this;
    }

    public SelectRecord addAscOrderBy(String column) {
        this.addOrderBy(column, Order.ASC);
        return this;
    }

    public SelectRecord addDescOrderBy(String column) {
        this.addOrderBy(column, Order.DESC);
        return this;
    }

    public SelectRecord setScope(long start, long limit) {
        this.content.setScope(start, limit);
        return this;
    }

    public SelectRecord addProjection(final String first, final String... other) {
        // Only first is checked; an explicit null array for other throws from Arrays.asList after
        // first has already been added.
        this.content.addProjection(Precondition.notNull(first), other);
        return this;
    }

    public SelectRecord setCondition(final CompositeCondition condition) {
        Precondition.notNull(condition);
        // Replaces any earlier condition; without a call the condition stays null.
        this.content.condition = condition;
        return this;
    }

}

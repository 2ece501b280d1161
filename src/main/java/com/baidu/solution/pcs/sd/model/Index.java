/*
 * Describes one index as a map from column name to an integer order code, plus a unique flag
 * stored as the text "true" or as null.
 */
package com.baidu.solution.pcs.sd.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 索引类
 */
public class Index {

    final Map<String, Integer> column = new HashMap<String, Integer>();
    /**
     * Either null or "true"; isUnique treats any other value as false.
     */
    String unique;

    public Index(String column, Order order) {
        addItem(column, order);
    }

    /**
     * Index(false) leaves the column map empty and unique null.
     */
    public Index(boolean unique) {
        this.unique = unique ? "true" : null;
    }

    /**
     * Adding a column that is already present replaces its order code.
     */
    public void addItem(String column, Order order) {
        this.column.put(column, order.getCode());
    }

    /**
     * Builds a new map on each call, converting codes through Order.fromInt, so changes to the
     * result do not reach the index.
     */
    public Map<String, Order> getColumns() {
        Map<String, Order> indexInfo = new HashMap<String, Order>();
        for (Map.Entry<String, Integer> entry : column.entrySet()) {
            indexInfo.put(entry.getKey(), Order.fromInt(entry.getValue()));
        }
        return indexInfo;
    }

    public void setUnique() {
        this.unique = "true";
    }

    public boolean isUnique() {
        return unique != null && unique.equals("true");
    }

}

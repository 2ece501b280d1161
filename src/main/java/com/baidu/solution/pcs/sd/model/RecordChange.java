/*
 * Holds one batch of changed records for a table, with a cursor, a flag for whether more changes
 * follow, and a reset flag.
 */
package com.baidu.solution.pcs.sd.model;

import java.util.LinkedList;
import java.util.List;

/**
 * 同步信息
 */
public class RecordChange {

    long request_id;
    String table = "";
    /**
     * Defaults to the four-letter text "null", not a null reference. Together with the empty
     * defaults for table and entries, an unfilled object returns no nulls from these getters.
     */
    String cursor = "null";
    boolean has_more;
    boolean reset;
    List<Record> entries = new LinkedList<>();

    public String getCursor() {
        return cursor;
    }

    public boolean hasMore() {
        return has_more;
    }

    public boolean isReset() {
        return reset;
    }

    public List<Record> getEntries() {
        return entries;
    }

    public String getTableName() {
        return table;
    }

    public long getRequestId() {
        return request_id;
    }

}

/*
 * Holds a page of records along with count, start, limit and the request id.
 */
package com.baidu.solution.pcs.sd.model;

import java.util.LinkedList;
import java.util.List;

public class RecordSet {

    long request_id;
    long count;
    long start, limit;
    List<Record> records = new LinkedList<>();

    public List<Record> getRecords() {
        return records;
    }

    /**
     * Collects Record.getKey for each record in list order; a record without _key gives an empty
     * string.
     */
    public List<String> getRecordKeys() {
        List<String> keys = new LinkedList<>();
        for (Record r : records) {
            keys.add(r.getKey());
        }
        return keys;
    }

    public long getRequestId() {
        return request_id;
    }

    public long getCount() {
        return count;
    }

    public long getStart() {
        return start;
    }

    public long getLimit() {
        return limit;
    }

    /**
     * Counts the records actually held in the list, independent of the count field.
     */
    public int size() {
        return records.size();
    }

}

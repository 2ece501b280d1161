/*
 * Holds a request id and a list of tables that starts empty.
 */
package com.baidu.solution.pcs.sd.model;

import java.util.ArrayList;
import java.util.List;

public class TableList {

    long request_id;
    List<Table> tables = new ArrayList<Table>();

    public long getRequestId() {
        return request_id;
    }

    public List<Table> getTables() {
        return tables;
    }
}

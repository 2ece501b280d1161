/*
 * A select query sent under the method name listrecycle, keeping every setter from SelectRecord.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.service.ServiceClient;

public class SelectRecycledRecord extends SelectRecord {

    public SelectRecycledRecord(final ServiceClient client, final String table) {
        super(client, table, "listrecycle");
    }

}

/*
 * Sends a POST "drop" request for one table and parses the reply into a Table. The parameter map
 * is kept as a field so that setPermanent can still add to it after construction.
 */
package com.baidu.solution.pcs.sd.impl.tables;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DropTable extends PssRequest {

    Map<String, String> content;

    public DropTable(ServiceClient client, String table) {
        super(client, TABLE, HttpMethod.POST, "drop");
        content = new HashMap<>();
        content.put("table", table);
        addJsonContent("param", content);
    }

    @Override
    public Table execute() throws IOException {
        return super.execute(Table.class);
    }

    /**
     * Adds "op": "permanent" to the parameter map; without this call the request carries only the
     * table name.
     */
    public DropTable setPermanent() {
        content.put("op", "permanent");
        return this;
    }

}

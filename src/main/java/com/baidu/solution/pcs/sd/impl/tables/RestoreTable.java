/*
 * Sends a POST "restore" request for one table. It returns the table's current description from a
 * separate describe request rather than the restore reply.
 */
package com.baidu.solution.pcs.sd.impl.tables;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RestoreTable extends PssRequest {

    /**
     * Kept because the parameter map is local to the constructor, and execute needs the name for
     * the describe call.
     */
    String tableName;

    public RestoreTable(ServiceClient client, String table) {
        super(client, TABLE, HttpMethod.POST, "restore");
        Map<String, String> content = new HashMap<>();
        content.put("table", table);
        tableName = table;
        addJsonContent("param", content);
    }

    @Override
    public Table execute() throws IOException {
        // The restore reply is parsed but discarded.
        super.execute(Table.class);
        return new DescribeTable(getClient(), tableName).execute();
    }

}

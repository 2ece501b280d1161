/*
 * Sends a POST "describe" request whose "param" content names one table, and parses the reply into
 * a Table. The create, alter and restore requests use it to return a table's state after changing
 * it.
 */
package com.baidu.solution.pcs.sd.impl.tables;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DescribeTable extends PssRequest {

    public DescribeTable(ServiceClient client, String tableName) {
        super(client, TABLE, HttpMethod.POST, "describe");
        Map<String, String> content = new HashMap<>();
        content.put("table", tableName);
        addJsonContent("param", content);
    }

    @Override
    public Table execute() throws IOException {
        return super.execute(Table.class);
    }
}

/*
 * Sends a GET "list" request with no parameter content and parses the reply into a TableList.
 */
package com.baidu.solution.pcs.sd.impl.tables;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.TableList;

import java.io.IOException;

public class ListTable extends PssRequest {

    public ListTable(ServiceClient client) {
        super(client, TABLE, HttpMethod.GET, "list");
    }

    @Override
    public TableList execute() throws IOException {
        return super.execute(TableList.class);
    }
}

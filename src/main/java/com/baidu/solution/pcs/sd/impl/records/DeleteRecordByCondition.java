/*
 * Deletes records matching a condition: sends method delete with the by-condition type, and keeps
 * its own content so getContent can give setCondition the object registered as param.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.service.ServiceClient;

public class DeleteRecordByCondition extends ConditionRequest {

    ConditionRequest.RequestContent content;

    public DeleteRecordByCondition(final ServiceClient client, final String table) {
        super(client, table, "delete");
        this.content = new ConditionRequest.RequestContent(table);
        this.addJsonContent("param", this.content);
    }

    @Override
    protected ConditionRequest.RequestContent getContent() {
        return this.content;
    }
}

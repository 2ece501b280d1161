package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.service.ServiceClient;

/**
 * Restores records matching a condition: sends method restore with the by-condition type, and
 * keeps its own content so getContent can give setCondition the object registered as param.
 */
public class RestoreRecordByCondition extends ConditionRequest {

    ConditionRequest.RequestContent content;

    public RestoreRecordByCondition(final ServiceClient client, final String table) {
        super(client, table, "restore");
        this.content = new ConditionRequest.RequestContent(table);
        this.addJsonContent("param", this.content);
    }

    @Override
    protected ConditionRequest.RequestContent getContent() {
        return this.content;
    }
}

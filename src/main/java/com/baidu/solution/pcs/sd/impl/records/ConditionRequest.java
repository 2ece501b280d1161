/*
 * Base for record operations that target rows by a condition: it adds a type field marked as
 * by-condition, posts to the DATA path and reads back only the affected count. Subclasses own the
 * RequestContent and expose it through getContent, which setCondition fills.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.client.service.annotation.KeyValue;
import com.baidu.solution.common.check.Precondition;
import com.baidu.solution.pcs.sd.impl.PssRequest;
import com.baidu.solution.pcs.sd.model.condition.CompositeCondition;

import java.io.IOException;

public abstract class ConditionRequest extends PssRequest {

    @KeyValue(key = "type")
    String type = "by-condition";

    static class RequestResponse {

        /**
         * 受影响的记录数量
         */
        int affected;

        /**
         * 请求轨迹号码
         */
        long request_id;
    }

    static class RequestContent {

        /**
         * 数据对应的表名
         */
        String table;

        /**
         * 查询条件 支持多个单条件操作符“与”“或”的方式相互联结
         */
        CompositeCondition condition;

        protected RequestContent(String table) {
            this.table = table;
        }
    }

    protected ConditionRequest(final ServiceClient client, final String table,
                               final String method) {
        // table is not used here; each subclass builds its own RequestContent with the table after
        // this constructor returns.
        super(client, DATA, HttpMethod.POST, method);
    }

    /**
     * 执行请求访问。返回对应条数。
     */
    @Override
    public Integer execute() throws IOException {
        RequestResponse response = super.execute(RequestResponse.class);
        return response.affected;
    }

    public ConditionRequest setCondition(final CompositeCondition condition) {
        Precondition.notNull(condition);
        // getContent returns a subclass field that is assigned only after the subclass constructor
        // body runs, so this must be called on a fully built request; a second call replaces the
        // earlier condition.
        this.getContent().condition = condition;
        return this;
    }

    protected abstract RequestContent getContent();

}

/*
 * Builds an "update" request that changes every record matching a condition, using per-field
 * actions that assign, increase or decrease a value. The constructor creates the request body and
 * registers it as the "param" JSON content. The chaining add*Action methods and setCondition then
 * fill in that same body object. Actions are gathered lazily in a map keyed by field name, where
 * each entry holds one operator symbol and its operand. getContent hands the body back to the
 * ConditionRequest base.
 */
package com.baidu.solution.pcs.sd.impl.records;

import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.common.check.Precondition;
import com.baidu.solution.pcs.sd.model.condition.CompositeCondition;

import java.util.HashMap;
import java.util.Map;

public class UpdateRecordByCondition extends ConditionRequest {

    static class RequestContent extends ConditionRequest.RequestContent {

        static class Action extends HashMap<String, Object> {
            private static final long serialVersionUID = -1400878406963303383L;

            /**
             * Wraps the value under the operator symbol, so add("count", INC, 1) stores "count" ->
             * {"+=": 1}. A second call for the same field replaces the first action; the two are
             * not combined.
             */
            public void add(String k, ActionType type, Object v) {
                Map<String, Object> tmpValue = new HashMap<>();
                tmpValue.put(type.toString(), v);
                this.put(k, tmpValue);
            }

            public void addAssign(String k, Object v) {
                add(k, ActionType.ASSIGN, v);
            }

            public void addInc(String k, Object v) {
                add(k, ActionType.INC, v);
            }

            public void addDec(String k, Object v) {
                add(k, ActionType.DEC, v);
            }

            /**
             * toString returns the symbol, and add uses toString as the inner map key, so "=",
             * "+=" and "-=" are the keys that appear in the body.
             */
            enum ActionType {
                ASSIGN("="), INC("+="), DEC("-=");

                String symbol;

                ActionType(String symbol) {
                    this.symbol = symbol;
                }

                @Override
                public String toString() {
                    return symbol;
                }

            }
        }

        /**
         * Stays null until the first add*Action call.
         */
        Action action;

        /**
         * Creates the action map on first use, so a request built without any actions keeps a null
         * action field.
         */
        Action getAction() {
            if (action == null) {
                action = new Action();
            }
            return action;
        }

        public RequestContent(String table) {
            super(table);
        }
    }

    static class RequestResponse {
        long request_id;
        long affected;
    }

    RequestContent content;

    public UpdateRecordByCondition addAssignAction(String k, Object v) {
        content.getAction().addAssign(k, v);
        return this;
    }

    public UpdateRecordByCondition addIncAction(String k, Object v) {
        content.getAction().addInc(k, v);
        return this;
    }

    public UpdateRecordByCondition addDecAction(String k, Object v) {
        content.getAction().addDec(k, v);
        return this;
    }

    /**
     * Precondition.notNull is checked before the condition replaces any earlier one on the body.
     */
    @Override
    public UpdateRecordByCondition setCondition(CompositeCondition condition) {
        Precondition.notNull(condition);
        content.condition = condition;
        return this;
    }

    @Override
    protected ConditionRequest.RequestContent getContent() {
        return content;
    }

    /**
     * The body gets the same table name that goes to the base constructor. It is registered before
     * any action or condition is added.
     */
    public UpdateRecordByCondition(ServiceClient client, String table) {
        super(client, table, "update");
        content = new RequestContent(table);
        addJsonContent("param", content);
    }
}

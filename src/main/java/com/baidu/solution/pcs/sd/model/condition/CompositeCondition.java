/*
 * Builds a filter as a list of column, operator and value triples joined under one logical type.
 * The type is fixed when the object is made through and() or or(), since the constructor is
 * private. add appends in call order and returns the same object, so calls chain, as in
 * and().add("stock", ">=", 1).add("name", "=", "apple").
 */
package com.baidu.solution.pcs.sd.model.condition;

import java.util.LinkedList;
import java.util.List;

/**
 * Single-column conditions joined by "and" or "or". The fields are the wire form sent inside the
 * JSON param, e.g. {"type":"and","conditions":[{"column":"age","operator":">","value":3}]}.
 */
public class CompositeCondition {

    static class Condition {

        final String column;

        /**
         * One of =, !=, <, <=, >, >=.
         */
        final String operator;

        final Object value;

        Condition(String column, String operator, Object value) {
            this.column = column;
            this.operator = operator;
            this.value = value;
        }
    }

    final String type;

    /**
     * Keeps the insertion order of add calls; nothing here stops an empty list or a repeated
     * column.
     */
    final List<Condition> conditions = new LinkedList<>();

    private CompositeCondition(String type) {
        this.type = type;
    }

    public static CompositeCondition and() {
        return new CompositeCondition("and");
    }

    public static CompositeCondition or() {
        return new CompositeCondition("or");
    }

    public CompositeCondition add(String column, String operator, Object value) {
        conditions.add(new Condition(column, operator, value));
        return this;
    }
}

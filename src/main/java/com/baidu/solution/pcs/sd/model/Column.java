/*
 * Holds one column definition: its description, its type stored as text, and whether it is
 * required.
 */
package com.baidu.solution.pcs.sd.model;

public class Column {

    final String description;
    final String type;
    final boolean required;

    public Column(String description, ColumnType type, boolean required) {
        this.description = description;
        // type must not be null, since toString is called on it. getType turns the text back into
        // a type through ColumnType.fromString.
        this.type = type.toString();
        this.required = required;
    }

    public String getDescription() {
        return description;
    }

    public ColumnType getType() {
        return ColumnType.fromString(type);
    }

    public boolean isRequired() {
        return required;
    }

}

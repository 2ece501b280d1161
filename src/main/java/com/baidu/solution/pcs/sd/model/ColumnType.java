package com.baidu.solution.pcs.sd.model;

import java.util.Locale;

/**
 * Column types a table stores; toString() is the lowercase name sent to the service.
 */
public enum ColumnType {
    STRING, INT, FLOAT, BOOLEAN;

    @Override
    public String toString() {
        // Locale.ROOT keeps the wire name the same under any default locale.
        return name().toLowerCase(Locale.ROOT);
    }

    public static ColumnType fromString(String type) {
        // An unknown name throws IllegalArgumentException, and a null name throws
        // NullPointerException.
        return valueOf(type.toUpperCase(Locale.ROOT));
    }
}

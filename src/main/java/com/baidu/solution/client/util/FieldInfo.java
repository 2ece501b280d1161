/*
 * Pairs a reflected field with the parameter key from its KeyValue mark, and reads that field's
 * value from an object. of is the cached entry point and makes the field accessible once, so
 * getValue can read private fields such as version in PssRequest.
 */
package com.baidu.solution.client.util;

import com.baidu.solution.client.service.annotation.KeyValue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldInfo {

    /**
     * 字段的物理类。
     *
     */
    private Field field;

    /**
     * 字段的物理名。
     *
     */
    private String key;

    /**
     * 字段相关信息的全局缓存。
     *
     */
    private static final Map<Field, FieldInfo> CACHE = new HashMap<>();

    /**
     * 字段信息的构造方法。
     *
     */
    public FieldInfo(final Field f, final String key) {
        this.field = f;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * 返回指定对象上的对应字段的值。
     *
     */
    public Object getValue(final Object o) {
        try {
            return getField().get(o);
        } catch (IllegalAccessException e) {
            // Wrapped so callers need not declare the checked exception; a null object for an
            // instance field fails instead with NullPointerException from Field.get.
            throw new IllegalArgumentException(e);
        }
    }

    public Field getField() {
        return field;
    }

    /**
     * 根据字段的类相关的信息来构造相应的信息类。
     *
     * @param field 字段类
     */
    public static final FieldInfo of(final Field field) {
        FieldInfo info = null;

        synchronized (CACHE) {
            info = CACHE.get(field);
            if (info == null) {
                KeyValue kvField = field.getAnnotation(KeyValue.class);
                // Unmarked fields return null and are not cached, so each call for them repeats
                // the annotation lookup.
                if (kvField == null) {
                    info = null;
                } else {
                    field.setAccessible(true);
                    String key = kvField.key();
                    info = new FieldInfo(field, key);
                    CACHE.put(field, info);
                }
            }
        }

        return info;
    }
}

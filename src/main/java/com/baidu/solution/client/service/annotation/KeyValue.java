/*
 * Marks a field, kept at run time, with the parameter key under which FieldInfo and ClassInfo
 * report it.
 */
package com.baidu.solution.client.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface KeyValue {

    /**
     * 参数字段名称
     *
     */
    String key();

}

/*
 * Builds and caches, per class, a map from Java field name to FieldInfo for each field marked with
 * KeyValue, taken from the class and then from its superclasses. Lookups go through of, which
 * holds the cache lock while the constructor runs. The constructor calls of again for the
 * superclass, so a hierarchy is resolved once and each level is cached along the way.
 */
package com.baidu.solution.client.util;

import com.baidu.solution.common.check.Precondition;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ClassInfo {

    /**
     * 类的字段信息缓存。
     *
     */
    private static Map<Class<?>, ClassInfo> CACHE = new HashMap<>();

    /**
     * 字段信息列表。
     *
     */
    private Map<String, FieldInfo> fields = new HashMap<>();

    /**
     * 类信息所对应的字段类。
     *
     */
    private Class<?> clazz;

    /**
     * 构造字段信息。
     *
     * @param srcClass 字段类
     */
    private ClassInfo(final Class<?> srcClass) {
        this.clazz = Precondition.notNull(srcClass);

        // 填充当前类定义的字段
        for (Field f : clazz.getDeclaredFields()) {
            FieldInfo info = FieldInfo.of(f);
            if (info != null) {
                fields.put(f.getName(), info);
            }
        }

        // 填充继承的字段
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {
            ClassInfo superClassInfo = ClassInfo.of(superClass);
            for (String name : superClassInfo.getNames()) {
                // Names already taken by this class win, so a subclass field hides a marked
                // superclass field of the same name only when it is marked itself; an unmarked
                // subclass field lets the superclass entry through.
                if (!this.getNames().contains(name)) {
                    this.fields.put(name, superClassInfo.getFieldInfo(name));
                }
            }
        }
    }

    /**
     * 返回字段类中指定名字的字段信息。
     *
     * @param name 字段名称
     */
    public FieldInfo getFieldInfo(final String name) {
        // Keyed by Java field name, so on any PssRequest subclass getFieldInfo("version") gives
        // the entry whose key is v; unmarked or unknown names give null.
        return this.fields.get(name);
    }

    /**
     * 返回类所有字段的名称。
     */
    public Collection<String> getNames() {
        return fields.keySet();
    }

    /**
     * 返回指定类对应的字段信息，如果缓存中有相关的类，则使用缓存，
     * 否则从类定义和父类定义来构造类的相关信息。
     *
     * @param srcClass 字段类
     */
    public static ClassInfo of(final Class<?> srcClass) {
        ClassInfo info = null;

        synchronized (CACHE) {
            info = CACHE.get(srcClass);
            if (info == null) {
                info = new ClassInfo(srcClass);
                CACHE.put(srcClass, info);
            }
        }

        return info;
    }

}

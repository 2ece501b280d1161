/*
 * Wraps an object as body content whose value is the object's JSON text, produced by Gson.
 */
package com.baidu.solution.client.http;

import com.baidu.solution.common.check.Precondition;
import com.google.gson.Gson;

/**
 * JSON HTTP content.
 */
public class JsonBodyValue implements BodyValue {

    /**
     * Content
     */
    Object content;

    /**
     * constructor
     *
     * @param content object serialized to JSON
     */
    public JsonBodyValue(Object content) {
        this.content = content;
    }

    @Override
    public String getValue() {
        // Serializes on each call, so changes made to the object after construction show up in the
        // value.
        return parseContent(content);
    }

    public static String parseContent(Object o) {
        Precondition.notNull(o);
        return new Gson().toJson(o);
    }
}

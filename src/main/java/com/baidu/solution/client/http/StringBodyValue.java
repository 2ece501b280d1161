package com.baidu.solution.client.http;

/**
 * String HTTP content.
 *
 */
public class StringBodyValue implements BodyValue {

    /**
     * Content.
     */
    String content;

    /**
     * constructor
     *
     * @param content string content
     */
    public StringBodyValue(String content) {
        this.content = content;
    }

    @Override
    public String getValue() {
        // The string is returned unchanged; it may be empty when the value was added via
        // addNullContent.
        return content;
    }
}

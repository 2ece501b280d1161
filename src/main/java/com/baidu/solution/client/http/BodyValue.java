package com.baidu.solution.client.http;

/**
 * Interface used in HTTP content.
 */
public interface BodyValue {
    /**
     * @return value of content
     */
    String getValue();
}

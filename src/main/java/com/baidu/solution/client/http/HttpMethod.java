package com.baidu.solution.client.http;

/**
 * Represents the HTTP methods.
 *
 */
public enum HttpMethod {
    /**
     * Only GET and POST are turned into requests by ServiceClient.
     */
    GET, POST, HEAD, PATCH, PUT, DELETE
}

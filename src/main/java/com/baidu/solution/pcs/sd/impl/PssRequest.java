/*
 * Base for every request here: it fixes the API version field to 1.0 and stores the operation
 * name, marking them with KeyValue under the keys v and method, and passes the URL suffix and HTTP
 * method on to ServiceRequest.
 */
package com.baidu.solution.pcs.sd.impl;

import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.service.ServiceClient;
import com.baidu.solution.client.service.ServiceRequest;
import com.baidu.solution.client.service.annotation.KeyValue;

/**
 * PSS服务请求的基类。
 *
 */
public abstract class PssRequest extends ServiceRequest {

    protected static final String TABLE = "table";

    /**
     * Path suffix shared by all record requests in this package.
     */
    protected static final String DATA = "data";

    /**
     * API版本。
     */
    @KeyValue(key = "v")
    private String version = "1.0";

    /**
     * 操作名称。
     */
    @KeyValue(key = "method")
    private final String method;

    protected PssRequest(final ServiceClient client, final String extendUrl, final HttpMethod httpMethod,
                         final String method) {
        super(client, extendUrl, httpMethod);
        this.method = method;
    }
}

/*
 * Carries a service's error response body, read as text, as the exception's message, and lets
 * callers parse that message back into any type through Gson.
 */
package com.baidu.solution.client.service;

import com.baidu.solution.common.check.Precondition;
import com.google.gson.Gson;

import java.io.IOException;

public class ServiceException extends IOException {
    private static final long serialVersionUID = 654257895452442798L;

    public ServiceException(String msg) {
        super(Precondition.notNull(msg));
    }

    public <T> T toErrorInformation(Class<T> clazz) {
        Precondition.notNull(clazz);
        return new Gson().fromJson(getMessage(), clazz);
    }
}

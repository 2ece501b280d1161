/*
 * Holds the error code, message, request id and records of an error body; the fields have no
 * setters, so only code in this package or reflective deserialization fills them.
 */
package com.baidu.solution.pcs.sd.impl;

import com.baidu.solution.pcs.sd.model.Record;

import java.util.LinkedList;
import java.util.List;

/**
 * PSS采用http body的错误码+错误信息来进行异常提示。
 *
 */
public class ErrorInfo {

    /**
     * 错误码
     */
    long error_code;

    /**
     * 错误信息
     */
    String error_msg;

    /**
     * 请求轨迹号码
     */
    long request_id;

    /**
     * Starts empty rather than null.
     */
    List<Record> records = new LinkedList<>();

    public long getErrorCode() {
        return error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public long getRequestId() {
        return request_id;
    }

    public List<Record> getRecords() {
        return records;
    }
}

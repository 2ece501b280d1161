/*
 * Describes a table: its name, app id, columns, indexes, last index changes, quota, status and
 * timestamps. The three maps start empty and are final, and the getters return these live maps,
 * not copies.
 */
package com.baidu.solution.pcs.sd.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库中的表
 */
public class Table {

    long request_id;
    long app_id;
    /**
     * A second app id field; getAppId uses it only when app_id is 0.
     */
    long appid;
    String table = "";
    /**
     * AlterTable writes this field by name through reflection, so renaming it silently stops that
     * copy.
     */
    final Map<String, Index> lastindex = new HashMap<String, Index>();
    final Map<String, Column> column = new HashMap<String, Column>();
    final Map<String, Index> index = new HashMap<String, Index>();
    String auth_code = "";
    long quota;
    String cluster = "";
    long status;
    long subtablenum;
    long ctime;
    long mtime;

    /**
     * Returns app_id unless it is 0, then falls back to appid; for example, app_id 0 with appid 42
     * gives 42.
     */
    public long getAppId() {
        return app_id == 0 ? appid : app_id;
    }

    public String getTableName() {
        return table;
    }

    public long getRequestId() {
        return request_id;
    }

    public Map<String, Index> getLastIndex() {
        return lastindex;
    }

    public Map<String, Index> getIndex() {
        return index;
    }

    public Map<String, Column> getColumn() {
        return column;
    }

    public long getQuato() {
        return quota;
    }

    public String getAuthCode() {
        return auth_code;
    }

    public long getStatus() {
        return status;
    }

    public long getModifyTime() {
        return mtime;
    }

    public String getCluster() {
        return cluster;
    }

    public long getSubTableNum() {
        return subtablenum;
    }

    public long getCreateTime() {
        return ctime;
    }

}

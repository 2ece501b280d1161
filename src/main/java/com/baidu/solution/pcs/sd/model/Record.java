/*
 * Holds one record as a map of field names to values. Getters read the reserved keys _key, _mtime,
 * _ctime and _isdelete, and toType converts the whole map to a typed object through Gson.
 */
package com.baidu.solution.pcs.sd.model;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 一条数据库记录
 */
public class Record extends HashMap<String, Object> {
    private static final long serialVersionUID = -4346362065041724486L;

    /**
     * Returns an empty string when _key is absent.
     */
    public String getKey() {
        Object value = this.get("_key");
        return value != null ? value.toString() : "";
    }

    /**
     * Returns 0 when _mtime is absent. The value is cast to Double, so a value of any other type
     * throws ClassCastException; getCreateTime reads _ctime the same way.
     */
    public long getModifyTime() {
        Object value = this.get("_mtime");
        return value != null ? ((Double) value).longValue() : 0;
    }

    public long getCreateTime() {
        Object value = this.get("_ctime");
        return value != null ? ((Double) value).longValue() : 0;
    }

    /**
     * True only when _isdelete is present and its integer part is 1.
     */
    public boolean isDelete() {
        Object value = this.get("_isdelete");
        return value != null ? ((Double) value).intValue() == 1 : false;
    }

    /**
     * Serializes the map to JSON and parses it back as clazz, so map keys are matched to the
     * fields of clazz by Gson's naming rules.
     */
    public <T> T toType(Class<T> clazz) {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return gson.fromJson(json, clazz);
    }
}

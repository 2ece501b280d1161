/*
 * Argument check that throws a NullPointerException without a message on null and otherwise
 * returns the value, so it can wrap an expression inline.
 */
package com.baidu.solution.common.check;

public final class Precondition {

    /**
     * 校验对象非空。
     *
     * @param param 参数
     *
     * @return 参数本身
     */
    public static final <T> T notNull(final T param) {
        if (param == null) {
            throw new NullPointerException();
        }
        return param;
    }

}

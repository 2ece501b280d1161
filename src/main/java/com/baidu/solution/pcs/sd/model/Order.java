package com.baidu.solution.pcs.sd.model;

/**
 * Sort order: the symbol goes into a select's order_by, the code is stored per column in an Index.
 */
public enum Order {
    /**
     * The code is 1 for ascending and -1 for descending.
     */
    ASC("asc", 1), DESC("desc", -1);

    private final String symbol;
    private final int code;

    Order(String symbol, int code) {
        this.symbol = symbol;
        this.code = code;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getCode() {
        return code;
    }

    /**
     * Reverses getCode. Any other code, 0 included, throws.
     */
    public static Order fromInt(int code) {
        for (Order order : values()) {
            if (order.code == code) {
                return order;
            }
        }
        throw new IllegalArgumentException("Unknown order code: " + code);
    }
}

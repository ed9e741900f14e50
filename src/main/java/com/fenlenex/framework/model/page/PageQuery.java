/*
 * Carries an offset-based paging request: how many records to skip and the most records to return,
 * each set through a plain setter.
 */
package com.fenlenex.framework.model.page;

/**
 * 偏移量分页查询条件
 */
public class PageQuery {

    /**
     * 偏移量
     */
    private int offset;

    /**
     * 分页容量
     */
    private int limit;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}

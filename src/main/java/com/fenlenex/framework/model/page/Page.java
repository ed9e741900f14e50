/*
 * Holds one page of a paged query result: the rows of the page, the total record count, the
 * current page number, the page size and the total page count. Each value is read and written
 * through a plain getter and setter, and none is derived from another, so the caller must fill
 * every value itself and nothing keeps them consistent.
 */
package com.fenlenex.framework.model.page;

import java.util.List;

/**
 * 自定义分页结果
 *
 * @param <T> 行数据类型
 */
public class Page<T> {

    /**
     * 总记录数
     */
    private long total;

    /**
     * 当前页数据
     */
    private List<T> rows;

    /**
     * 当前页码
     */
    private int nowPage;

    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * 总页数
     */
    private int pageNumber;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}

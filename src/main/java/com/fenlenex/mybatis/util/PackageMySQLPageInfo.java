/*
 * Turns PageHelper paging results (lists returned by paged mapper queries) into the project's Page
 * model, taking rows as they are, copied by JSON into another class, from a separate list, or
 * through a per-row converter. It also runs one offset/limit window across several paged sources.
 * listPageQuery copies the query and passes it to doListPageOffsetQuery once per handler. That
 * method shifts the offset by the previous source's total and shrinks the limit by the rows
 * already returned. checkAndAppendLimit puts a previous page's rows ahead of the current page's
 * rows.
 */
package com.fenlenex.mybatis.util;

import com.github.pagehelper.PageInfo;
import com.fenlenex.framework.model.page.Page;
import com.fenlenex.framework.model.page.PageQuery;
import com.fenlenex.framework.model.page.PageSupport;
import com.fenlenex.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.util.CollectionUtils;

/**
 * mysql的自定义page封装
 */
public class PackageMySQLPageInfo {

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private PackageMySQLPageInfo() {
    }

    /**
     * 封装mysql分页查询结果page
     *
     * @param list mysql分页查询结果list
     * @param <T>  类型
     * @return 返回自定义分页结果对象
     */
    public static <T> Page<T> packageInfo(List<T> list) {
        // PageInfo reads the total, page number, page size and page count from the list, which are
        // the query's real paging figures when the list came from a PageHelper-intercepted query.
        PageInfo<T> pageInfo = new PageInfo<>(list);
        Page<T> page = new Page<>();
        page.setTotal(pageInfo.getTotal());
        page.setRows(list);
        page.setNowPage(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        page.setPageNumber(pageInfo.getPages());
        return page;
    }

    /**
     * 封装mysql分页查询结果page
     *
     * @param list  mysql分页查询结果list
     * @param clazz 目标类型
     * @param <T>   类型
     * @return 返回自定义分页结果对象
     */
    @SuppressWarnings("unchecked")
    public static <T> Page<T> packageInfo(List list, Class<T> clazz) {
        PageInfo pageInfo = new PageInfo(list);
        Page<T> page = new Page<>();
        page.setTotal(pageInfo.getTotal());
        // Paging figures still come from the original list, because the JSON-copied list no longer
        // carries them.
        page.setRows(JSONUtils.listToList(list, clazz));
        page.setNowPage(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        page.setPageNumber(pageInfo.getPages());
        return page;
    }

    /**
     * 封装mysql分页查询结果page
     *
     * @param list  mysql分页查询结果list
     * @param rows  目标list
     * @param <T>   类型
     * @return 返回自定义分页结果对象
     */
    @SuppressWarnings("unchecked")
    public static <T> Page<T> packageInfo(List list, List<T> rows) {
        PageInfo pageInfo = new PageInfo(list);
        Page<T> page = new Page<>();
        page.setTotal(pageInfo.getTotal());
        page.setRows(rows);
        page.setNowPage(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        page.setPageNumber(pageInfo.getPages());
        return page;
    }

    /**
     * 通过转换器封装mysql分页查询结果page，结果为空时不设置rows
     *
     * @param list           mysql分页查询结果list
     * @param pageInfoEscape 转换器
     * @param <T>            类型
     * @return 返回自定义分页结果对象
     */
    @SuppressWarnings("unchecked")
    public static <T, P> Page<T> packageInfo(List list, PageSupport.PageInfoEscape<T, P> pageInfoEscape) {
        PageInfo pageInfo = new PageInfo(list);
        Page<T> page = new Page<>();
        page.setTotal(pageInfo.getTotal());
        page.setNowPage(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        page.setPageNumber(pageInfo.getPages());
        // A null or empty result leaves rows unset (null) rather than an empty list.
        if (!CollectionUtils.isEmpty(list)) {
            List<T> rows = new ArrayList<>();
            for (Object obj : list) {
                // The cast to P is unchecked, so an element of another type only fails once the
                // converter uses it.
                rows.add(pageInfoEscape.execute((P) obj));
            }
            page.setRows(rows);
        }
        return page;
    }

    /**
     * list多数据源分页查询（可以合并多个数据源的分页结果）
     *
     * @param param            入参
     * @param pageHandlerList  数据处理器集
     * @param <P>              具体类型
     * @param <R>              返回值类型
     * @return                 合并多个数据源后的list分页结果
     */
    @SuppressWarnings("unchecked")
    @SafeVarargs
    public static <P extends PageQuery, R> List<R> listPageQuery(P param, PageSupport.PageHandler<P, R>... pageHandlerList) {
        //原始数据保存
        param = (P) JSONUtils.beanToBean(param, param.getClass());
        //返回列表数据
        List<R> resultList = new ArrayList<>();
        // Carries the previous handler's page into the next call. Example: offset 15, limit 10,
        // first source total 20 returns 5 rows; the second gets offset 15-20=-5, clamped to 0, and
        // limit 10-5=5.
        Page<R> pageResult = null;
        for (PageSupport.PageHandler<P, R> pageHandler : pageHandlerList) {
            // Null handlers are skipped and leave pageResult from the last real handler in place.
            if (pageHandler == null) {
                continue;
            }
            //执行查询
            pageResult = doListPageOffsetQuery(param, pageResult, pageHandler);
            if (pageResult != null) {
                if (Objects.nonNull(pageResult.getRows())) {
                    resultList.addAll(pageResult.getRows());
                }
            }
            // 分页容量为0  则终止遍历
            if (param.getLimit() <= 0) {
                return resultList;
            }
        }
        return resultList;
    }

    /**
     * Returns null without calling the handler when no limit remains; otherwise writes the
     * adjusted offset into param and delegates.
     */
    public static <P extends PageQuery, R> Page<R> doListPageOffsetQuery(P param, Page<R> beforeResult, PageSupport.PageHandler<P, R> pageHandler) {
        int currentOffset = param.getOffset();
        int currentLimit = param.getLimit();
        // 如果前一个结果集不为空，根据前一个返回结果的总结果数、总接口容量，重新设置分页条件
        if (beforeResult != null) {
            // Subtracting the previous total skips the rows that source already covered; the long
            // result is narrowed to int.
            currentOffset = Long.valueOf(currentOffset - beforeResult.getTotal()).intValue();
            currentLimit = currentLimit - (beforeResult.getRows() == null ? 0 : beforeResult.getRows().size());
            // The reduced limit is stored before the zero check so the caller sees an exhausted
            // limit.
            param.setLimit(currentLimit);
        }
        // 非法偏移量纠正
        currentOffset = currentOffset < 0 ? 0 : currentOffset;
        // 分页容量为0  则终止遍历
        if (currentLimit <= 0) {
            return null;
        }
        param.setOffset(currentOffset);
        return pageHandler.listPage(param);
    }

    /**
     * 合并前一个数据源的分页结果
     * 校验是否需要分页查询下一个数据源
     *
     * @param originalPage 原始分页结果
     * @param limit        分页容量
     * @param beforePage   前一个数据源的分页结果
     * @return 是否需要查询下一个数据源
     */
    public static <T> boolean checkAndAppendLimit(Page<T> originalPage, Integer limit, Page<T> beforePage) {
        //1. 封装数据
        List<T> ds1List = null;
        // When beforePage has rows, that same list receives the current rows, so beforePage is
        // changed as well.
        if (Objects.isNull(beforePage) || Objects.isNull(beforePage.getRows())) {
            ds1List = new ArrayList<>();
        } else {
            ds1List = beforePage.getRows();
        }
        if (Objects.isNull(originalPage)) {
            return false;
        }
        List<T> ds2List = originalPage.getRows();
        // With no current rows, the page holds only the previous rows and no further source is
        // needed.
        if (Objects.isNull(ds2List)) {
            originalPage.setRows(ds1List);
            return false;
        }
        // Returns true only when the current source filled the limit exactly, e.g. limit 10 and 10
        // rows gives true, 7 rows gives false.
        ds1List.addAll(ds2List);

        originalPage.setRows(ds1List);
        //如果不等于limit的大小，说明已经没有下一页了
        return ds2List.size() == limit;
    }
}

/*
 * Builds the framework's Page result from a PageHelper query list, copying the total count,
 * current page, page size and page count from a PageInfo wrapped around that list. The four
 * overloads differ only in how rows are filled: the list itself, the list converted to a class
 * through JSONUtils, a separate caller-supplied list, or each element passed through a
 * PackageInfoHandler.
 */
package com.fenlenex.mybatis;

import com.github.pagehelper.PageInfo;
import com.fenlenex.framework.model.page.Page;
import com.fenlenex.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class PackageMySQLPageInfo {

    /**
     * Private so the class is used only through its static methods.
     */
    private PackageMySQLPageInfo(){}

    public static <T> Page<T> packageInfo(List<T> list){
        PageInfo<T> pageInfo = new PageInfo<>(list);
        Page<T> page = new Page<>();
        page.setTotal(pageInfo.getTotal());
        page.setRows(list);
        page.setNowPage(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        // pageNumber receives the total number of pages; the current page goes into nowPage.
        page.setPageNumber(pageInfo.getPages());
        return page;
    }

    public static <T> Page<T> packageInfo(List list,Class<T> tClass){
        PageInfo pageInfo = new PageInfo(list);
        Page<T> page = new Page<>();
        page.setTotal(pageInfo.getTotal());
        page.setRows(JSONUtils.listToList(list,tClass));
        page.setNowPage(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        page.setPageNumber(pageInfo.getPages());
        return page;
    }

    public static <T> Page<T> packageInfo(List list,List<T> objs){
        PageInfo pageInfo = new PageInfo(list);
        Page<T> page = new Page<>();
        page.setTotal(pageInfo.getTotal());
        // The page fields describe list, not objs, so a caller must pass rows that match list.
        page.setRows(objs);
        page.setNowPage(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        page.setPageNumber(pageInfo.getPages());
        return page;
    }

    public static <T> Page<T> packageInfo(List list, PackageInfoHandler<T> handler){
        PageInfo pageInfo = new PageInfo(list);
        Page<T> page = new Page<>();
        page.setTotal(pageInfo.getTotal());
        page.setNowPage(pageInfo.getPageNum());
        page.setPageSize(pageInfo.getPageSize());
        page.setPageNumber(pageInfo.getPages());
        // For a null or empty list setRows is never called, so rows keep the Page default.
        if(!CollectionUtils.isEmpty(list)){
            List<T> rows = new ArrayList<>();
            for (Object obj : list){
                rows.add(handler.execute(obj));
            }
            page.setRows(rows);
        }
        return page;
    }
}

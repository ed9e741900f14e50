package com.fenlenex.framework.model.page;

/**
 * 分页回调
 */
public class PageSupport {

    /**
     * Only holds the two callback interfaces, so it cannot be instantiated.
     */
    private PageSupport() {
    }

    /**
     * 分页结果转换器
     *
     * @param <T> 转换后类型
     * @param <P> 查询结果类型
     */
    public interface PageInfoEscape<T, P> {

        /**
         * 转换一行查询结果
         *
         * @param p 查询结果
         * @return 转换后对象
         */
        T execute(P p);
    }

    /**
     * 单个数据源的分页查询处理器
     *
     * @param <P> 查询条件类型
     * @param <R> 返回值类型
     */
    public interface PageHandler<P extends PageQuery, R> {

        /**
         * 按偏移量分页查询
         *
         * @param param 查询条件
         * @return 分页结果
         */
        Page<R> listPage(P param);
    }
}

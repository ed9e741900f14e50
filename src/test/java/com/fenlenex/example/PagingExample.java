/*
 * Runnable example that builds an H2 in-memory database with two small tables and wires MyBatis
 * with the PageHelper interceptor by hand. It then pages through the data twice: first by page
 * number, with the rows converted to a view type, and then by offset and limit across both tables
 * in turn. Each PageHelper call must come directly before the mapper query it is meant to page.
 */
package com.fenlenex.example;

import com.fenlenex.framework.model.page.Page;
import com.fenlenex.framework.model.page.PageQuery;
import com.fenlenex.framework.model.page.PageSupport;
import com.fenlenex.mybatis.util.PackageMySQLPageInfo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInterceptor;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.h2.jdbcx.JdbcDataSource;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * README示例：H2内存库上的MyBatis分页查询，结果交给PackageMySQLPageInfo封装
 */
public class PagingExample {

    /**
     * 展示用类型，没有amount
     */
    public static class ItemView {
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return id + " " + name;
        }
    }

    /**
     * 查询结果实体
     */
    public static class Item extends ItemView {
        private Long amount;

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        @Override
        public String toString() {
            // Prints name=amount, so the rows of the second run show which table and row they came
            // from, such as order-7=70.
            return getName() + "=" + amount;
        }
    }

    /**
     * 注解方式的mapper
     */
    public interface ItemMapper {

        @Select("SELECT id, name, amount FROM orders ORDER BY id")
        List<Item> listOrders();

        @Select("SELECT id, name, amount FROM refunds ORDER BY id")
        List<Item> listRefunds();
    }

    /**
     * 一个数据源：按入参的偏移量和容量分页查询
     */
    private static PageSupport.PageHandler<PageQuery, Item> source(Supplier<List<Item>> query) {
        // PageHelper paging applies to the next query run on this thread, so offsetPage is set
        // inside the handler just before the query supplier runs. Each source takes its offset and
        // limit from the query passed to it.
        return param -> {
            PageHelper.offsetPage(param.getOffset(), param.getLimit());
            return PackageMySQLPageInfo.packageInfo(query.get());
        };
    }

    public static void main(String[] args) throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the connection below closes,
        // so MyBatis can later open new connections to the same tables.
        dataSource.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            // orders gets ids 1 to 8 with amount id*10, and refunds gets ids 1 to 5 with amount
            // id*5.
            statement.execute("CREATE TABLE orders AS SELECT X AS id, CONCAT('order-', X) AS name, X * 10 AS amount"
                    + " FROM SYSTEM_RANGE(1, 8)");
            statement.execute("CREATE TABLE refunds AS SELECT X AS id, CONCAT('refund-', X) AS name, X * 5 AS amount"
                    + " FROM SYSTEM_RANGE(1, 5)");
        }
        Configuration configuration = new Configuration(new Environment("example", new JdbcTransactionFactory(), dataSource));
        PageInterceptor pageInterceptor = new PageInterceptor();
        pageInterceptor.setProperties(new Properties());
        configuration.addInterceptor(pageInterceptor);
        configuration.addMapper(ItemMapper.class);

        try (SqlSession session = new SqlSessionFactoryBuilder().build(configuration).openSession()) {
            ItemMapper mapper = session.getMapper(ItemMapper.class);

            // Page 2 of size 3 over the 8 orders selects ids 4 to 6, with a total of 8 and a page
            // count of 3.
            PageHelper.startPage(2, 3);
            Page<ItemView> page = PackageMySQLPageInfo.packageInfo(mapper.listOrders(), ItemView.class);
            System.out.println("orders page " + page.getNowPage() + " of " + page.getPageNumber()
                    + ", page size " + page.getPageSize() + ", total " + page.getTotal() + ": " + page.getRows());

            PageQuery query = new PageQuery();
            query.setOffset(6);
            query.setLimit(4);
            // Offset 6 leaves two orders (7 and 8), and the remaining limit of 2 is taken from
            // refunds starting at their first row, giving order-7=70, order-8=80, refund-1=5,
            // refund-2=10.
            List<Item> rows = PackageMySQLPageInfo.listPageQuery(query, source(mapper::listOrders), source(mapper::listRefunds));
            System.out.println("offset 6, limit 4 across orders and refunds: " + rows);
        }
    }
}

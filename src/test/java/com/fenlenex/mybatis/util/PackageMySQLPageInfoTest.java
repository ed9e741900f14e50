/*
 * Tests how PackageMySQLPageInfo wraps PageHelper lists into Page and chains several offset-paged
 * sources. A fixed list stands for a paged query result. Fake sources record each offset and limit
 * they receive, so the tests can check both the rows returned and how the remaining offset and
 * limit pass from one source to the next.
 */
package com.fenlenex.mybatis.util;

import com.fenlenex.framework.model.page.Page;
import com.fenlenex.framework.model.page.PageQuery;
import com.fenlenex.framework.model.page.PageSupport;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PackageMySQLPageInfoTest {

    public static class Row {
        public int id;
        public String name;
        public int amount;

        Row() {
        }

        Row(int id, String name, int amount) {
            this.id = id;
            this.name = name;
            this.amount = amount;
        }
    }

    /**
     * View lacks amount, so converting a Row into it must drop that property instead of failing.
     */
    public static class View {
        public int id;
        public String name;
    }

    /**
     * 分页查询返回的list：共8条，每页3条，第2页
     */
    private static com.github.pagehelper.Page<Row> pagedRows() {
        // Second page of size 3 over 8 records, holding rows 4 to 6.
        com.github.pagehelper.Page<Row> list = new com.github.pagehelper.Page<>(2, 3);
        list.setTotal(8);
        list.addAll(Arrays.asList(new Row(4, "d", 40), new Row(5, "e", 50), new Row(6, "f", 60)));
        return list;
    }

    private static void assertPaging(Page<?> page) {
        assertEquals(8, page.getTotal());
        assertEquals(2, page.getNowPage());
        assertEquals(3, page.getPageSize());
        // 8 records at 3 per page round up to 3 pages.
        assertEquals(3, page.getPageNumber());
    }

    @Test
    void packageInfoWrapsPagedList() {
        com.github.pagehelper.Page<Row> list = pagedRows();
        Page<Row> page = PackageMySQLPageInfo.packageInfo(list);
        assertPaging(page);
        // The rows are the list itself, not a copy.
        assertSame(list, page.getRows());
    }

    @Test
    void packageInfoConvertsRowsThroughJson() {
        Page<View> page = PackageMySQLPageInfo.packageInfo(pagedRows(), View.class);
        assertPaging(page);
        assertEquals(3, page.getRows().size());
        assertEquals(5, page.getRows().get(1).id);
        assertEquals("e", page.getRows().get(1).name);
    }

    @Test
    void packageInfoTakesRowsFromCaller() {
        List<String> rows = Collections.singletonList("only");
        // The rows come from the caller, while the paging numbers still come from the list.
        Page<String> page = PackageMySQLPageInfo.packageInfo(pagedRows(), rows);
        assertPaging(page);
        assertSame(rows, page.getRows());
    }

    @Test
    void packageInfoConvertsRowsInOrderAndLeavesEmptyUnset() {
        Page<String> page = PackageMySQLPageInfo.packageInfo(pagedRows(), (Row row) -> row.name + row.amount);
        assertPaging(page);
        assertEquals(Arrays.asList("d40", "e50", "f60"), page.getRows());

        Page<String> empty = PackageMySQLPageInfo.packageInfo(new com.github.pagehelper.Page<Row>(1, 3),
                (Row row) -> row.name);
        // An empty list leaves the rows null instead of an empty list.
        assertNull(empty.getRows());
    }

    /**
     * 按偏移量查询的数据源，记录每次查询的偏移量和容量
     */
    private static PageSupport.PageHandler<PageQuery, String> source(String name, int size, List<String> calls) {
        // Returns rows offset+1 up to size, at most limit of them, and always reports size as the
        // total whatever the offset. An offset past the end therefore yields no rows but still a
        // usable total.
        return param -> {
            calls.add(name + "@" + param.getOffset() + "+" + param.getLimit());
            List<String> rows = new ArrayList<>();
            for (int i = param.getOffset() + 1; i <= size && rows.size() < param.getLimit(); i++) {
                rows.add(name + i);
            }
            Page<String> page = new Page<>();
            page.setTotal(size);
            page.setRows(rows);
            return page;
        };
    }

    private static PageQuery query(int offset, int limit) {
        PageQuery query = new PageQuery();
        query.setOffset(offset);
        query.setLimit(limit);
        return query;
    }

    @Test
    void listPageQueryCarriesOffsetAndLimitIntoNextSource() {
        List<String> calls = new ArrayList<>();
        PageQuery query = query(6, 4);
        // Source a has 8 records, so offset 6 gives a7 and a8. The null handler is passed over
        // without a call. Source b then starts at offset 6-8, held at 0, with the 2 slots that are
        // left.
        List<String> rows = PackageMySQLPageInfo.listPageQuery(query, null, source("a", 8, calls), source("b", 5, calls));
        assertEquals(Arrays.asList("a7", "a8", "b1", "b2"), rows);
        assertEquals(Arrays.asList("a@6+4", "b@0+2"), calls);
        // The caller's query object is left unchanged.
        assertEquals(6, query.getOffset());
        assertEquals(4, query.getLimit());

        calls.clear();
        // Offset 10 is past a's 8 records, so a returns nothing yet is still queried, and b starts
        // at offset 10-8=2 with the full limit of 3.
        rows = PackageMySQLPageInfo.listPageQuery(query(10, 3), source("a", 8, calls), source("b", 5, calls));
        assertEquals(Arrays.asList("b3", "b4", "b5"), rows);
        assertEquals(Arrays.asList("a@10+3", "b@2+3"), calls);
    }

    @Test
    void listPageQueryStopsOnceLimitIsUsedUp() {
        List<String> calls = new ArrayList<>();
        // Source a fills the limit of 3 alone, so b and c are never queried.
        List<String> rows = PackageMySQLPageInfo.listPageQuery(query(0, 3),
                source("a", 8, calls), source("b", 5, calls), source("c", 5, calls));
        assertEquals(Arrays.asList("a1", "a2", "a3"), rows);
        assertEquals(Collections.singletonList("a@0+3"), calls);
    }

    private static Page<String> rowsPage(String... rows) {
        Page<String> page = new Page<>();
        page.setRows(new ArrayList<>(Arrays.asList(rows)));
        return page;
    }

    @Test
    void checkAndAppendLimitTellsWhetherCurrentPageWasFull() {
        Page<String> current = rowsPage("b1", "b2");
        // The earlier rows go in front of the current ones, and the result is true because current
        // held 2 rows, the full limit.
        assertTrue(PackageMySQLPageInfo.checkAndAppendLimit(current, 2, rowsPage("a1")));
        assertEquals(Arrays.asList("a1", "b1", "b2"), current.getRows());

        // False because current held only 1 of the 2 rows.
        assertFalse(PackageMySQLPageInfo.checkAndAppendLimit(rowsPage("b1"), 2, rowsPage("a1")));
    }

    @Test
    void checkAndAppendLimitWithoutCurrentRowsKeepsEarlierRows() {
        Page<String> current = new Page<>();
        // With the current rows unset, it returns false and the earlier rows become the current
        // rows.
        assertFalse(PackageMySQLPageInfo.checkAndAppendLimit(current, 2, rowsPage("a1")));
        assertEquals(Collections.singletonList("a1"), current.getRows());
    }
}

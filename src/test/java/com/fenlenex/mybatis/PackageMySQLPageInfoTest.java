/*
 * Checks that packageInfo with a row handler copies the paging numbers from a PageHelper list and
 * maps each row through the handler.
 */
package com.fenlenex.mybatis;

import com.fenlenex.framework.model.page.Page;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PackageMySQLPageInfoTest {

    @Test
    void packageInfoConvertsRowsThroughHandler() {
        com.github.pagehelper.Page<String> list = new com.github.pagehelper.Page<>(2, 3);
        list.setTotal(8);
        list.addAll(Arrays.asList("d", "e", "f"));
        Page<String> page = PackageMySQLPageInfo.packageInfo(list, obj -> ((String) obj).toUpperCase());
        assertEquals(8, page.getTotal());
        assertEquals(2, page.getNowPage());
        assertEquals(3, page.getPageSize());
        // The page count is 8 records at 3 per page, rounded up: 3.
        assertEquals(3, page.getPageNumber());
        assertEquals(Arrays.asList("D", "E", "F"), page.getRows());
    }
}

/*
 * Checks that a Spring annotation context built from MybatisConfiguration alone starts and
 * registers that class as a bean.
 */
package com.fenlenex;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.assertNotNull;

class MybatisConfigurationTest {

    @Test
    void applicationContextLoadsConfiguration() {
        // Try-with-resources closes the context once the check is done.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(MybatisConfiguration.class)) {
            assertNotNull(context.getBean(MybatisConfiguration.class));
        }
    }
}

package com.fenlenex;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * mybatis配置
 */
@ComponentScan
@Configuration
public class MybatisConfiguration {

}

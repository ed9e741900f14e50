package com.fenlenex.framework.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * JSON转换工具
 */
public class JSONUtils {

    /**
     * 共用的ObjectMapper，忽略目标类型没有的属性
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JSONUtils() {
    }

    /**
     * 通过JSON将list转换为目标类型的list
     *
     * @param list  原list
     * @param clazz 目标类型
     * @param <T>   类型
     * @return 新的list
     */
    public static <T> List<T> listToList(List list, Class<T> clazz) {
        // The element type is passed explicitly. With a raw List the elements would come back as
        // maps rather than T.
        return OBJECT_MAPPER.convertValue(list,
                OBJECT_MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
    }

    /**
     * 通过JSON将对象转换为目标类型的新对象
     *
     * @param obj   原对象
     * @param clazz 目标类型
     * @param <T>   类型
     * @return 新对象
     */
    public static <T> T beanToBean(Object obj, Class<T> clazz) {
        // Properties the target lacks are dropped because of the shared mapper setting, for
        // example amount when converting to a view type.
        return OBJECT_MAPPER.convertValue(obj, clazz);
    }
}

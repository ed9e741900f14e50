/*
 * Declares a callback that converts one raw row into type T.
 */
package com.fenlenex.mybatis;

public interface PackageInfoHandler<T> {

    T execute(Object obj);
}

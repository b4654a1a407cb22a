/*
 * Presenter lifecycle: attachView binds a view of type T, and detachView releases it.
 */
package com.galtavo.gdmhealth.common.util;

public interface BasePresenterContract<T> {
    void attachView(T view);
    void detachView();
}

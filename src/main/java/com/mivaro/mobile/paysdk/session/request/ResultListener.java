/*
 * Generic single-method callback that receives a result of type T.
 */
package com.mivaro.mobile.paysdk.session.request;

public interface ResultListener<T> {
    public abstract void onResult(T t);
}

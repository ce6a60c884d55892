/*
 * Gives a bound client the MessageGetService instance that created it.
 */
package com.mivaro.mobile.businesshall.service;

import android.os.Binder;

/**
 * Binder
 */
public final class LocalBinder extends Binder {

    final MessageGetService service;

    public LocalBinder(MessageGetService service) {
        this.service = service;
    }
}

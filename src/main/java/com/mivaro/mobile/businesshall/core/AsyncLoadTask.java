/*
 * Adapts AsyncTask so that subclasses implement a no-argument doInBackground; the varargs override
 * is final and drops whatever parameters execute was given.
 */
package com.mivaro.mobile.businesshall.core;

import android.os.AsyncTask;

/**
 * 后台加载任务：子类只实现无参的doInBackground，结果在主线程交给onPostExecute。
 * Owner为发起加载的界面。
 */
public abstract class AsyncLoadTask<Params, Progress, Result, Owner> extends AsyncTask<Params, Progress, Result> {

    public AsyncLoadTask(Owner owner) {
    }

    /**
     * 在后台线程执行的加载
     */
    protected abstract Result doInBackground();

    @Override
    protected final Result doInBackground(Params... params) {
        return doInBackground();
    }
}

package com.mivaro.mobile.businesshall.core;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 后台加载任务：子类只实现无参的doInBackground，结果在主线程交给onPostExecute。
 * Owner（通常是发起加载的界面）只以弱引用保存，任务不会让它无法回收。
 */
public abstract class AsyncLoadTask<Params, Progress, Result, Owner> extends AsyncTask<Params, Progress, Result> {

    /** 任务的发起者 */
    private final WeakReference<Owner> owner;

    public AsyncLoadTask(Owner owner) {
        this.owner = new WeakReference<Owner>(owner);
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

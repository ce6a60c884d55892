/*
 * Runs one HTTP request on a background thread and reports to a TaskCallback. onPreExecute calls
 * onStart, doInBackground hands the String arguments to doRequest, and onPostExecute passes the
 * response text to onResult. Subclasses override doRequest and onResult. The base doRequest
 * ignores its arguments and uses the url and params fields, which must be set before it runs.
 */
package com.mivaro.mobile.businesshall.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.http.BusinessApi;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * http请求异步任务封装类
 * 
 */
public class BaseHttpTask extends AsyncTask {
	protected BusinessApi httpService = SMBHApplication.getInstance().getHttpService();
	protected TaskCallback callback;
	protected String url;
	protected List<NameValuePair> params;

	public final void setCallback(TaskCallback callback) {
		this.callback = callback;
	}
	protected void onPreExecute() {
		super.onPreExecute();
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		// Because the task is raw, execute("a", "b") would build an Object[] and this cast would
		// throw ClassCastException, so callers pass an explicit new String[] {...}.
		return doRequest((String[]) objects);
	}

	@Override
	protected void onPostExecute(Object o) {
		onResult((String) o);
	}

	protected String doRequest(String... params) {
		String response = httpService.getWithParams(url, this.params);
		return response;
	}

	protected void onResult(String result) {
		super.onPostExecute(result);
		// Any non-empty response counts as success; the body is not parsed.
		if (!TextUtils.isEmpty(result)) {
			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			if (callback != null) {
				callback.onFailure();
			}
		}
	}

}

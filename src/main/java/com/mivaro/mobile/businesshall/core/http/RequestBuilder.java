/*
 * Builds a POST whose body is the form parameters, URL-encoded as UTF-8.
 */
package com.mivaro.mobile.businesshall.core.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

/**
 * 网络请求构造器
 */
final class RequestBuilder {

	/**
	 * A null list leaves pms null, so no entity is set and the POST has no body. If UTF-8 is
	 * reported unsupported the method returns null, which executePost turns into "".
	 */
	static HttpPost buildPost(List<NameValuePair> formParams, String url) {
		HttpPost httpPost = null;
		HttpPost builderHttpPost = new HttpPost(url);
		try {
			UrlEncodedFormEntity entity = null;
			
			List<NameValuePair> pms = formParams;
			if(pms == null){
				pms = new ArrayList<NameValuePair>();
				pms = null;
			}
			if (pms != null) {
				entity = new UrlEncodedFormEntity(formParams, "UTF-8");
			}

			if (entity != null) {
				builderHttpPost.setEntity(entity);
			}
			httpPost = builderHttpPost;
		} catch (UnsupportedEncodingException e) {
			httpPost = null;
		}

		return httpPost;
	}

}

/*
 * Decides whether HttpClient re-executes a request after an IOException. The checks run in order,
 * and the first that applies decides.
 */
package com.mivaro.mobile.businesshall.core.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class NetworkRetryHandler implements HttpRequestRetryHandler {
	
	final NetworkClient client;

	NetworkRetryHandler(NetworkClient client) {
		this.client = client;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {

		// executionCount includes the first attempt, so with maxRetryCount 3 a request runs at
		// most three times: counts 1 and 2 may retry, and 3 stops.
		if (executionCount >= NetworkConfig.maxRetryCount) {
			return false;
		}
		if (exception instanceof NoHttpResponseException) {
			return true;
		}
		if (exception instanceof SSLHandshakeException) {
			return false;
		}
		if (exception instanceof ClientProtocolException) {
			return true;
		}

		// Any other IOException is retried only for a request without a body, such as a GET, since
		// a POST body may already have reached the server.
		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		if (!(request instanceof HttpEntityEnclosingRequest)) {
			return true;
		}

		return false;
	}

}

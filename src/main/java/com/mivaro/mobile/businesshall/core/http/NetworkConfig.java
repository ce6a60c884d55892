/*
 * Mutable static settings for NetworkClient: 15-second timeouts, an 8 KB buffer and three
 * executions per request.
 */
package com.mivaro.mobile.businesshall.core.http;

public final class NetworkConfig {
	public static int connectTimeout = 15 * 1000;
	public static int socketTimeout = 15 * 1000;

	public static int bufferSize = 8 * 1024;

	public static int maxRetryCount = 3;
}

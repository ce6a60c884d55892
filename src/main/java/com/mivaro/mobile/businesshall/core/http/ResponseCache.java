/*
 * Holds response-cache state: a String queue, a synchronized Hashtable of RequestCache entries,
 * and expireMillis of 30*60*1000 = 1,800,000 ms, which is thirty minutes.
 */
package com.mivaro.mobile.businesshall.core.http;

import com.mivaro.mobile.businesshall.core.network.RequestCache;

import java.util.Hashtable;
import java.util.LinkedList;

public final class ResponseCache {

	private LinkedList<String> urlQueue = new LinkedList<String>();
	private Hashtable<String, RequestCache.Entry> entries = new Hashtable<String, RequestCache.Entry>();
	
	private long expireMillis = 30*60*1000;
}

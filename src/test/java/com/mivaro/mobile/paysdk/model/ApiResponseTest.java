/*
 * Checks how ApiResponse reads a reply JSON. On success the data string is decrypted with
 * CipherUtils and exposed as a JSON object under data. On failure data is dropped and the message
 * is cut before any markup.
 */
package com.mivaro.mobile.paysdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.paysdk.util.CipherUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

	@Test
	public void successDecryptsData() throws Exception {
		// A key must exist before encrypt is called, and ApiResponse is expected to decrypt with
		// that same key.
		CipherUtils.generateRandomKey();
		String data = CipherUtils.encrypt("{\"maskPhone\":\"138****8000\"}");
		ApiResponse response = new ApiResponse(new JSONObject()
				.put("success", true).put("errorCode", "").put("message", "").put("data", data));

		assertTrue(response.isSuccess());
		assertEquals("138****8000", response.getRawJson().getJSONObject("data").getString("maskPhone"));
	}

	@Test
	public void failureKeepsNoDataAndCutsMessageMarkup() throws Exception {
		ApiResponse failed = new ApiResponse(new JSONObject()
				.put("success", false).put("message", "余额不足<br/>").put("data", "garbage"));
		assertFalse(failed.isSuccess());
		assertEquals("余额不足", failed.getMessage());
		// The data string of a failed reply is never parsed, and getRawJson holds an empty data
		// object instead.
		assertEquals(0, failed.getRawJson().getJSONObject("data").length());

		// a&b<c becomes a because the cut is made at the first & or <, while a message that starts
		// with < is kept whole.
		assertEquals("a", new ApiResponse(new JSONObject().put("message", "a&b<c")).getMessage());
		assertEquals("<b>x", new ApiResponse(new JSONObject().put("message", "<b>x")).getMessage());
	}
}

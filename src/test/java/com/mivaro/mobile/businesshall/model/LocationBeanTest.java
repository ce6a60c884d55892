/*
 * Passes page URLs to LocationBean and checks three results: the operation word before the colon,
 * the URL-decoded JSON after it, and the order info read from that JSON. A plain http address
 * gives no operation, and braces that hold no valid JSON give no order info.
 */
package com.mivaro.mobile.businesshall.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the URLs that pages open split into an operation and its JSON. */
@RunWith(RobolectricTestRunner.class)
public class LocationBeanTest {

    @Test
    public void operateIsTheWordBeforeTheColon() {
        // the scheme form names the word after the slashes
        assertEquals("PaySuccess", new LocationBean("snhulian://PaySuccess:{\"orderInfo\":\"N1\"}").getOperate());

        // Here the separator is a full-width colon with a space before it, and the JSON is
        // percent-encoded. The URL still splits, and the operation comes back without the space.
        LocationBean encoded = new LocationBean("snnetgotoAlert ：%7B%22url%22%3A%22http%3A%2F%2Fh%2Ft%22%7D");
        assertEquals("snnetgotoAlert", encoded.getOperate());
        assertEquals("{\"url\":\"http://h/t\"}", encoded.getJsonStr());
        assertNull(encoded.getOrderInfo());
        assertNull(new LocationBean("http://127.0.0.1/netmc-web/index.htm?a=1").getOperate());
        assertNull(new LocationBean("snhulian:{orderInfo}").getOrderInfo());
    }
}

package com.mivaro.mobile.businesshall.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the URLs that pages open are split into an operation and its JSON. */
@RunWith(RobolectricTestRunner.class)
public class LocationBeanTest {

    @Test
    public void operateIsTheWordBeforeTheColonAndOrderInfoComesFromTheJson() {
        LocationBean pay = new LocationBean("snhulian:{\"orderInfo\":\"N2000|3298|415626\"}");
        assertEquals(LocationBean.OPERATE_RECHARGE, pay.getOperate());
        assertEquals("N2000|3298|415626", pay.getOrderInfo());

        LocationBean spaced = new LocationBean("snnetgotoAlert ：{\"title\":\"t\"}");
        assertEquals("snnetgotoAlert", spaced.getOperate());
        assertEquals("{\"title\":\"t\"}", spaced.getJsonStr());
    }

    @Test
    public void schemeFormNamesTheWordAfterTheSlashesSoItIsNoPayment() {
        LocationBean bean = new LocationBean("snhulian://PaySuccess:{\"orderInfo\":\"N1\"}");
        assertEquals("PaySuccess", bean.getOperate());
        assertEquals("N1", bean.getOrderInfo());
    }

    @Test
    public void encodedUrlsAreDecodedAndOthersHaveNoOperation() {
        LocationBean encoded = new LocationBean("snnetgotoTopicList:%7B%22url%22%3A%22http%3A%2F%2Fh%2Ft%22%7D");
        assertEquals("snnetgotoTopicList", encoded.getOperate());
        assertEquals("{\"url\":\"http://h/t\"}", encoded.getJsonStr());

        LocationBean plain = new LocationBean("http://127.0.0.1/netmc-web/index.htm?a=1");
        assertNull(plain.getOperate());
        assertNull(plain.getOrderInfo());

        LocationBean badJson = new LocationBean("snhulian:{orderInfo}");
        assertEquals("snhulian", badJson.getOperate());
        assertNull(badJson.getOrderInfo());
    }
}

/*
 * Builds LoginResult from JSON text and checks the parsed flags, customer number, remaining
 * attempts, captcha flag and mapped error message. It does this for success, failure, empty and
 * wrongly typed input.
 */
package com.mivaro.mobile.businesshall.core.auth;

import static org.junit.Assert.*;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResultTest {

    @Test
    public void successCarriesBindFlagAndCustomerNumber() throws JSONException {
        LoginResult bound = new LoginResult(new JSONObject(
                "{\"success\":true,\"bindFlag\":true,\"custNum\":\"7000000001\",\"phoneNum\":\"13900000000\"}"));
        assertTrue(bound.isSuccess());
        assertTrue(bound.isPhoneBound());
        assertEquals("7000000001", bound.getCustNum());

        // custNum只在有bindFlag时读取
        LoginResult noFlag = new LoginResult(new JSONObject("{\"success\":true,\"custNum\":\"7\"}"));
        assertFalse(noFlag.isBindFlagPresent());
        assertNull(noFlag.getCustNum());
    }

    @Test
    public void failureCarriesCodeRemainingTimesAndCaptchaFlag() throws JSONException {
        // remainTimes 3 and needVerifyCode true must come back unchanged through the getters.
        LoginResult result = new LoginResult(new JSONObject(
                "{\"success\":false,\"errorCode\":\"badPassword.msg1\",\"remainTimes\":3,\"needVerifyCode\":true}"));
        assertFalse(result.isSuccess());
        assertEquals(3, result.getRemainingTimes());
        assertTrue(result.needVerifyCode());
        // The message is whatever LoginErrorCode maps errorCode to, so the test holds whatever
        // text that table has.
        assertEquals(LoginErrorCode.getMessageByCode("badPassword.msg1"), result.getMessage());
        // 未知错误码给通用提示
        assertEquals(LoginErrorCode.getMessageByCode(null), new LoginResult(new JSONObject("{}")).getMessage());
    }

    @Test(expected = JSONException.class)
    public void wrongTypedKeyRejectsTheAnswer() throws JSONException {
        // An absent key is accepted, as the empty object above shows, but a present "success" that
        // is not a boolean makes the constructor throw JSONException.
        new LoginResult(new JSONObject("{\"success\":\"maybe\"}"));
    }
}

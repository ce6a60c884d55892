package com.mivaro.mobile.businesshall.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        assertFalse(bound.isNewUser());
        assertEquals("7000000001", bound.getToken());
        assertEquals("7000000001", bound.getUserId());

        LoginResult unbound = new LoginResult(new JSONObject("{\"success\":true,\"bindFlag\":false,\"custNum\":\"7\"}"));
        assertFalse(unbound.isPhoneBound());
        assertTrue(unbound.isNewUser());

        // custNum只在有bindFlag时读取
        LoginResult noFlag = new LoginResult(new JSONObject("{\"success\":true,\"custNum\":\"7\"}"));
        assertFalse(noFlag.isBindFlagPresent());
        assertNull(noFlag.getUserId());
    }

    @Test
    public void failureCarriesCodeRemainingTimesAndCaptchaFlag() throws JSONException {
        LoginResult result = new LoginResult(new JSONObject(
                "{\"success\":false,\"errorCode\":\"badPassword.msg1\",\"remainTimes\":3,\"needVerifyCode\":true}"));
        assertFalse(result.isSuccess());
        assertEquals("badPassword.msg1", result.getErrorCode());
        assertEquals(3, result.getRemainingTimes());
        assertTrue(result.needVerifyCode());
        assertEquals(LoginErrorCode.getMessageByCode("badPassword.msg1"), result.getMessage());
        // 未知错误码给通用提示
        assertEquals(LoginErrorCode.getMessageByCode(null), new LoginResult(new JSONObject("{}")).getMessage());
    }

    @Test(expected = JSONException.class)
    public void wrongTypedKeyRejectsTheAnswer() throws JSONException {
        new LoginResult(new JSONObject("{\"success\":\"maybe\"}"));
    }
}

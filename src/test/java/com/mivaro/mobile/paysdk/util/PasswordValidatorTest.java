package com.mivaro.mobile.paysdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordValidatorTest {

	@Test
	public void paymentPasswordRules() {
		assertTrue(PasswordValidator.isValidPassword("abc123"));
		assertTrue(PasswordValidator.isValidPassword("Pay-2024!"));
		assertFalse(PasswordValidator.isValidPassword("ab12"));
		assertFalse(PasswordValidator.isValidPassword("abcdefghij1234567890x"));
		assertFalse(PasswordValidator.isValidPassword("123456"));
		assertFalse(PasswordValidator.isValidPassword("abcdef"));
		assertFalse(PasswordValidator.isValidPassword("ABCDEF"));
		assertFalse(PasswordValidator.isValidPassword("!@#$%^"));
		assertFalse(PasswordValidator.isValidPassword("密码abc123"));
		assertTrue(PasswordValidator.isValidAlphanumeric("ab12"));
		assertFalse(PasswordValidator.isValidAlphanumeric("ab-12"));
		assertFalse(PasswordValidator.isValidAlphanumeric("abc"));
	}
}

/*
 * Carries no state or behaviour: its only constructor takes no arguments and does nothing.
 */
package com.mivaro.security.crypto.rsa.helper;

/**
 * RSA helper of the registration step; the step does its own encryption with the platform's
 * Cipher and only makes one of these.
 */
public class RsaHelper {

    public RsaHelper() {
    }
}

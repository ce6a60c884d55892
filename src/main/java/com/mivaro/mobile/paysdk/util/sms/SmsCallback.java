/*
 * Receives the type column and the body of a newly detected SMS.
 */
package com.mivaro.mobile.paysdk.util.sms;

public interface SmsCallback {

    void onSmsReceived(int smsType, String body);

}

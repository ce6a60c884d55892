/*
 * Maps server login error codes and named failure keys to user-facing Chinese messages. Several
 * codes share one message. getMessageByCode is the lookup that LoginResult.getErrorMessage goes
 * through.
 */
package com.mivaro.mobile.businesshall.core.auth;

public enum LoginErrorCode {
	E4700A40("E4700A40", "此帐号为高危帐号"),
	E4700440("E4700440", "您输入的账号不存在，请重新输入！"),
	E4700451("E4700451", "会员卡异常，请至门店更换会员卡！"),
	E4700A37("E4700A37", "您输入的账号不存在，请重新输入！"),
	E4700464("E4700464", "您的会员账号出现异常，请联系4000-654-321！"),
	E4700480("E4700480", "非个人卡会员暂不提供线上验证功能！"),
	E4700000("E4700000", "不好意思，系统繁忙，请稍后再试！"),
	E4700013("E4700013", "不好意思，系统繁忙，请稍后再试！"),
	E4700450("E4700450", "您的会员卡资料不完整，为保证您的账户安全，请携带会员卡及有效证件到就近门店补全资料！"),
	E4700456("E4700456", "您输入的账号不存在，请重新输入！"),
	E4700443("E4700443", "您的会员卡已被锁定，请联系4000-123-456"),
	E4700B02("E4700B02", "输入的用户名或密码不正确，请重新输入"),
	
	
	
	serviceNotAvailable("serviceNotAvailable", "当前服务不可用,请稍后再试"),
	/**
	 * The two badPassword messages are format templates: the %1$s slot comes back unfilled, and
	 * the caller fills in the remaining attempts. For example, String.format(message, 3) puts 3
	 * there.
	 */
	badPasswordmsg1("badPassword.msg1", "用户名或密码输入错误，您还有%1$s次输入机会，机会用完后，您的账号将会被锁定"),
	badPasswormsg2("badPassword.msg2", "用户名或密码输入错误，您还有%1$s次输入机会，机会用完后，您的账号将会被锁定"), 
	badVerifyCode("badVerifyCode", "输入的验证码错误，请重新输入！"), 
	lockedByManual("lockedByManual", "您的账号已经被锁定，请联系客服4000-123-456进行解锁"), 
	lockedBySystem("lockedBySystem", "您的账号已被锁定，请联系客服4000-123-456"), 
	needVerifyCode("needVerifyCode", "请输入验证码"), 
	unsupportedCredentials("unsupportedCredentials", "当前服务不可用,请稍后再试"), 
	uncategorized("uncategorized", "验证失败，请稍后再试"), 
	badPwdOfNotBindingMemberCardmsg1("badPwdOfNotBindingMemberCard.msg1", "会员卡号和密码不匹配，请重新输入！"), 
	badPwdOfNotBindingMemberCardmsg2("badPwdOfNotBindingMemberCard.msg2", "会员卡号和密码不匹配，请重新输入，您还有一次输入机会，密码错误5次后，您的会员卡账号将会被锁定！"), 
	notOnlineMember("notOnlineMember", "会员卡未绑定");

	String code;
	String message;

	LoginErrorCode(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Scans every constant in declaration order and compares codes case-insensitively, so
	 * "e4700b02" finds E4700B02's message. The code strings are all distinct, so at most one
	 * matches. A null or unknown code matches nothing, because equalsIgnoreCase(null) is false,
	 * and gets the network-error fallback.
	 */
	public static String getMessageByCode(String code) {
		for (LoginErrorCode errorCode : LoginErrorCode.values()) {
			if (errorCode.code.equalsIgnoreCase(code)) {
				return errorCode.message;
			}
		}
		return "网络异常，请检查网络连接!";
	}
}

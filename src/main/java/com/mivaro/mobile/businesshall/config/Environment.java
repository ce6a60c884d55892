package com.mivaro.mobile.businesshall.config;

/**
 * 项目环境
 * 
 */
public enum Environment {

	/**
	 * SIT环境
	 */
	SIT,
	/**
	 * PRE环境
	 */
	PRE,
	/**
	 * PRD环境
	 */
	PRD

}

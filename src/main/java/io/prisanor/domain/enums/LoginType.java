package io.prisanor.domain.enums;

/**
 * @description 登录类型Enum
 */
public enum LoginType {
	/**
	 * qq
	 */
	QQ,
	/**
	 * 微信
	 */
	WE_CHAT,
	/**
	 * 手机
	 */
	PHONE,
	/**
	 * 飞书
	 */
	FEISHU,
	/**
	 * 钉钉
	 */
	DINGDING,
	/**
	 * 用户名密码
	 */
	DEFAULT
}

/*
 * Maps each login device or platform constant to a lowercase type string, and resolves a string
 * back to its constant by linear search.
 */
package io.prisanor.domain.enums;

import lombok.Getter;

/**
 * description 用户登录方式类型Enum
 */
public enum DeviceTypeEnum {
	/**
	 *电脑网页登录
	 */
	PC("pc"),

	/**
	 *APP登录
	 * 包含ANDROID、IOS 两个平台的登录
	 */
	ANDROID("android"), IOS("ios"),

	/**
	 * 微信、飞书、钉钉等平台登录
	 */
	WECHAT("wechat"), WECHAT_MINI("wechat_mini"), WECHAT_MP("wechat_mp"),WECHAT_OFFICIAL("wechat_official"),WECHAT_ENTERPRISE("wechat_enterprise"),
	/**
	 * The string has an underscore, so getByType("feishu") returns null.
	 */
	FEISHU("fei_shu"),
	DINGDING("dingding");

	@Getter
	private String type;

	DeviceTypeEnum(String type) {
		this.type = type;
	}

	public static DeviceTypeEnum getByType(String type) {
		for (DeviceTypeEnum value: values()) {
			if (value.getType().equals(type)){
				return value;
			}
		}
		// Reached when nothing matches, including a null argument, since equals(null) is false for
		// every constant.
		return null;
	}
}

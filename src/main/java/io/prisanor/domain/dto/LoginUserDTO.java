package io.prisanor.domain.dto;

import io.prisanor.domain.enums.LoginType;

import lombok.Getter;
import lombok.Setter;

/**
 * 登录请求基类, 各业务系统继承此类添加自己的登录参数
 */
@Getter
@Setter
public class LoginUserDTO {
	/**
	 * 登录类型, LoginFactory 据此选择 LoginService
	 */
	private LoginType loginType;
}

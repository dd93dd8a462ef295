/*
 * Login request body: userName and password arrive from the client, and PasswordLoginService fills
 * token on the same object.
 */
package io.prisanor.example;

import io.prisanor.domain.dto.LoginUserDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户名密码登录请求, 登录成功后带回 token
 */
@Getter
@Setter
public class PasswordLoginDTO extends LoginUserDTO {

	private String userName;

	private String password;

	private String token;
}

/*
 * Handles DEFAULT-type logins: it looks the user up by name, compares the password, logs the id
 * into Sa-Token, stores a LoginUser in that account's session under String.valueOf(id) and writes
 * the new token back onto the request, which it returns.
 */
package io.prisanor.example;

import cn.dev33.satoken.stp.StpUtil;

import io.prisanor.common.domain.LoginUser;
import io.prisanor.dao.UserInfoMapper;
import io.prisanor.domain.enums.LoginType;
import io.prisanor.example.InMemoryUserInfoMapper.User;
import io.prisanor.service.LoginService;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

/**
 * 用户名密码登录
 */
@Service
public class PasswordLoginService implements LoginService<PasswordLoginDTO> {

	private final UserInfoMapper<User> userInfoMapper;

	public PasswordLoginService(UserInfoMapper<User> userInfoMapper) {
		this.userInfoMapper = userInfoMapper;
	}

	@Override
	public LoginType getLoginType() {
		return LoginType.DEFAULT;
	}

	@Override
	public PasswordLoginDTO login(PasswordLoginDTO loginUser) {
		User user = userInfoMapper.userInfoByName(loginUser.getUserName());
		// Plain string equality; an unknown name and a wrong password both give the same 401.
		if (user == null || !user.password().equals(loginUser.getPassword())) {
			throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "用户名或密码错误");
		}
		StpUtil.login(user.id());
		// GlobalUserHolder 从账号会话中按 String.valueOf(loginId) 读取当前用户
		StpUtil.getSession().set(String.valueOf(user.id()), LoginUser.builder().id(user.id())
				.userName(user.userName()).realName(user.realName())
				.roleIds(user.roleIds()).roleCodes(user.roleCodes()).build());
		// getTokenValue reads the token created by the login call above, so it must come after it.
		loginUser.setToken(StpUtil.getTokenValue());
		return loginUser;
	}
}

/*
 * Stands in for a user table with two fixed users: name lookups hit a map, id lookups scan its
 * values, and mobile, email and openId lookups return null, so logins by those keys find no one.
 */
package io.prisanor.example;

import io.prisanor.dao.UserInfoMapper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 内存中的用户表, 代替业务系统的数据库
 */
@Component
public class InMemoryUserInfoMapper implements UserInfoMapper<InMemoryUserInfoMapper.User> {

	public record User(Long id, String userName, String password, String realName, List<Long> roleIds,
			List<String> roleCodes) {
	}

	private final Map<String, User> usersByName = Map.of(
			"admin", new User(1L, "admin", "admin123", "管理员", List.of(1L), List.of("admin")),
			"zhangsan", new User(2L, "zhangsan", "123456", "张三", List.of(2L), List.of("user")));

	@Override
	public User userInfoByName(String userName) {
		// Map.of maps throw NullPointerException on get(null), hence the guard; an unknown name
		// also yields null.
		return userName == null ? null : usersByName.get(userName);
	}

	@Override
	public User userInfoById(Long userId) {
		// Calling equals on the stored id means a null userId gives null instead of throwing.
		return usersByName.values().stream().filter(user -> user.id().equals(userId)).findFirst().orElse(null);
	}

	/** 示例用户没有手机号 */
	@Override
	public User userInfoByMobile(String mobile) {
		return null;
	}

	/** 示例用户没有邮箱 */
	@Override
	public User userInfoByEmail(String email) {
		return null;
	}

	/** 示例用户没有微信 openId */
	@Override
	public User userInfoByOpenId(String openId) {
		return null;
	}
}

package io.prisanor.service;

import io.prisanor.domain.dto.LoginUserDTO;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 登录策略上下文, 按登录类型调用具体的 LoginService 实现类的 login 方法
 */
public class LoginFactory {

	/**
	 * 应用中的所有 LoginService bean, 登录时才取, 没有时应用照常启动
	 */
	@Autowired
	private ObjectProvider<LoginService<?>> loginServices;

	/**
	 * 登录
	 *
	 * @param loginUser 登录请求, 其 loginType 决定由哪个 LoginService 处理
	 * @return 该 LoginService 的 login 返回值
	 */
	@SuppressWarnings("unchecked")
	public <T extends LoginUserDTO> T login(T loginUser) {
		LoginService<T> loginService = (LoginService<T>) loginServices.stream()
				.filter(service -> service.getLoginType() == loginUser.getLoginType())
				.findFirst()
				.orElseThrow(() -> new IllegalArgumentException("没有登录类型为 " + loginUser.getLoginType() + " 的 LoginService"));
		return loginService.login(loginUser);
	}
}

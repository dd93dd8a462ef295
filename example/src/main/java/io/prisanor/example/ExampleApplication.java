/*
 * Runs a Spring Boot web app with two endpoints: POST /login hands the JSON body to LoginFactory,
 * which routes it by loginType to a LoginService and returns the token that service set, and GET
 * /me returns the user GlobalUserHolder reads for the current request.
 */
package io.prisanor.example;

import io.prisanor.common.domain.LoginUser;
import io.prisanor.holder.GlobalUserHolder;
import io.prisanor.service.LoginFactory;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例业务系统: 用户名密码登录, 查看当前用户
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

	private final LoginFactory loginFactory;

	public ExampleApplication(LoginFactory loginFactory) {
		this.loginFactory = loginFactory;
	}

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	/**
	 * 登录, 返回 token (之后放在 BONDTECH-Authorization 请求头中)
	 */
	@PostMapping("/login")
	public String login(@RequestBody PasswordLoginDTO request) {
		// A body without loginType leaves it null, which equals no service's non-null type, so
		// LoginFactory throws IllegalArgumentException; DEFAULT reaches PasswordLoginService.
		return loginFactory.login(request).getToken();
	}

	/**
	 * 当前用户, 未登录时为系统用户
	 */
	@GetMapping("/me")
	public LoginUser me() {
		return GlobalUserHolder.getUser();
	}
}

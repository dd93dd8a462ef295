/*
 * Boots the starter's auto-configuration with a JWT secret, a 3600-second timeout and two
 * TypedLoginService beans, then checks the beans it provides and backs off from, config defaults,
 * routing by login type, account actions through a LoginService bean, the GlobalUserHolder
 * fallback and DeviceTypeEnum lookup. Sa-Token calls needing a request run inside
 * SaTokenContextMockUtil.setMockContext.
 */
package io.prisanor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.dev33.satoken.SaManager;
import cn.dev33.satoken.context.mock.SaTokenContextMockUtil;
import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.jwt.StpLogicJwtForSimple;
import cn.dev33.satoken.log.SaLog;
import cn.dev33.satoken.session.SaTerminalInfo;
import cn.dev33.satoken.stp.StpLogic;
import cn.dev33.satoken.stp.StpUtil;

import io.prisanor.common.domain.LoginUser;
import io.prisanor.config.SaTokenBaseConfigure;
import io.prisanor.domain.dto.LoginUserDTO;
import io.prisanor.domain.enums.DeviceTypeEnum;
import io.prisanor.domain.enums.LoginType;
import io.prisanor.holder.GlobalUserHolder;
import io.prisanor.log.SaLogForSlf4j;
import io.prisanor.service.LoginFactory;
import io.prisanor.service.LoginService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;

@SpringBootTest(properties = {"sa-token.jwt-secret-key=test-secret-key-0123456789", "sa-token.timeout=3600"})
class SecurityStarterTest {

	/** 应用自己的 LoginService: 返回固定的结果, 以便看出是哪个处理了请求 */
	record TypedLoginService(LoginType getLoginType, LoginUserDTO result) implements LoginService<LoginUserDTO> {
		/**
		 * The record component getLoginType doubles as the accessor implementing
		 * LoginService.getLoginType, so each bean reports the type it was built with.
		 */
		@Override
		public LoginUserDTO login(LoginUserDTO loginUser) {
			return result;
		}
	}

	@SpringBootConfiguration
	@EnableAutoConfiguration
	static class App {
		@Bean
		TypedLoginService defaultLogin() {
			return new TypedLoginService(LoginType.DEFAULT, new LoginUserDTO());
		}

		@Bean
		TypedLoginService phoneLogin() {
			// Only DEFAULT and PHONE have beans, so a QQ request finds no service.
			return new TypedLoginService(LoginType.PHONE, new LoginUserDTO());
		}
	}

	@Autowired
	ApplicationContext context;

	@Autowired
	LoginFactory loginFactory;

	@Autowired
	TypedLoginService defaultLogin;

	@Test
	void autoConfigurationGivesJwtLogicSlf4jLogAndLoginFactoryAndBacksOff() {
		assertThat(context.getBean(StpLogic.class)).isInstanceOf(StpLogicJwtForSimple.class);
		assertThat(context.getBean(SaLog.class)).isInstanceOf(SaLogForSlf4j.class);
		// StpUtil's global logic must be the JWT one too, not just the bean in the context.
		assertThat(StpUtil.getStpLogic()).isInstanceOf(StpLogicJwtForSimple.class);

		StpLogic stpLogic = new StpLogic("login");
		SaLog saLog = new SaLogForSlf4j();
		LoginFactory factory = new LoginFactory();
		// A fresh context with only SaTokenBaseConfigure and user-supplied beans: isSameAs shows
		// the auto-configuration kept each one instead of adding its own.
		new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(SaTokenBaseConfigure.class))
				.withBean(StpLogic.class, () -> stpLogic).withBean(SaLog.class, () -> saLog)
				.withBean(LoginFactory.class, () -> factory)
				.run(ctx -> {
					assertThat(ctx.getBean(StpLogic.class)).isSameAs(stpLogic);
					assertThat(ctx.getBean(SaLog.class)).isSameAs(saLog);
					assertThat(ctx.getBean(LoginFactory.class)).isSameAs(factory);
				});
	}

	@Test
	void defaultsApplyUnlessTheApplicationOverridesThem() {
		assertThat(SaManager.getConfig().getTokenName()).isEqualTo("BONDTECH-Authorization");
		assertThat(SaManager.getConfig().getTimeout()).isEqualTo(3600);
	}

	@Test
	void loginGoesToTheServiceOfItsType() {
		// Identity with the DEFAULT bean's fixed result shows the PHONE bean was not used.
		assertThat(loginFactory.login(request(LoginType.DEFAULT))).isSameAs(defaultLogin.result());
		// With no QQ bean, orElseThrow's message carries the type name.
		assertThatThrownBy(() -> loginFactory.login(request(LoginType.QQ))).hasMessageContaining("QQ");
	}

	@Test
	void logoutEndsEverySession() {
		loginOn(40, "pc");
		loginOn(40, "ios");
		// Account 40 holds two device logins; after one logout call neither remains, so isLogin is
		// false.
		defaultLogin.logout(40);
		assertThat(StpUtil.isLogin(40)).isFalse();
	}

	@Test
	void disableKicksOutBansAndLifts() {
		loginOn(50, "pc");
		defaultLogin.disableAccount(50, 100L);
		assertThat(StpUtil.isLogin(50)).isFalse();
		assertThat(defaultLogin.isDisable(50)).isTrue();
		// 100 is seconds; the 90 to 100 window leaves room for time passing before the query.
		assertThat(defaultLogin.getDisableTime(50)).isBetween(90L, 100L);
		defaultLogin.untieDisable(50);
		assertThat(defaultLogin.isDisable(50)).isFalse();
	}

	@Test
	void devicesOfOneAccountAndOfEverySession() {
		String pc = loginOn(60, "pc");
		String ios = loginOn(60, "ios");
		String android = loginOn(61, "android");
		assertThat(defaultLogin.getTerminalInfos(60)).extracting(SaTerminalInfo::getDeviceType)
				.containsExactlyInAnyOrder("pc", "ios");
		// getTerminalInfos keeps only account 60's devices, while listSession spans accounts;
		// contains rather than an exact match tolerates sessions left by other tests.
		assertThat(defaultLogin.listSession()).extracting(SaTerminalInfo::getTokenValue).contains(pc, ios, android);
	}

	@Test
	void currentUserIsTheStoredOneElseTheSystemUser() {
		// Outside any request context the holder falls back to the system user with id -1.
		assertThat(GlobalUserHolder.getUser().getId()).isEqualTo(-1L);
		SaTokenContextMockUtil.setMockContext(() -> {
			assertThat(GlobalUserHolder.getUserRealName()).isEqualTo("系统用户");
			// In a context with no login, the real name still falls back but the id lookup throws.
			assertThatThrownBy(GlobalUserHolder::getUserId).isInstanceOf(NotLoginException.class);
			StpUtil.login(70);
			// Stored under "70", String.valueOf of the login id, as PasswordLoginService does.
			StpUtil.getSession().set("70", LoginUser.builder().id(70L).userName("zhang").realName("张三")
					.nickName("三").roleIds(List.of(1L)).roleCodes(List.of("admin")).build());
			assertThat(GlobalUserHolder.getUserId()).isEqualTo("70");
			assertThat(GlobalUserHolder.getUserName()).isEqualTo("zhang");
			assertThat(GlobalUserHolder.getUserRealName()).isEqualTo("张三");
			assertThat(GlobalUserHolder.getNickName()).isEqualTo("三");
			assertThat(GlobalUserHolder.getRoleIds()).containsExactly(1L);
			assertThat(GlobalUserHolder.getRoleCodes()).containsExactly("admin");
		});
	}

	@Test
	void deviceTypeByExactType() {
		assertThat(DeviceTypeEnum.getByType("fei_shu")).isEqualTo(DeviceTypeEnum.FEISHU);
		// Matching is exact on the type string, so "feishu" without the underscore is not found,
		// and null gives null rather than an exception.
		assertThat(DeviceTypeEnum.getByType("feishu")).isNull();
		assertThat(DeviceTypeEnum.getByType(null)).isNull();
	}

	private static LoginUserDTO request(LoginType loginType) {
		LoginUserDTO request = new LoginUserDTO();
		request.setLoginType(loginType);
		return request;
	}

	private static String loginOn(long id, String device) {
		// Each call gets its own mock request, so every login yields a separate token, which is
		// returned for the listing checks.
		return SaTokenContextMockUtil.setMockContext(() -> {
			StpUtil.login(id, device);
			return StpUtil.getTokenValue();
		});
	}
}

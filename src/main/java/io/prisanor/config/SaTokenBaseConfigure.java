package io.prisanor.config;

import cn.dev33.satoken.jwt.StpLogicJwtForSimple;
import cn.dev33.satoken.log.SaLog;
import cn.dev33.satoken.stp.StpLogic;

import io.prisanor.log.SaLogForSlf4j;
import io.prisanor.service.LoginFactory;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * description SaToken配置
 */
@AutoConfiguration
public class SaTokenBaseConfigure {

	/**
	 * 定义 StpLogic Bean
	 *
	 * 使用的是 stp-logic-jwt-simple
	 * 用于处理token的生成和验证
	 * @return stp-logic-jwt-simple
	 */
	@Bean
	@ConditionalOnMissingBean(StpLogic.class)
	public StpLogic stpLogicJwt() {
		// Sa-Token 整合 jwt (简洁模式)
		return new StpLogicJwtForSimple();
	}


	/**
	 * 注册 LoginFactory 单例bean
	 *
	 * 策略模式的上下文, 用于调用具体的 LoginService 实现类的 login 方法
	 * @return LoginFactory实例
	 */
	@Bean
	@ConditionalOnMissingBean
	public LoginFactory loginFactory() {
		// Created only when the application defines no LoginFactory bean of its own, so a custom
		// strategy context can replace this one.
		return new LoginFactory();
	}

	/**
	 * 定义 SaLog Bean
	 * 使用 slf4j 打印 sa-token 日志
	 *
	 * 日志等级可按如下方式设置
	 * logging:
	 *   level:
	 *     io.prisanor.log.SaLogForSlf4j: warn
	 * @return SaLogForSlf4j()
	 */
	@Bean
	@ConditionalOnMissingBean(SaLog.class)
	public SaLog saLog() {
		// Backs off if the application supplies any SaLog. Sa-Token output is filtered by the
		// level set for the SaLogForSlf4j logger.
		return new SaLogForSlf4j();
	}

}

package io.prisanor.service;

import cn.dev33.satoken.session.SaSession;
import cn.dev33.satoken.session.SaTerminalInfo;
import cn.dev33.satoken.stp.StpUtil;
import cn.dev33.satoken.stp.parameter.SaLogoutParameter;
import cn.dev33.satoken.stp.parameter.enums.SaLogoutMode;

import io.prisanor.domain.dto.LoginUserDTO;
import io.prisanor.domain.enums.LoginType;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录服务接口
 */
public interface LoginService<T extends LoginUserDTO> {
	/**
	 * 登录类型
	 *
	 * @return 登录类型
	 */
	LoginType getLoginType();

	/**
	 * 登录
	 *
	 * @param loginUser 泛型参数
	 * @return 返回值
	 */
	T login(T loginUser);

	/**
	 * 注销登录
	 * @param userId 用户ID，根据ID手动踢下线
	 */
	default void logout(Object userId) {
		/**
		 * 退出会话设定参数
		 * 	isKeepTokenSession:退出后保留token下的二级缓存会话
		 * 	mode：以 REPLACED 模式退出
		 */
		StpUtil.logout(userId, new SaLogoutParameter().setIsKeepTokenSession(true).setMode(SaLogoutMode.REPLACED));
	}

	/**
	 * 根据用户Id在固定时间内，禁止该用户登录
	 *
	 * @param userId  用户id
	 * @param seconds 禁止登录的时间： 单位：秒
	 */
	default void disableAccount(Object userId, Long seconds) {
		// 强制退出下线该账号
		StpUtil.kickout(userId);
		// 禁止登录
		StpUtil.disable(userId, seconds);
	}

	/**
	 * 根据用户Id解除禁止登录该用户
	 *
	 * @param userId 用户id
	 */
	default void untieDisable(Object userId) {
		// Lifts a ban set by disableAccount before its seconds run out.
		StpUtil.untieDisable(userId);
	}

	/**
	 * 根据用户Id查看该用户是否被封禁
	 *
	 * @param userId 用户id
	 * @return 结果
	 */
	default Boolean isDisable(Object userId) {
		// 是否被封禁
		return StpUtil.isDisable(userId);
	}

	/**
	 * 根据用户Id查看距离封禁解封的时间，单位：秒
	 *
	 * @param userId 用户id
	 * @return 结果
	 */
	default Long getDisableTime(Object userId) {
		// 封禁剩余时间
		return StpUtil.getDisableTime(userId);
	}

	/**
	 * 根据用户Id获取该用户所有的设备对象(所有终端信息)
	 *
	 * @param userId 用户id
	 * @return 结果
	 */
	default List<SaTerminalInfo> getTerminalInfos(Object userId) {
		// One entry for each device where this account is currently logged in.
		return StpUtil.getTerminalListByLoginId(userId);
	}

	/**
	 * 查询所有会话下的终端信息
	 *
	 * @return 所有终端信息
	 */
	default List<SaTerminalInfo> listSession() {
		// Empty keyword, start 0 and size -1 list every session id, unsorted.
		List<String> sessionIdList = StpUtil.searchSessionId("", 0, -1, false);
		List<SaTerminalInfo> saTerminalInfos = new ArrayList<>();
		// An account logged in on several devices adds several entries. With no sessions the
		// result is an empty list.
		for (String sessionId : sessionIdList) {
			SaSession session = StpUtil.getSessionBySessionId(sessionId);
			List<SaTerminalInfo> terminalList = session.terminalListCopy();
			System.out.println("会话id：" + sessionId + "，共在 " + terminalList.size() + " 设备登录");
			saTerminalInfos.addAll(terminalList);
		}
		return saTerminalInfos;
	}

}

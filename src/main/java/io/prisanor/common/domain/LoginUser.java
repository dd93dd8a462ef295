/*
 * Carries the current user's id, names, role ids and role codes; built once through the builder,
 * it has no setters.
 */
package io.prisanor.common.domain;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * 登录用户, 登录流程将其存入账号会话(键为 String.valueOf(loginId)), 由 GlobalUserHolder 读取
 */
@Getter
@Builder
public class LoginUser {

    private Long id;

    private String userName;

    private String realName;

    private String nickName;

    private List<Long> roleIds;

    private List<String> roleCodes;
}

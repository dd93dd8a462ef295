/*
 * Static accessors for the current user, read from the Sa-Token session where the LoginUser is
 * kept under the login id converted to a string. getUser falls back to a placeholder user with id
 * -1 when there is no login or web context. The name and role getters all go through getUser and
 * share that fallback.
 */
package io.prisanor.holder;

import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.exception.NotWebContextException;
import cn.dev33.satoken.exception.SaTokenContextException;
import cn.dev33.satoken.stp.StpUtil;

import io.prisanor.common.domain.LoginUser;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class GlobalUserHolder {

    private GlobalUserHolder() {
    }

    public static LoginUser getUser() {
        try {
            // The session attribute key is the login id as a String, so whatever stores the user
            // must use the same key form.
            return (LoginUser) StpUtil.getSession().get(String.valueOf(StpUtil.getLoginId()));
        } catch (NotLoginException | NotWebContextException | SaTokenContextException e) {
            // 未登录或无Web上下文时返回id为-1的系统用户
            return LoginUser.builder().id(-1L).realName("系统用户").build();
        }
    }

    public static String getUserId() {
        // This bypasses getUser, so Sa-Token exceptions such as NotLoginException reach the caller
        // instead of the id -1 fallback.
        return String.valueOf(StpUtil.getLoginId());
    }

    public static String getUserName() {
        return getUser().getUserName();
    }

    public static String getUserRealName() {
        return getUser().getRealName();
    }

    public static String getNickName() {
        return getUser().getNickName();
    }

    public static List<Long> getRoleIds() {
        return getUser().getRoleIds();
    }

    public static List<String> getRoleCodes() {
        return getUser().getRoleCodes();
    }
}

/*
 * Generic contract that each business system implements to look up its user type T by name, id,
 * mobile, email or open id.
 */
package io.prisanor.dao;

/**
 * 用户相关Mapper, 继承此类来实现各业务系统的用户获取
 */
public interface UserInfoMapper<T> {

    T userInfoByName(String userName);

    T userInfoById(Long userId);

    T userInfoByMobile(String mobile);

    T userInfoByEmail(String email);

    T userInfoByOpenId(String openId);
}

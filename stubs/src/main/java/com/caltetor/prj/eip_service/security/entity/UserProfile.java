package com.caltetor.prj.eip_service.security.entity;

/**
 * 替身(stand-in): 登录服务的用户信息, 只有用户名.
 */
public class UserProfile {

	private final String userName;

	public UserProfile(String as_UserName) {
		this.userName = as_UserName;
	}

	public String getUserName() {
		return userName;
	}
}

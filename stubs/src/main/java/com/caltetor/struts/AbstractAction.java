package com.caltetor.struts;

import com.caltetor.prj.eip_service.security.entity.UserProfile;
import com.opensymphony.xwork2.ActionSupport;

import org.apache.struts2.ServletActionContext;

/**
 * 替身(stand-in): 框架 Action 基类的最小实现.
 */
public abstract class AbstractAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	/** 会话中登录用户的属性名 */
	public static final String USER_PROFILE = "userProfile";

	/** 当前请求的参数 */
	public String getRequestPara(String as_Name) {
		return ServletActionContext.getRequest().getParameter(as_Name);
	}

	/** 会话中的登录用户; 无人登录时为替身用户 guest */
	public UserProfile getUserProfile() {
		Object user = ServletActionContext.getRequest().getSession().getAttribute(USER_PROFILE);
		return user instanceof UserProfile ? (UserProfile) user : new UserProfile("guest");
	}
}

package com.caltetor.prj.log;

import com.caltetor.prj.eip_service.security.entity.UserProfile;

import java.util.logging.Logger;

/**
 * 替身(stand-in): 框架操作日志客户端的最小实现: 每次操作写一行日志(模块, 用户, 内容).
 */
public class LoggerClient {

	private static final Logger LOGGER = Logger.getLogger("com.caltetor.operation");

	private LoggerClient() {
	}

	public static void info(String as_Module, String as_Message, UserProfile auserprofile_U) {
		String user = auserprofile_U == null ? "" : auserprofile_U.getUserName();
		LOGGER.info("[" + as_Module + "] " + user + ": " + as_Message);
	}
}

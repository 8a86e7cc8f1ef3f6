package com.caltetor.prj.log4j;

import java.util.logging.Logger;

/**
 * 替身(stand-in): 框架日志类 XLogger 的最小实现, 写入 java.util.logging.
 */
public class XLogger {

	private static final XLogger INSTANCE = new XLogger();

	private final Logger logger = Logger.getLogger("com.caltetor");

	public static XLogger getLogger() {
		return INSTANCE;
	}

	public void error(String as_Message) {
		logger.severe(as_Message);
	}

	public void warn(String as_Message) {
		logger.warning(as_Message);
	}

	public void myDebug(String as_Message) {
		logger.fine(as_Message);
	}
}

package com.caltetor.util;

import java.math.BigDecimal;

/**
 * 替身(stand-in): 框架工具类 CommonUtil 的最小实现, 只含本项目调用的方法.
 */
public class CommonUtil {

	private CommonUtil() {
	}

	/**
	 * 去掉首尾空白, null 视为空串.
	 */
	public static String trim(String as_Value) {
		return as_Value == null ? "" : as_Value.trim();
	}

	/**
	 * 是否为数字: "0", "-0", "1.0", "-.0" 是; "0.0x", "++1.0" 不是.
	 */
	public static boolean isNumber(String as_Value) {
		return toNumber(as_Value) != null;
	}

	public static double parseDouble(String as_Value, double adbl_Default) {
		BigDecimal number = toNumber(as_Value);
		return number == null ? adbl_Default : number.doubleValue();
	}

	public static int parseInt(String as_Value, int ai_Default) {
		BigDecimal number = toNumber(as_Value);
		return number == null ? ai_Default : number.intValue();
	}

	public static long parseLong(String as_Value, long al_Default) {
		BigDecimal number = toNumber(as_Value);
		return number == null ? al_Default : number.longValue();
	}

	/** 文本的数值, 不是数字时为 null */
	private static BigDecimal toNumber(String as_Value) {
		try {
			return new BigDecimal(trim(as_Value));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

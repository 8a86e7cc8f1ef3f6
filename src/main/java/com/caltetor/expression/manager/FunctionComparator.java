/*
 * Orders Function objects by their trimmed display names, using String.compareTo.
 */
package com.caltetor.expression.manager;

import com.caltetor.expression.function.Function;
import com.caltetor.util.CommonUtil;

import java.util.Comparator;

/**
 * 
 * 表达式函数比较
 */
public class FunctionComparator implements Comparator {

	/**
	 * 按函数显示名比较两个对象的顺序
	 * 
	 * @param beforeObj
	 *            对象1
	 * @param afterObj
	 *            对象2
	 * @return 返回值
	 */
	public int compare(Object beforeObj, Object afterObj) {
		// A null first argument always sorts first, even when the second is null too.
		if (beforeObj == null) {
			return -1;
		}

		if (afterObj == null) {
			return 1;
		}

		if (beforeObj instanceof Function
				&& afterObj instanceof Function) {
			Function beforeFunc = (Function) beforeObj;
			Function afterFunc = (Function) afterObj;

			int result = CommonUtil.trim(beforeFunc.getName()).compareTo(
					CommonUtil.trim(afterFunc.getName()));
			return result;
		}

		// Pairs where either side is not a Function count as equal.
		return 0;

	}

}

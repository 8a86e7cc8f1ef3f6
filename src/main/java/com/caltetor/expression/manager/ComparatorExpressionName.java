/*
 * Orders expressions by trimmed display name with String.compareTo, that is by UTF-16 code units,
 * not by locale-aware collation.
 */
package com.caltetor.expression.manager;

import com.caltetor.util.CommonUtil;

import java.util.Comparator;

/**
 * 
 * 按表达式名字比较
 */
public class ComparatorExpressionName implements Comparator<Expression> {

	public int compare(Expression beforeExpr, Expression afterExpr) {
		return CommonUtil.trim(beforeExpr.getName()).compareTo(
				CommonUtil.trim(afterExpr.getName()));
	}
}

/*
 * Orders expressions by trimmed inner name with String.compareTo, so "avgSalary" < "ratio" < "tax"
 * and uppercase sorts before lowercase.
 */
package com.caltetor.expression.manager;

import com.caltetor.util.CommonUtil;

import java.util.Comparator;

/**
 * 
 * 按表达式内部名称比较
 */
public class ComparatorExpressionInnerName implements Comparator<Expression> {

	public int compare(Expression beforeExpr, Expression afterExpr) {
		return CommonUtil.trim(beforeExpr.getInnerName()).compareTo(
				CommonUtil.trim(afterExpr.getInnerName()));
	}
}

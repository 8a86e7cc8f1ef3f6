/*
 * Parser that reads an expression string with the RetrieveExpression analysis; the constructor is
 * private, so callers obtain instances through getInstance.
 */
package com.caltetor.expression;

import java.io.StringReader;

/**
 * 将表达式拆解为其组成部分(变量和函数), 分析同 RetrieveExpression.
 */
public class ConstituentPartExpression extends RetrieveExpression implements ConstituentPartExpressionConstants {

	private ConstituentPartExpression(String as_Expr) {
		super(new StringReader(as_Expr));
	}

	public static ConstituentPartExpression getInstance(String as_Expr) {
		return new ConstituentPartExpression(as_Expr);
	}
}

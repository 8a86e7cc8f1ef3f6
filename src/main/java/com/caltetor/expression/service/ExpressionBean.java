package com.caltetor.expression.service;

import com.caltetor.expression.manager.Expression;

/**
 * 表达式实体对象</br>
 * 用于表达式信息的查询，不做其他扩展
 */
public class ExpressionBean extends Expression{

	/**
	 * 表达式实体对象
	 * 
	 * @param as_Name		名称
	 * @param as_InnerName	内部名称
	 * @param as_Expr		表达式内容
	 */
	public ExpressionBean(String as_Name,String as_InnerName,String as_Expr){
		// Only name, inner name and content are set; anything else on Expression stays as super()
		// leaves it.
		super();
		setName(as_Name);
		setInnerName(as_InnerName);
		setExprContent(as_Expr);
	}
}

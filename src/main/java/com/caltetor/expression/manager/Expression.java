/*
 * Mutable holder for one formula from an expression file: display name, inner name, description,
 * the formula text and its variable list, all starting empty. clone builds a copy with its own
 * variable list.
 */
package com.caltetor.expression.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 表达式文件中的一个表达式（公式）
 */
public class Expression {

	/**
	 * 表达式名字
	 */
	private String name = "";

	/**
	 * 表达式内部名称（文件内唯一）
	 */
	private String innerName = "";

	/**
	 * 表达式描述
	 */
	private String description = "";

	/**
	 * 表达式内容
	 */
	private String exprContent = "";

	/**
	 * 表达式变量
	 */
	private List<Variable> variables = new ArrayList<Variable>();

	public String getName() {
		return this.name;
	}

	public void setName(String as_Name) {
		this.name = as_Name;
	}

	public String getInnerName() {
		return this.innerName;
	}

	public void setInnerName(String as_InnerName) {
		this.innerName = as_InnerName;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String as_Description) {
		this.description = as_Description;
	}

	public String getExprContent() {
		return this.exprContent;
	}

	public void setExprContent(String as_ExprContent) {
		this.exprContent = as_ExprContent;
	}

	public List<Variable> getVariables() {
		return this.variables;
	}

	public void setVariables(List<Variable> alist_Variables) {
		this.variables = alist_Variables;
	}

	/**
	 * 克隆一个表达式（变量为各自的副本）
	 * 
	 * @return 返回表达式
	 */
	@Override
	public Expression clone() {
		// Builds the copy through setters, not Object.clone; the new instance starts with its own
		// empty list, then filled with a clone of each variable, so adding or removing variables
		// on the copy leaves this expression's list unchanged.
		Expression expr = new Expression();
		expr.setName(this.getName());
		expr.setInnerName(this.getInnerName());
		expr.setDescription(this.getDescription());
		expr.setExprContent(this.getExprContent());
		for (Variable variable : this.getVariables()) {
			expr.getVariables().add(variable.clone());
		}
		return expr;
	}
}

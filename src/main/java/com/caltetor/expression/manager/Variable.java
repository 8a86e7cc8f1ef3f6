/*
 * Plain bean holding one expression variable's name and description, both starting as empty
 * strings.
 */
package com.caltetor.expression.manager;

/**
 * 
 * 表达式变量
 */
public class Variable {

	/**
	 * 表达式变量含义
	 */
	public String description = "";

	/**
	 * 表达式变量名
	 */
	public String name = "";

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String as_Description) {
		this.description = as_Description;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String as_Name) {
		this.name = as_Name;
	}

	/**
	 * 克隆一个变量
	 * 
	 * @return 返回变量
	 */
	@Override
	public Variable clone() {
		// Builds a new Variable by copying both fields through the setters, so reassigning a field
		// on the copy leaves the original untouched.
		Variable vari = new Variable();
		vari.setName(this.getName());
		vari.setDescription(this.getDescription());
		return vari;
	}
}

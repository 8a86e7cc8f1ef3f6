/*
 * Plain holder for one registered function definition: the id used as lookup key, display name,
 * description, usage text and implementing class name; every field starts as an empty string, and
 * FunctionBO fills them from attributes of the definitions file.
 */
package com.caltetor.expression.function;

/**
 * 函数定义（函数定义文件中的一个函数）.
 */
public class Function {

	/** 函数名: 公式中所写的名称 */
	private String id = "";

	/** 显示名 */
	private String name = "";

	/** 含义 */
	private String description = "";

	/** 用法 */
	private String usage = "";

	/** 实现类 */
	private String implementClass = "";

	public String getId() {
		return id;
	}

	public void setId(String as_Id) {
		this.id = as_Id;
	}

	public String getName() {
		return name;
	}

	public void setName(String as_Name) {
		this.name = as_Name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String as_Description) {
		this.description = as_Description;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String as_Usage) {
		this.usage = as_Usage;
	}

	public String getImplementClass() {
		return implementClass;
	}

	public void setImplementClass(String as_ImplementClass) {
		this.implementClass = as_ImplementClass;
	}
}

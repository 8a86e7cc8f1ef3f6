/*
 * Holds string constants naming the elements and attributes of expression XML files and function
 * definitions, plus the relative directory of those files; several constants share one value, such
 * as "name" for the root attribute, expression name, variable name and function display name, so
 * changing one of them does not change the others.
 */
package com.caltetor.expression.manager;

import java.io.File;

/**
 * 
 * 用于描述定义XML表达式文件结构（辅助处理表达式XML文件）
 */
public class ExpressionCommon {

	/**
	 * Built with File.separator so the relative path uses the separator of the running platform.
	 */
	public static final String EXPRESSION_PATH = "tools" + File.separator
			+ "expression_files";

	/**
	 * Private so the class serves only as a holder of constants.
	 */
	private ExpressionCommon() {
		super();
	}

	/**
	 * XML文件根元素属性
	 */
	public static final String ROOT_ELEMENT_ATTR = "name";

	/**
	 * XML文件表达式元素
	 */
	public static final String ELEMENT_EXPRESSION = "expression";

	/**
	 * XML文件表达式名字元素
	 */
	public static final String ELEMENT_EXPRESSION_NAME = "name";

	/**
	 * XML文件表达式内部名字元素
	 */
	public static final String ELEMENT_EXPRESSION_INNERNAME = "innerName";

	/**
	 * XML文件表达式描述元素
	 */
	public static final String ELEMENT_DESCRIPTION = "description";

	/**
	 * XML文件表达式内容元素
	 */
	public static final String ELEMENT_EXPRCONTENT = "exprContent";

	/**
	 * XML文件表达式变量集合元素
	 */
	public static final String ELEMENT_VARIABLES = "variables";

	/**
	 * XML文件表达式变量元素
	 */
	public static final String ELEMENT_VARIABLE = "variable";

	/**
	 * XML文件表达式变量含义元素
	 */
	public static final String ELEMENT_VARIABLE_DESCRIPTION = "description";

	/**
	 * XML文件表达式变量名元素
	 */
	public static final String ELEMENT_VARIABLE_NAME = "name";


	/** 含义 */
	public static final String FUNCTION_DESCRIPTION = "description";

	/** 函数名 */
	public static final String FUNCTION_ID = "id";
	
	/** 显示名 */
	public static final String FUNCTION_NAME = "name";

	/** 用法 */
	public static final String FUNCTION_USAGE = "usage";
	
	/** 实现类 */
	public static final String FUNCTION_IMPLEMENT_CLASS = "implement_class";


}

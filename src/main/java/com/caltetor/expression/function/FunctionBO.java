/*
 * Loads function definitions from a classpath XML file once, into a lazily created singleton keyed
 * by function id, and answers lookups against it. The constructor reads functions.xml through
 * getFunctionsByFile; a missing or unparsable file is logged and leaves the registry empty instead
 * of failing. The lookup helpers call getInstance, so the first of them triggers the load.
 */
package com.caltetor.expression.function;

import com.caltetor.expression.ParseException;
import com.caltetor.expression.manager.ExpressionCommon;
import com.caltetor.prj.log4j.XLogger;
import com.caltetor.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 函数注册表: 加载类路径下的函数定义文件.
 */
public class FunctionBO {

	/** 已注册函数的定义文件（类路径下） */
	public static final String FUNCTION_FILE = "functions.xml";

	/** 单件对象 */
	private static FunctionBO ibo_FunctionBO = null;

	/** 函数名 -> 函数定义 */
	private final Map<String, Function> functionIdMap = new LinkedHashMap<String, Function>();

	private FunctionBO() {
		try {
			for (Function function : getFunctionsByFile(FUNCTION_FILE)) {
				// The LinkedHashMap keeps the file's order; a duplicate id replaces the earlier
				// definition but keeps the position where that id first appeared.
				functionIdMap.put(function.getId(), function);
			}
		} catch (JDOMException e) {
			XLogger.getLogger().error("加载函数定义文件错误:" + e.getMessage());
		}
	}

	/**
	 * synchronized makes concurrent first calls create and load only one registry.
	 */
	public synchronized static FunctionBO getInstance() {
		if (ibo_FunctionBO == null) {
			ibo_FunctionBO = new FunctionBO();
		}
		return ibo_FunctionBO;
	}

	/**
	 * @return 已注册的所有函数, 键为函数名
	 */
	public Map<String, Function> getFunctionMap() {
		// Returns the registry's own map, the same object getFunctionIdMap returns.
		return functionIdMap;
	}

	/**
	 * @return 已注册的所有函数, 键为函数名
	 */
	public Map<String, Function> getFunctionIdMap() {
		return functionIdMap;
	}

	/**
	 * 已注册函数的实现类
	 * 
	 * @param name 函数名
	 * @return 全路径的类名称
	 * @throws ParseException 函数未注册
	 */
	public static String getFunctionClassName(String name) throws ParseException {
		Function function = getInstance().getFunctionIdMap().get(CommonUtil.trim(name));
		// Map lookup on String keys is exact, so "sum" does not find "SUM"; an unregistered name
		// throws ParseException instead of returning null.
		if (function == null) {
			throw new ParseException("函数不存在: " + name);
		}
		return function.getImplementClass();
	}

	public static boolean isExistFunction(String name) {
		return functionExists(name);
	}

	public static boolean functionExists(String name) {
		return getInstance().getFunctionIdMap().containsKey(CommonUtil.trim(name));
	}

	/**
	 * 读取函数定义文件（类路径下, 文件名可不带".xml"）
	 * 
	 * @param fileName 函数定义文件名
	 * @return 文件中的函数定义
	 * @throws JDOMException 文件不存在或无法解析
	 */
	public static List<Function> getFunctionsByFile(String fileName) throws JDOMException {
		fileName = CommonUtil.trim(fileName);
		// For example "functions" becomes "functions.xml", while "functions.xml" is kept as is.
		if (fileName.endsWith(".xml") == false) {
			fileName += ".xml";
		}
		List<Function> functions = new ArrayList<Function>();
		InputStream input = FunctionBO.class.getClassLoader().getResourceAsStream(fileName);
		// The stream is null when the resource is not on the classpath; that case is reported as
		// JDOMException, like a parse failure.
		if (input == null) {
			throw new JDOMException("函数定义文件不存在: " + fileName);
		}
		try {
			SAXBuilder builder = new SAXBuilder();
			// 禁止解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Every child of the root element becomes one Function whatever its tag name; only its
			// attributes are read.
			List elements = builder.build(input).getRootElement().getChildren();
			for (int i = 0; i < elements.size(); i++) {
				Element element = (Element) elements.get(i);
				Function function = new Function();
				function.setId(CommonUtil.trim(element.getAttributeValue(ExpressionCommon.FUNCTION_ID)));
				function.setName(CommonUtil.trim(element.getAttributeValue(ExpressionCommon.FUNCTION_NAME)));
				function.setDescription(CommonUtil.trim(element.getAttributeValue(ExpressionCommon.FUNCTION_DESCRIPTION)));
				function.setUsage(CommonUtil.trim(element.getAttributeValue(ExpressionCommon.FUNCTION_USAGE)));
				function.setImplementClass(CommonUtil.trim(element.getAttributeValue(ExpressionCommon.FUNCTION_IMPLEMENT_CLASS)));
				functions.add(function);
			}
		} catch (IOException e) {
			throw new JDOMException("读取函数定义文件错误: " + fileName, e);
		} finally {
			try {
				// Closing in finally releases the stream on success and failure alike; a close
				// error is only logged so it cannot replace the real outcome.
				input.close();
			} catch (IOException e) {
				XLogger.getLogger().error(e.getMessage());
			}
		}
		return functions;
	}

	/**
	 * 表达式的组成部分
	 * 
	 * @param variables 表达式中的变量名
	 * @param functions 表达式中的函数名
	 * @return "variables": 变量名列表; "functions": 所用函数中已注册的函数定义
	 */
	public static Map<String, List> getConstituentPart(Set<String> variables, Set<String> functions) {
		List<Function> functionList = new ArrayList<Function>();
		for (String name : functions) {
			// Names are used as given, without trimming; unregistered ones are silently left out,
			// while all variables are kept.
			Function function = getInstance().getFunctionIdMap().get(name);
			if (function != null) {
				functionList.add(function);
			}
		}
		Map<String, List> parts = new HashMap<String, List>();
		parts.put("variables", new ArrayList<String>(variables));
		parts.put("functions", functionList);
		return parts;
	}
}

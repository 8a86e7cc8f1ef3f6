/*
 * Maps integer sort codes to comparators for ordering Expression lists; each call hands back a new
 * comparator instance.
 */
package com.caltetor.expression.manager;

import java.util.Comparator;

/**
 * 
 * XML文件读取类型（定义读取XML文件类型）
 */
public class SortType {

	private SortType() {
		super();
	}

	/**
	 * 以表达式名字读取XML文件
	 */
	public static final int EXPRESSION_NAME = 0;

	/**
	 * 以表达式内部名称读取XML文件
	 */
	public static final int EXPRESSION_INNER_NAME = 1;

	/**
	 * 获得被实现用来排序集合中的对象的比较器（与类型相关）
	 * 
	 * @param ai_SortType 实现类型
	 * @return 返回比较器
	 */
	public static Comparator<Expression> getComparator(int ai_SortType) {
		Comparator<Expression> comparator = null;

		switch (ai_SortType) {

		case SortType.EXPRESSION_INNER_NAME:
			comparator = new ComparatorExpressionInnerName();
			break;
		// Any code other than EXPRESSION_INNER_NAME, including an unknown one such as 7, falls
		// back to ordering by expression name, as getDefaultComparator does.
		default:
			comparator = new ComparatorExpressionName();
			break;
		}

		return comparator;
	}

	/**
	 * 获得默认的排序比较器
	 * 
	 * @return 返回比较器
	 */
	public static Comparator<Expression> getDefaultComparator() {
		return new ComparatorExpressionName();
	}

}

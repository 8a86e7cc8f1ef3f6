/*
 * Holds two mutable decimal-place settings: six digits kept when comparing values and thirty kept
 * when dividing. Each new instance starts from these defaults, and the setters accept any int
 * without checking.
 */
package com.caltetor.expression.service;

/**
 * 公式配置类
 */
public class ExpressionConfig {

	/**
	 * 大小比较时保留小数点后位数
	 */
	private int compareScale = 6;
	
	public int getCompareScale() {
		return compareScale;
	}

	public void setCompareScale(int compareScale) {
		this.compareScale = compareScale;
	}
	
	/**
	 * 除法运算时保留小数点后位数
	 */
	private int divideScale = 30;

	/**
	 * 除法运算时保留小数点后位数
	 * 
	 * @return
	 */
	public int getDivideScale() {
		return divideScale;
	}

	/**
	 * 除法运算时保留小数点后位数
	 * 
	 * @param divideScale
	 */
	public void setDivideScale(int divideScale) {
		this.divideScale = divideScale;
	}
	
}

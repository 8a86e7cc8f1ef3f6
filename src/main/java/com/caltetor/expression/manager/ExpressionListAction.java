/*
 * Struts action behind the expression list page: request-bound properties hold the file name, sort
 * code, function file and an only-one-file flag, and getData turns the first two into an
 * ExpressionList. That list is built once per action instance, so the properties must be set
 * before the first getData call; later changes do not reach it.
 */
package com.caltetor.expression.manager;

import com.caltetor.struts.AbstractAction;
import com.caltetor.util.CodeTable;
import com.caltetor.util.CommonUtil;

public class ExpressionListAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private ExpressionList lepl_ExpressionList = null;

	private String fileName = "";
	
	//函数文件
	private String functionFile = "";
	
	/**
	 * @return the functionFile 函数文件
	 */
	public String getFunctionFile() {
		return CommonUtil.trim(functionFile);
	}

	/**
	 * @param as_FunctionFile the functionFile to set 函数文件
	 */
	public void setFunctionFile(String as_FunctionFile) {
		this.functionFile = as_FunctionFile;
	}

	private int sortType = SortType.EXPRESSION_NAME;

	public int getSortType() {
		return this.sortType;
	}

	public void setSortType(int ai_SortType) {
		this.sortType = ai_SortType;
	}

	public String getFileName() {
		return CommonUtil.trim(fileName);
	}

	public void setFileName(String as_FileName) {
		this.fileName = as_FileName;
	}

	public ExpressionList getData() {
		if (lepl_ExpressionList != null) {
			return lepl_ExpressionList;
		}

		// Created on first use only, with the trimmed file name and the sort code current at that
		// moment.
		lepl_ExpressionList = new ExpressionList();
		lepl_ExpressionList.setFileName(getFileName());
		lepl_ExpressionList.setSortType(getSortType());
		return lepl_ExpressionList;
	}

	/** 是否只有一个文件 */
	private String onlyOneFile = "false";

	/** 是否只有一个文件 */
	public boolean getIsOnlyOneFile() {
		// True only when the flag reads "true" or "T" in any letter case and a file name is set;
		// for example "t" with file "a.xml" gives true, while "yes", or "true" with an empty file
		// name, gives false.
		boolean isOnlyOneFile = (this.getOnlyOneFile()
				.equalsIgnoreCase("true")
				|| this.getOnlyOneFile().equalsIgnoreCase("T"))
				&& this.getFileName().length() > 0;
		return isOnlyOneFile;
	}

	/**
	 * @return the onlyOneFile 一个文件
	 */
	public String getOnlyOneFile() {
		return CommonUtil.trim(onlyOneFile);
	}

	/**
	 * @param onlyOneFile
	 *            the onlyOneFile to set 一个文件
	 */
	public void setOnlyOneFile(String onlyOneFile) {
		this.onlyOneFile = onlyOneFile;
	}
	
	/**
	 * @return 获得所有模板文件
	 */
	public CodeTable getExpressionFileCodeTable(){
		return ExpressionBO.getAllExpressionFiles();
	}
}

/*
 * Feeds a paged-list base class with the expressions of one XML file, sorted by the chosen sort
 * code; when no file name is set, the first file listed by ExpressionBO.getAllExpressionFiles is
 * read instead.
 */
package com.caltetor.expression.manager;

import com.caltetor.struts.ListContentImpl;
import com.caltetor.util.CodeTable;

import java.util.ArrayList;
import java.util.List;

public class ExpressionList extends ListContentImpl {

	private String fileName = "";
	private int sortType = SortType.EXPRESSION_NAME;

	public int getSortType() {
		return this.sortType;
	}

	public void setSortType(int ai_SortType) {
		this.sortType = ai_SortType;
	}

	/**
	 * The page index is ignored and the whole sorted list is returned; with no file set and no
	 * expression files at all, an empty list comes back.
	 */
	protected List<Expression> getListPage(int ai_PageIndex) {
		if (getFileName() != null && getFileName().length() > 0) {
			return ExpressionBO.getListFromXml(getFileName(), SortType
					.getComparator(getSortType()));
		}

		// 未指定文件时取第一个表达式文件
		CodeTable lcdtb_File = ExpressionBO.getAllExpressionFiles();
		if (lcdtb_File.size() > 0) {
			return ExpressionBO.getListFromXml(lcdtb_File
					.getDataValues()[0], SortType
					.getComparator(getSortType()));
		}
		return new ArrayList<Expression>();
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String as_FileName) {
		this.fileName = as_FileName;
	}

	public int getElementCount() {
		if (getFileName() != null && getFileName().length() > 0) {
			// No comparator is passed here because only the size is needed.
			return ExpressionBO.getListFromXml(getFileName(),
					null).size();
		}
		return getListPage(0).size();
	}

}

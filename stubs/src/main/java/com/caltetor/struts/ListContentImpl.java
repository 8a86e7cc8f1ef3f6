package com.caltetor.struts;

import java.util.List;

/**
 * 替身(stand-in): 框架分页列表基类的最小实现.
 */
public abstract class ListContentImpl {

	/** 指定页的数据行 */
	protected abstract List getListPage(int ai_PageIndex);

	/** 数据总行数 */
	public abstract int getElementCount();

	/** 当前页(第一页)的数据行, 供页面显示 */
	public List getPageList() {
		return getListPage(0);
	}
}

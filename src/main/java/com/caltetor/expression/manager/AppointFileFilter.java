/*
 * Accepts only the one file whose name equals the given name with ".xml" added when missing; the
 * directory is ignored and matching is exact and case-sensitive.
 */
package com.caltetor.expression.manager;

import com.caltetor.util.CommonUtil;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * 按指定文件名过滤表达式文件（文件名可带或不带".xml"）
 */
public class AppointFileFilter implements FilenameFilter {

	private String fileName = "";

	public AppointFileFilter(String as_FileName) {
		super();
		this.fileName = CommonUtil.trim(as_FileName);
		if (this.fileName.endsWith(".xml") == false) {
			this.fileName += ".xml";
		}
	}

	public boolean accept(File dir, String name) {
		return this.fileName.equals(name);
	}
}

/*
 * Accepts .xml files, extension checked case-insensitively, whose names start with the given
 * prefix case-sensitively; an empty prefix accepts every .xml file.
 */
package com.caltetor.expression.manager;

import com.caltetor.util.CommonUtil;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * 按文件名前缀过滤表达式文件（.xml文件）
 */
public class AppointFilePreFixFilter implements FilenameFilter {

	private String preFix = "";

	public AppointFilePreFixFilter(String as_PreFix) {
		super();
		this.preFix = CommonUtil.trim(as_PreFix);
	}

	public boolean accept(File dir, String name) {
		return name != null && name.toLowerCase().endsWith(".xml")
				&& name.startsWith(this.preFix);
	}
}

/*
 * Accepts files whose names end in ".xml" in any letter case and begin with the decimal text of
 * the year given to the constructor; for example year 12 accepts "12a.XML" but rejects "a12.xml"
 * and "12a.txt".
 */
package com.caltetor.expression.manager;

import com.caltetor.util.CommonUtil;

import java.io.File;
import java.io.FilenameFilter;

public class InitFilenameFilter implements FilenameFilter {

	public InitFilenameFilter(int ai_Year) {
		super();
		this.setYear(ai_Year);
	}

	public boolean accept(File dir, String name) {
		String ls_Filter = CommonUtil.trim(String.valueOf(this.
				year));
		if ((name != null) && (name.toLowerCase().endsWith(".xml"))) {
			if (ls_Filter.length() == 0) {
				return true;
			}

			if (this.isMustReadFile(name, ls_Filter)) {
				return true;
			}
		}
		return false;
	}

	private boolean isMustReadFile(String as_FileName, String as_Filter) {
		if (as_FileName.startsWith(as_Filter)) {
			return true;
		}
		return false;
	}

	/**
	 * Read on every accept call, so setYear changes the filter for later listings.
	 */
	private int year = 0;

	/**
	 * @return Returns the year.
	 */
	public int getYear() {
		return year;
	}

	/**
	 * @param param
	 *            The year to set.
	 */
	public void setYear(int param) {
		this.year = param;
	}
}

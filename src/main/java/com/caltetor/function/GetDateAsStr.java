/*
 * Formats the current system time as text with SimpleDateFormat. The pattern comes from the first
 * parameter when it is present and not blank, otherwise yyyy-MM-dd is used. Any exception while
 * reading the pattern or formatting, such as an invalid pattern, is printed and turns the result
 * into an empty string.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;
import com.caltetor.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 获取系统时间并转成指定格式
 */
public class GetDateAsStr extends Function{

	/**参数位置：格式化类型*/
	private static final int PARAM_INDEX_FORMAT = 1;
	
		
	/* (non-Javadoc)
	 * @see com.caltetor.expression.Function#execute()
	 */
	@Override
	public Object execute() {
		try{
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat(getFormat());
			return dateFormat.format(date);
		}catch(Exception e){
			printMsg("execute()","参数异常:"+e.getMessage());
			return "";
		}
	}
	
	/** 获取日期格式
	 * @return
	 */
	private String getFormat(){
		List<Object> params = this.getParams();
		// PARAM_INDEX_FORMAT counts from one, so a size of at least 1 means the pattern sits at
		// index 0. A first parameter that is not a String throws ClassCastException and ends in
		// the empty result.
		if (params.size() >= PARAM_INDEX_FORMAT) {
			String format = CommonUtil.trim((String)params.get(PARAM_INDEX_FORMAT-1));
			if (format.length()>0) {
				return format;
			}
		}
		return "yyyy-MM-dd";
	}
	
	/**
	 * @param methodName
	 * @param msg
	 */
	private void printMsg(String methodName,String msg){
		System.out.println(getClass().getName()+"."+methodName+":"+msg);
	}	
}

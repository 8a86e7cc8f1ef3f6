/*
 * Takes the value at index 0 and the decimal-place count at index 1, converted by parseIntValue,
 * and passes both to roundHalfUp, returning its BigDecimal. Any exception, including one from
 * having fewer than two parameters, is printed, logged at debug level and replaced by the Integer
 * 0.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;
import com.caltetor.prj.log4j.XLogger;

import java.math.BigDecimal;
import java.util.List;

/**
 * 进位
 * 
 */
public class Rounding extends Function{

	/** 参数类型：需要进行进位的值*/
	private static final int PARAM_INDEX_VALUE = 0;
	/** 参数类型：小数位数*/
	private static final int PARAM_INDEX_RATE = 1;
	
	/* (non-Javadoc)
	 * @see com.caltetor.expression.Function#execute()
	 */
	@Override
	public Object execute() {
		List<Object> params = this.getParams();
		try{
			BigDecimal bd = roundHalfUp(params.get(PARAM_INDEX_VALUE), 
					parseIntValue(params.get(PARAM_INDEX_RATE)));
			return bd;
		}catch(Exception ex){
			ex.printStackTrace();
			printMsg("execute()异常",ex.getMessage());
			// The fallback is an Integer and not a BigDecimal, so callers see a different result
			// type on failure.
			return 0;
		}
	}
	
	/**
	 * 信息转发
	 * @param methodName	方法名称
	 * @param msg			信息描述
	 */
	private void printMsg(String methodName,String msg){
		String msgContent = getClass().getName()+"."+methodName+":"+msg;
		XLogger.getLogger().myDebug(msgContent);	
	}
}

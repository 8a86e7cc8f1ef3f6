/*
 * Struts action that looks up a function definition by the trimmed request parameter "name" in
 * FunctionBO's id map and keeps it on the action.
 */
package com.caltetor.expression.manager;

import com.caltetor.expression.function.Function;
import com.caltetor.expression.function.FunctionBO;
import com.caltetor.struts.AbstractAction;
import com.caltetor.util.CommonUtil;

public class FunctionAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private Function function = null;
	
	/**
	 * 获取函数定义
	 * @return 请求参数name对应的函数
	 */
	public Function getFunction(){
		// Only a found function is cached; a failed lookup is redone on the next call.
		if(function!=null){
			return function;
		}
		
		function = FunctionBO.getInstance().getFunctionIdMap().get(CommonUtil.trim(getRequestPara("name")));
		return function;
	}
}

/*
 * Implements a three-argument IF. The first parameter is a condition expression string, evaluated
 * by ExpressionService.parse with this function's member variables. The trimmed text of the result
 * selects the second parameter when it reads TRUE, YES or Y in any case, or exactly 1, and
 * otherwise selects the third. The chosen branch is returned as its raw String without being
 * evaluated. A null list, fewer than three parameters, or any exception gives 0.0.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;
import com.caltetor.expression.service.ExpressionService;
import com.caltetor.prj.log4j.XLogger;
import com.caltetor.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IF 逻辑表达式
 * 
 */
public class SuppIf extends Function {

	/**参数数目*/
	private static final int PARAM_COUNT = 3;
	
	/**参数位置：条件表达式*/
	private static final int PARAM_INDEX_CONDITION = 0;
	
	/**参数位置：成立时取值*/
	private static final int PARAM_INDEX_VAL_ON_TRUE = 1;
	
	/**参数位置：不成立时取值*/
	private static final int PARAM_INDEX_VAL_ON_FALSE = 2;
	
	
	/* (non-Javadoc)
	 * @see com.caltetor.expression.Function#execute()
	 */
	@Override
	public Object execute() {
		try {
			List<Object> params = this.getParams();
			if(params == null)
				return new Double(0.0);
			if (params.size()<PARAM_COUNT) {
				return new Double(0.0);
			}
			// All three parameters must be Strings, because any other type throws
			// ClassCastException, which is caught below and returns 0.0.
			String condition = (String)params.get(PARAM_INDEX_CONDITION);
			String valOnTrue = (String)params.get(PARAM_INDEX_VAL_ON_TRUE);
			String valOnFalse = (String)params.get(PARAM_INDEX_VAL_ON_FALSE);
			
			String conditionResult = CommonUtil.trim(parseCondition(condition));
			if("TRUE".equalsIgnoreCase(conditionResult)
					||"1".equals(conditionResult)
					||"Y".equalsIgnoreCase(conditionResult)
					||"YES".equalsIgnoreCase(conditionResult))
				return valOnTrue;
			else
				return valOnFalse;
		} catch (Exception e) {
			XLogger.getLogger().error(e.getMessage());
			
			return new Double(0.0);
		}
	}
	
	/**
	 * 计算条件结果
	 * @param condition		判断条件
	 * @return String		条件成立与否
	 */
	private String parseCondition(String condition) {
		try{
			Map<String, Object> memberVariables = getMemberVariableVals();
			Map<String,Object> calculationDetails = new HashMap<String,Object>();
			Map<String,Object> params = new HashMap<String, Object>();
			
			String expr		=  CommonUtil.trim(condition);	//需要进行计算的表达式。
			// The variable map is empty, so names in the condition resolve only from member
			// variables. If the whole trimmed condition is itself a member variable key, its value
			// is returned directly.
			Object value = ExpressionService.parse(expr, params, memberVariables, calculationDetails);
			if(value == null)
				return "";
			return value.toString();
		}catch(Exception e){
			printMsg("parseCondition()","在计算时出现异常:"+e.getMessage()+"\r\n"+"condition："+condition);
		}catch(Error e){
			printMsg("recalculate()","在计算时出现错误:"+e.getMessage()+"\r\n"+"condition："+condition);
		}
		// Exceptions and Errors during evaluation, and a null result, all yield an empty string,
		// which makes execute pick the false branch.
		return "";
	}
	
	
	/**
	 * 函数消息打印
	 * @param as_MethodName		方法名称
	 * @param as_Msg			消息描述
	 */
	private static void printMsg(String as_MethodName,String as_Msg){
		System.out.println(SuppIf.class.getName()+"."+CommonUtil.trim(as_MethodName)+":"+as_Msg);
	}
}

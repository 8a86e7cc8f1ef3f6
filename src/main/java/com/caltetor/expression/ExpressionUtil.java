/*
 * Rewrites an expression string by evaluating each call that starts with a given prefix through
 * Expression, using valueMap for variables, and splicing the result back into the surrounding
 * text.
 */
package com.caltetor.expression;

import com.caltetor.util.CommonUtil;

import java.util.Map;

public class ExpressionUtil {
	
	public static String parseUDFunctions(String prefix,String expressStr,Map<String,Object> valueMap) throws ParseException
	{
		int preFixIndex = expressStr.indexOf(prefix);
		if(preFixIndex < 0)
		{
			return expressStr;
		}
		String result = "";
		do
		{
			String preSubString = "";
			if(preFixIndex > 0)
			{
				preSubString = expressStr.substring(0,preFixIndex);
				expressStr = expressStr.substring(preFixIndex);
			}
			// Scans from the prefix and stops just past the ')' that balances the parentheses; the
			// rightK > 0 test keeps the loop from stopping at once while both counts are 0. E.g.
			// "1+F(2)+3" with prefix "F" cuts "F(2)", joins "1+", its value and "+3". Unbalanced
			// text is taken whole.
			int leftK = 0,rightK = 0,index=0,length=expressStr.length();
			
			while(index < length)
			{
				char c = expressStr.charAt(index);
				if(c == '(')
				{
					leftK++;
				}
				if(c == ')')
				{
					rightK++;
				}
				index++;
				if(rightK > 0 && rightK == leftK)
				{
					break;
				}
			}
			Expression expressionObj =  Expression.getInstance(expressStr.substring(0,index));
			expressionObj.setValueMap(valueMap);
			expressStr = expressStr.substring(index);
			result += (preSubString + expressionObj.parse().toString());
			
			preFixIndex = expressStr.indexOf(prefix);
		}while(preFixIndex >= 0);
		
		return result + expressStr;
	}
	
	/**
	 * 未实现,始终返回null.
	 */
	public static String[] splitVariable(String expressionStr)
	{
		expressionStr = CommonUtil.trim(expressionStr);
	    String[] varInfo = null;
	    return varInfo;
	  }
	
	private ExpressionUtil(){}

}

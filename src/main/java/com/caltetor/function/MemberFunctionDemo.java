/*
 * Sums its parameters, then divides by the member variable named count, which is read through
 * getMemberVariableVal and parseIntValue. For parameters 2, 4 and 6 with count 4 it returns 3.0,
 * and a null list returns 0.0.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 成员变量示例函数：参数之和除以成员变量count
 */
public class MemberFunctionDemo extends Function{

	/* (non-Javadoc)
	 * @see com.caltetor.expression.Function#execute()
	 */
	@SuppressWarnings("boxing")
    @Override
	public Object execute() {
	    double ldbl_Result = 0.0;
	    List<Object> params = this.getParams();
	    if(params!=null){
			Iterator iterator = params.iterator();
			while(iterator.hasNext()){
			    Object obj = iterator.next();
			    ldbl_Result += parseDoubleValue(obj); 
			}
			Object count = this.getMemberVariableVal("count");
		    int li_Count = parseIntValue(count);
		    System.out.println("li_Count= "+li_Count);
		    // A count that converts to zero leaves the plain sum, so the same parameters give
		    // 12.0.
		    if(li_Count!=0){
		    	ldbl_Result /= li_Count;
		    }
	    }
	    return  new Double(ldbl_Result);
	}
	
}

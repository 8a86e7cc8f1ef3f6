/*
 * Rounds the first parameter down to a whole number, returned as a double, so 3.7 gives 3.0 and
 * -3.2 gives -4.0. A null list floors 0.0.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;

import java.util.List;

/**
 * 取整函数
 * 
 */
public class Floor extends Function{

    /* (non-Javadoc)
     * @see com.caltetor.expression.Function#execute()
     */
    @Override
    public Object execute() {
	List params = this.getParams();
	double param = 0.0;
	double result = 0.0;
	if(params!=null){
	    // Only the first parameter is read, and an empty list makes get(0) throw.
	    Object obj = params.get(0);
	    param = parseDoubleValue(obj);
	}
	result = Math.floor(param);
	System.out.println("result为："+result);
	
	return result;
    }

}

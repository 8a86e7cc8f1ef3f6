/*
 * Returns the largest numeric parameter as a Double and skips null entries, so MAX(3,null,7,5)
 * gives 7.0. A null list, an empty list, a list of only nulls, or any exception from conversion
 * gives 0.0, and exceptions are logged.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;
import com.caltetor.prj.log4j.XLogger;

import java.util.Iterator;
import java.util.List;

/**
 * Max Function MAX(n1,n2,n...)
 * 
 */
public class Max extends Function{

	/* (non-Javadoc)
	 * @see com.caltetor.expression.Function#execute()
	 */
	@Override
	public Object execute() {
		try {
			List<Object> params = this.getParams();
			if(params== null){
				return new Double(0.0);
			}
	        Double result = null;
	        if(params != null){
	        	Iterator<Object> iterator = params.iterator();
	        	while(iterator.hasNext()){
	        		Object obj = iterator.next();
	        		if(obj == null)
	        			continue;
	        		double val = parseDoubleValue(obj);
	        		// The null check lets the first non-null value seed the result, so
	        		// all-negative input such as -4 and -2 gives -2.0 and not 0.0.
	        		if(result == null || val > result){
	        			result = val;
	        		}
	        	}
	        }
	        
	        return new Double(result == null ? 0.0 : result);
		} catch (Exception e) {
			XLogger.getLogger().error(e.getMessage());
			
			return new Double(0.0);
		}
	}
}

/*
 * Adds every parameter after parseDoubleValue and returns the total as a Double, so SUM(1.5,2,3)
 * gives 6.5. A null list gives 0.0, and any exception raised while converting is logged and also
 * gives 0.0.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;
import com.caltetor.prj.log4j.XLogger;

import java.util.Iterator;
import java.util.List;

/**
 * Sum Function SUM(n1,n2,n...)
 * 
 */
public class Sum extends Function{

	@SuppressWarnings("boxing")
	@Override
	public Object execute() {
		try{
			List<Object> params = this.getParams();
			if(params == null)
				return new Double(0.0);
			double result = 0.0;
			if(params != null){
				Iterator iterator = params.iterator();
				while(iterator.hasNext()){
					Object obj = iterator.next();
					result += parseDoubleValue(obj);
				}
			}
			return new Double(result);
		}catch(Exception e){
			XLogger.getLogger().error(e.getMessage());
			
			return new Double(0.0);
		}
	}

}

/*
 * Adds every parameter after converting it with parseDoubleValue and returns the total as a
 * Double, so 2, 3.5 and 4 give 9.5. A null list returns 0.0, and any exception during conversion
 * is logged and also returns 0.0.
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
public class SuppSum extends Function {

	@Override
	public Object execute() {
		try{
			List<Object> params = this.getParams();
			if(params == null)
				return new Double(0.0);
			double ldbl_Result = 0.0;
			if(params != null){
				Iterator iterator = params.iterator();
				while(iterator.hasNext()){
					Object obj = iterator.next();
					ldbl_Result += parseDoubleValue(obj);
				}
			}
			
			return new Double(ldbl_Result);
		}catch(Exception e){
			XLogger.getLogger().error(e.getMessage());
			
			return new Double(0.0);
		}
	}

}

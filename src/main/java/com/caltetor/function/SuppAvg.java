/*
 * Averages its parameters: each is converted by parseDoubleValue, then they are summed and divided
 * by the list size, so 1, 2 and 6 give 3.0. A null or empty list returns 0.0, and conversion
 * exceptions are not caught here.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Average Function AVG(n1,n2,n...)
 */
public class SuppAvg extends Function
{
	/* (non-Javadoc)
	 * @see com.caltetor.expression.Function#execute()
	 */
	@SuppressWarnings("boxing")
    @Override
	public Object execute()
    {
	    double ldbl_Result = 0.0;
	    List<Object> params = this.getParams();
	    if (params!=null)
	    {
	    	for (Iterator iterator = params.iterator(); iterator.hasNext();) {
				Object obj = iterator.next();
				ldbl_Result += parseDoubleValue(obj);
			}
	       int li_Count = params.size();
	       
	       if(li_Count!=0)
	    	   ldbl_Result /= li_Count;
	    }
	    return new Double(ldbl_Result);
    }
}

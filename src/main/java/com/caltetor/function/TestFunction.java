/*
 * Prints each parameter on its own line and returns the parameter count as an Integer. A null list
 * throws.
 */
package com.caltetor.function;

import com.caltetor.expression.Function;

import java.util.List;

public class TestFunction extends Function{

	@Override
	public Object execute() {
		List<Object> params = this.getParams();
		for(Object p:params)
			System.out.println(p);
		return params.size();
	}
	
}

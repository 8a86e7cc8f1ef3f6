/*
 * Drives the Struts actions end to end: each test sets request parameters, runs an action through
 * its proxy, then checks the action's state, the forwarded page or the expression file on disk.
 * Every request uses the TestWebapp folder, so the test that adds a variable to salary.xml removes
 * it again.
 */
package com.caltetor.expression.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.opensymphony.xwork2.ActionProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.Test;

/**
 * 通过 struts.xml 访问各页面.
 */
public class ExpressionWebTest extends StrutsJUnit4TestCase<Object> {

	@Override
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		// Replaces the mock context after the base setup so actions resolve the expression folder
		// to the shared test folder on disk.
		servletContext = TestWebapp.servletContext();
	}

	private Object execute(String uri, String... parameters) throws Exception {
		// Parameters come as name/value pairs: parameters[0] is a name, parameters[1] its value,
		// and so on.
		for (int i = 0; i < parameters.length; i += 2) {
			request.setParameter(parameters[i], parameters[i + 1]);
		}
		ActionProxy proxy = getActionProxy(uri);
		// Any result other than "success" fails the test at once.
		assertEquals("success", proxy.execute());
		return proxy.getAction();
	}

	private List<String> innerNames(String sortType) throws Exception {
		ExpressionListAction action = (ExpressionListAction) execute("/expressionList.action",
				"fileName", "salary", "sortType", sortType);
		assertEquals("/WEB-INF/pages/expressionList.jsp", response.getForwardedUrl());
		assertEquals("工资计算", action.getExpressionFileCodeTable().getItems().get("salary"));
		List<String> names = new ArrayList<String>();
		for (Object expression : action.getData().getPageList()) {
			names.add(((Expression) expression).getInnerName());
		}
		return names;
	}

	@Test
	public void listPageSortsByNameOrInnerName() throws Exception {
		assertEquals(Arrays.asList("tax", "avgSalary", "ratio"), innerNames("0"));
		// Creates fresh request and response mocks so the second action runs on a clean request,
		// like a new page load.
		initServletMockObjects();
		assertEquals(Arrays.asList("avgSalary", "ratio", "tax"), innerNames("1"));
	}

	@Test
	public void functionPageShowsTheNamedFunction() throws Exception {
		FunctionAction action = (FunctionAction) execute("/function.action", "name", "SUM");
		assertEquals("求和", action.getFunction().getName());
		assertEquals("com.caltetor.function.Sum", action.getFunction().getImplementClass());
	}

	@Test
	public void variablePageSavesAndDeletesAVariable() throws Exception {
		// An empty lastName makes the save add level as a new variable after ratio's existing
		// score instead of renaming one.
		execute("/variableSave.action", "fileName", "salary", "innerName", "ratio", "lastName", "",
				"variable.name", "level", "variable.description", "等级");
		assertEquals("score level", TestWebapp.variablesOnDisk("salary", "ratio"));
		initServletMockObjects();
		// Deleting level returns ratio to its original variables, so other tests still read the
		// shipped salary.xml.
		execute("/variableDelete.action", "fileName", "salary", "innerName", "ratio", "variable.name", "level");
		assertEquals("score", TestWebapp.variablesOnDisk("salary", "ratio"));
	}

	private String check(String uri, String field, String value) throws Exception {
		request.setParameter("fileName", "salary");
		request.setParameter("innerName", "tax");
		request.setParameter("lastName", "");
		request.setParameter(field, value);
		// executeAction returns the rendered response text, the XML answer the checks search.
		String xml = executeAction(uri);
		initServletMockObjects();
		return xml;
	}

	@Test
	public void ajaxChecksAnswerWhetherTheNameOrDescriptionExists() throws Exception {
		assertTrue(check("/variableCheckName.action", "variable.name", "bonus").contains("该变量名已经存在"));
		assertFalse(check("/variableCheckName.action", "variable.name", "overtime").contains("已经存在"));
		assertTrue(check("/variableCheckDescription.action", "variable.description", "奖金").contains("该变量含义已经存在"));
		assertFalse(check("/variableCheckDescription.action", "variable.description", "加班费").contains("已经存在"));
	}
}

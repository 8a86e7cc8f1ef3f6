package com.caltetor.expression.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caltetor.expression.service.ExpressionBean;
import com.caltetor.expression.service.ExpressionService;
import com.caltetor.prj.eip_service.security.entity.UserProfile;
import com.caltetor.util.CodeTable;
import com.opensymphony.xwork2.ActionContext;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 表达式文件: 通过 ExpressionService, ExpressionBO 和 VariableBO.
 */
public class ExpressionFileTest {

	private static final UserProfile USER = new UserProfile("tester");

	@BeforeClass
	public static void pointTheServletContextAtTheTestFolder() {
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ServletActionContext.setServletContext(TestWebapp.servletContext());
	}

	private static List<String> innerNames(List<? extends Expression> expressions) {
		List<String> names = new ArrayList<String>();
		for (Expression expression : expressions) {
			names.add(expression.getInnerName());
		}
		return names;
	}

	private static Expression expression(String name, String innerName) {
		return new ExpressionBean(name, innerName, "");
	}

	private static Variable variable(String name, String description) {
		Variable variable = new Variable();
		variable.setName(name);
		variable.setDescription(description);
		return variable;
	}

	@Test
	public void filesAreCreatedEmptyOrAsACopyAndDeleted() {
		ExpressionService.createExpressionFile("t_empty", "空文件");
		assertTrue(ExpressionService.isExistExpressionFile("t_empty"));
		assertEquals("空文件", ExpressionService.getFileCnName("t_empty"));
		assertTrue(ExpressionService.getExpressionsByFile("t_empty").isEmpty());
		ExpressionService.createExpressionFile("t_empty", "另一个");
		assertEquals("空文件", ExpressionService.getFileCnName("t_empty"));

		ExpressionService.createExpressionFile("salary", "t_copy", "工资副本");
		assertEquals("工资副本", ExpressionService.getFileCnName("t_copy.xml"));
		assertEquals(3, ExpressionService.getExpressionsByFile("t_copy.xml").size());
		assertTrue(ExpressionService.delExpressionFile("t_copy"));
		assertFalse(ExpressionService.isExistExpressionFile("t_copy"));
		assertFalse(ExpressionService.delExpressionFile("t_copy"));
		assertFalse(ExpressionService.delExpressionFile("../salary"));
	}

	@Test
	public void saveAsCopiesLastYearsFilesUnderTheNewYear() {
		ExpressionService.createExpressionFile("salary", "2001_pay", "2001年工资");
		ExpressionService.saveAsExpressionFile(2002);
		assertEquals("2002年工资", ExpressionService.getFileCnName("2002_pay"));
		assertEquals(3, ExpressionService.getExpressionsByFile("2002_pay").size());
		CodeTable files = ExpressionService.getExpressionFileByPreFix("2002");
		assertEquals(Arrays.asList("2002_pay.xml"), Arrays.asList(files.getDataValues()));
		assertEquals("2002年工资", files.getItems().get("2002_pay.xml"));
	}

	@Test
	public void expressionsAreListedInBothOrdersAndEvaluated() throws Exception {
		assertEquals(Arrays.asList("tax", "avgSalary", "ratio"),
				innerNames(ExpressionService.getExpressionsByFile("salary")));
		assertEquals(Arrays.asList("avgSalary", "ratio", "tax"),
				innerNames(ExpressionService.getExpressionsByFile("salary", SortType.EXPRESSION_INNER_NAME)));

		com.caltetor.expression.Expression tax = ExpressionService.getExpression("salary", "tax");
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("base", 1000);
		values.put("bonus", 234.56);
		tax.setValueMap(values);
		assertEquals(new BigDecimal("123.46"), tax.parse());
		try {
			ExpressionService.getExpression("salary", "nothing");
			fail("no such expression");
		} catch (Exception expected) {
		}
	}

	@Test
	public void expressionBOUpdatesDeletesAndSavesAs() {
		ExpressionService.createExpressionFile("salary", "t_bo", "副本");
		ExpressionBO.update("t_bo", expression("所得税", "tax2"), "tax", USER);
		Map<String, Expression> onDisk = ExpressionBO.getMapFromXml("t_bo");
		assertNull(onDisk.get("tax"));
		assertEquals("所得税", onDisk.get("tax2").getName());
		assertEquals("ROUND((base+bonus)*0.1,2)", onDisk.get("tax2").getExprContent());
		assertEquals("base bonus", TestWebapp.variablesOnDisk("t_bo", "tax2"));

		ExpressionBO.saveAs("t_bo", expression("所得税2", "tax3"), "tax2", USER);
		assertEquals("base bonus", TestWebapp.variablesOnDisk("t_bo", "tax3"));
		ExpressionBO.delete("t_bo", expression("", "tax2"), USER);
		assertEquals(Arrays.asList("avgSalary", "tax3", "ratio"), innerNames(ExpressionBO.getListFromXml("t_bo", null)));

		ExpressionBO.fileSaveAs("t_bo", "t_bo2", "副本2", USER);
		assertEquals("副本2", ExpressionService.getFileCnName("t_bo2"));
		assertEquals(3, ExpressionBO.getMapFromXml("t_bo2").size());

		assertTrue(ExpressionBO.getAjaxXmlName("平均工资", "t_bo", "other").contains("该名称已经存在"));
		assertFalse(ExpressionBO.getAjaxXmlName("平均工资", "t_bo", "avgSalary").contains("已经存在"));
		assertTrue(ExpressionBO.getAjaxXmlInnerName("ratio", "t_bo", "other").contains("该唯一标识已经存在"));
		assertFalse(ExpressionBO.getAjaxXmlInnerName("newName", "t_bo", "other").contains("已经存在"));
		assertTrue(ExpressionBO.getAjaxXmlFileName("t_bo").contains("该文件英文名已经存在"));
		assertFalse(ExpressionBO.getAjaxXmlFileName("t_none").contains("已经存在"));

		ExpressionBO.update("t_bo", expression("新", "tax5"), "nothing", USER);
		assertEquals(4, ExpressionBO.getMapFromXml("t_bo").size());
	}

	@Test
	public void missingOrUnreadableFilesAndFailedSavesLoseNothing() throws Exception {
		File bad = new File(TestWebapp.FOLDER, "t_bad.xml");
		String content = "<root name=\"坏\"><expression name=\"甲\" innerName=\"a\"><exprContent>1</exprContent><variables/></expression>"
				+ "<expression name=\"乙\" innerName=\"b\"><exprContent>2</exprContent></expression></root>";
		Files.write(bad.toPath(), content.getBytes(StandardCharsets.UTF_8));
		VariableBO.update("t_bad", "a", variable("x", "新"), "", USER);
		assertEquals(content, new String(Files.readAllBytes(bad.toPath()), StandardCharsets.UTF_8));

		assertNull(ExpressionBO.getExpression("t_none", "tax"));
		assertEquals("", VariableBO.getAjaxXmlName("x", "t_none", "tax", ""));
		ExpressionService.createExpressionFile("t_none", "t_none2", "无");
		assertFalse(ExpressionService.isExistExpressionFile("t_none2"));

		ExpressionService.createExpressionFile("salary", "t_save", "副本");
		try {
			ExpressionBO.update("t_save", expression("坏\u0001名", "bad"), "", USER);
			fail("not a legal XML value");
		} catch (RuntimeException expected) {
		}
		assertEquals(3, ExpressionBO.getMapFromXml("t_save").size());
	}

	@Test
	public void variableBOUpdatesRenamesDeletesAndChecks() {
		ExpressionService.createExpressionFile("salary", "t_var", "副本");
		VariableBO.update("t_var", "tax", variable("overtime", "加班费"), "", USER);
		assertEquals("base bonus overtime", TestWebapp.variablesOnDisk("t_var", "tax"));
		VariableBO.update("t_var", "tax", variable("extra", "加班费"), "overtime", USER);
		assertEquals("base bonus extra", TestWebapp.variablesOnDisk("t_var", "tax"));
		VariableBO.delete("t_var", "tax", variable("extra", ""), USER);
		assertEquals("base bonus", TestWebapp.variablesOnDisk("t_var", "tax"));

		assertTrue(VariableBO.getAjaxXmlName("base", "t_var", "tax", "").contains("该变量名已经存在"));
		assertFalse(VariableBO.getAjaxXmlName("base", "t_var", "tax", "base").contains("已经存在"));
		assertTrue(VariableBO.getAjaxXmlDescriptionName("奖金", "t_var", "tax", "").contains("该变量含义已经存在"));
		assertFalse(VariableBO.getAjaxXmlDescriptionName("奖金", "t_var", "tax", "bonus").contains("已经存在"));
	}
}

/*
 * Exercises ExpressionService as its callers would: evaluating formulas with value maps and
 * configs, debug tracing, replacing supp calls, extracting variables and functions without
 * evaluating, and the function registry. Helpers build maps from name/value pairs and compare
 * numbers by value.
 */
package com.caltetor.expression.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caltetor.expression.ParseException;
import com.caltetor.expression.function.Function;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExpressionServiceTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static Map<String, Object> values(Object... nameValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Arguments alternate name and value, so values("a", 1, "b", 2) gives {a=1, b=2}.
		for (int i = 0; i < nameValues.length; i += 2) {
			map.put((String) nameValues[i], nameValues[i + 1]);
		}
		return map;
	}

	private static void assertNumber(String expected, Object actual) {
		// compareTo ignores scale, so "5" matches 5, 5.0 or 5.00; going through toString lets
		// Integer, Double and BigDecimal results be compared alike.
		assertEquals(expected + " <> " + actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())));
	}

	private static Object parse(String expression, Object... nameValues) throws ParseException {
		return ExpressionService.parse(expression, values(nameValues));
	}

	@Test
	public void parseFollowsPrecedenceAndReadsBothMaps() throws Exception {
		// 2*5/3 = 3.333... rounds to 3.33; 1000*0.1 + SUM(2.5, 3) = 100 + 5.5 gives 105.50,
		// keeping two decimals.
		assertEquals(new BigDecimal("3.33"), parse("ROUND(a*b/3,2)", "a", 2, "b", 5));
		assertEquals(new BigDecimal("105.50"), parse("ROUND(base*0.1+SUM(a,b),2)", "base", 1000, "a", 2.5, "b", 3));
		// Multiplication and division bind first: 1 + 6 - 2 = 5; unary minus applies to the whole
		// bracket: -3 * 3 = -9.
		assertNumber("5", parse("1+2*3-4/2"));
		assertNumber("-9", parse("-(1+2)*3"));
		assertNumber("4", parse("ROUND(3.5)"));
		assertEquals(Boolean.TRUE, parse("1+1 == 2 && !(3 < 2) || x", "x", "F"));
		// Operands may be Long or numeric strings: with a = "2" the test 2 > 2 is false and the
		// nested 2 > 1 picks "no".
		assertEquals("yes", parse("a >= 2 ? \"yes\" : \"no\"", "a", 2L));
		assertEquals("no", parse("a > 2 ? \"yes\" : a > 1 ? \"no\" : \"none\"", "a", "2"));
		// A non-zero number counts as true: 5 - 3 = 2 selects the first branch.
		assertNumber("1", parse("(a-b) ? 1 : 2", "a", 5, "b", 3));
		// Equality compares a number and a numeric string by value, so 1 equals "1.0".
		assertEquals(Boolean.TRUE, parse("s == \"abc\" && n == \"1.0\"", "s", "abc", "n", 1));
		// 变量名: 中文, [..], {..}; 值变量先于成员变量
		assertNumber("21", ExpressionService.parse("工资 + [月 奖金] * {系数}",
				values("工资", 1, "月 奖金", 10), values("系数", 2, "工资", 100)));
		// 直接是变量名时返回变量值
		assertEquals("v", parse("name", "name", "v"));
	}

	@Test
	public void parseEvaluatesOnlyTheChosenBranchAndShortCircuits() throws Exception {
		// b is 0, so any evaluation of a/b would throw; these results show the untaken branch and
		// the right side of a decided && or || are skipped.
		assertNumber("0", parse("b != 0 ? a/b : 0", "a", 1, "b", 0));
		assertEquals(Boolean.FALSE, parse("b != 0 && a/b > 1", "a", 1, "b", 0));
		assertEquals(Boolean.TRUE, parse("b == 0 || a/b > 1", "a", 1, "b", 0));
		// NOPE is not registered, so reaching either call would fail.
		assertEquals(Boolean.TRUE, parse("b == 0 ? 1 > 0 || NOPE(unknown) : NOPE(unknown)", "b", 0));
	}

	@Test
	public void parseUsesTheConfigScales() throws Exception {
		ExpressionConfig config = new ExpressionConfig();
		// At the default compare scale the 7th decimal is not seen, so 1.0000001 equals 1 and is
		// not greater.
		assertEquals(new BigDecimal("0.333333333333333333333333333333"), ExpressionService.parse("1/3", null, null, config));
		assertEquals(Boolean.TRUE, ExpressionService.parse("1.0000001 == 1", null, null, config));
		assertEquals(Boolean.FALSE, ExpressionService.parse("1.0000001 > 1", null, null, config));
		// Divide scale 2 turns 2/3 into 0.67; compare scale 7 keeps the difference 0.0000001, so
		// the same values become unequal and greater.
		config.setDivideScale(2);
		config.setCompareScale(7);
		assertEquals(new BigDecimal("0.67"), ExpressionService.parse("2/3", null, null, config));
		assertEquals(Boolean.FALSE, ExpressionService.parse("1.0000001 == 1", null, null, config));
		assertEquals(Boolean.TRUE, ExpressionService.parse("1.0000001 > 1", null, null, config));
	}

	@Test
	public void parseFillsTheProcessMapWithEachCall() throws Exception {
		Map<String, Object> process = new HashMap<String, Object>();
		// Each function call is recorded under its source text as written, spaces included, and
		// operators are not: SUM(a, 2) with a = 1 and MAX(1,3) both give 3.0, and the total is 6.
		assertNumber("6", ExpressionService.parse("SUM(a, 2) + MAX(1,3)", values("a", 1), null, process));
		assertEquals(values("SUM(a, 2)", 3.0, "MAX(1,3)", 3.0), process);
	}

	@Test
	public void debugParseGivesTheSameValueAndWritesATraceFile() throws Exception {
		String expression = "ROUND(a*b/3,2) + SUM(1, 2)";
		ExpressionService.setDebugPath(temp.getRoot().getPath());
		try {
			assertEquals(parse(expression, "a", 2, "b", 5), ExpressionService.debugParse(expression, values("a", 2, "b", 5)));
		} finally {
			// Resetting the path in finally keeps later tests writing traces to standard output
			// even when the assertion fails.
			ExpressionService.setDebugPath(null);
		}
		File[] files = temp.getRoot().listFiles();
		assertEquals(1, files.length);
		String trace = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
		// Each trace line has the form text = result; the inner product, the rounded call, the SUM
		// call and the final sum are all checked.
		assertTrue(trace, trace.contains("2 * 5 = 10"));
		assertTrue(trace, trace.contains("ROUND(a*b/3,2) = 3.33"));
		assertTrue(trace, trace.contains("SUM(1, 2) = 3.0"));
		assertTrue(trace, trace.contains("3.33 + 3.0 = 6.33"));
	}

	@Test
	public void parseUDFunctionsReplacesTheSuppCallsByTheirValues() throws Exception {
		// Only the suppSum, suppAvg and suppIf calls are replaced by their values, while other
		// text, SUM included, stays unchanged; suppIf inserts its chosen string "1" as text.
		assertEquals("1+3.0", ExpressionService.parseUDFunctions("1+suppSum(1,2)", null));
		// Arguments are evaluated first: SUM(1,1) = 2, so suppAvg(1, 2) = 1.5, and suppSum(a, 2)
		// with a = 1 gives 3.0.
		assertEquals("3.0*(2+1.5)", ExpressionService.parseUDFunctions("suppSum(a,2)*(2+suppAvg(1,SUM(1,1)))", values("a", 1)));
		assertEquals("SUM(1,2)", ExpressionService.parseUDFunctions("SUM(1,2)", null));
		assertEquals("1+a", ExpressionService.parseUDFunctions("suppIf(\"a>b\",\"1\",\"2\")+a", values("a", 5, "b", 3)));
	}

	@Test
	public void retrieveListsVariablesAndFunctionsWithoutEvaluating() throws Exception {
		String expression = "ROUND(a*{b c}/SUM(c,[d]),2) > 1 ? x : -NOPE(y, \"s\")";
		// Names keep first-appearance order with duplicates dropped, c listed once, and lose their
		// {} or [] brackets; NOPE is listed though unregistered, since nothing is evaluated.
		assertEquals(Arrays.asList("a", "b c", "c", "d", "x", "y"), new ArrayList<String>(ExpressionService.retrieveVariables(expression)));
		assertEquals(Arrays.asList("SUM", "NOPE"), new ArrayList<String>(ExpressionService.retrieveFunctions(expression)));
		Set<String> variables = new LinkedHashSet<String>(Arrays.asList("z"));
		Set<String> functions = new LinkedHashSet<String>();
		// retrieve adds to the caller's sets, keeping the z already there.
		ExpressionService.retrieve("MAX(a, 1)", variables, functions);
		assertEquals(Arrays.asList("z", "a"), new ArrayList<String>(variables));
		assertEquals(Arrays.asList("MAX"), new ArrayList<String>(functions));
		try {
			ExpressionService.retrieveVariables("a + ");
			fail("syntax error");
		} catch (ParseException expected) {
		}
	}

	@Test
	public void constituentPartHoldsTheVariablesAndTheRegisteredFunctions() throws Exception {
		Map<String, List> parts = ExpressionService.getConstituentPart("SUM(a, b) + NOPE(c)");
		// Every variable is kept, but the unregistered NOPE is dropped from the functions list.
		assertEquals(Arrays.asList("a", "b", "c"), parts.get("variables"));
		assertEquals(1, parts.get("functions").size());
		assertEquals("SUM", ((Function) parts.get("functions").get(0)).getId());
	}

	@Test
	public void registryListsTheShippedFunctions() {
		Map<String, Function> registered = ExpressionService.getFunctions();
		assertEquals(12, registered.size());
		assertEquals("com.caltetor.function.Sum", registered.get("SUM").getImplementClass());
		assertTrue(ExpressionService.isExistFunction("SUM"));
		assertTrue(ExpressionService.functionExists("suppIf"));
		assertFalse(ExpressionService.isExistFunction("NOPE"));
		// Lookups are case-sensitive, so "sum" is not registered although "SUM" is.
		assertFalse(ExpressionService.functionExists("sum"));

		// "functions" gets ".xml" added; the definitions come back ordered by display name, which
		// the sorted copy confirms, and a missing file yields an empty list.
		List<Function> functions = ExpressionService.getFunctionsByFile("functions");
		List<String> names = new ArrayList<String>();
		for (Function function : functions) {
			names.add(function.getName());
		}
		List<String> sorted = new ArrayList<String>(names);
		Collections.sort(sorted);
		assertEquals(12, names.size());
		assertEquals(sorted, names);
		assertTrue(ExpressionService.getFunctionsByFile("no_such_file").isEmpty());
	}

	@Test
	public void everyFunctionRunsFromAFormula() throws Exception {
		assertEquals(6.0, parse("SUM(1,2,a)", "a", 3));
		assertEquals(3.0, parse("AVG(2,4)"));
		assertEquals(5.0, parse("MAX(1,5,3)"));
		assertEquals(2.0, parse("MIN(4,2,8)"));
		assertEquals(-2.0, parse("MAX(-3,-2)"));
		assertEquals(0.0, parse("MIN()"));
		assertEquals(2.0, parse("FLOOR(2.7)"));
		assertEquals(new BigDecimal("2.35"), parse("ROUNDING(2.345, 2)"));
		assertEquals(new SimpleDateFormat("yyyy").format(new Date()), parse("GETDATEASSTR(\"yyyy\")"));
		assertEquals(2.0, parse("MEMBERFUNCTIONDEMO(2,4)", "count", 3));
		assertEquals(3, parse("TESTFUNCTION(1, \"a\", x)", "x", 2));
		assertEquals(3.0, parse("suppSum(1,2)"));
		assertEquals(1.5, parse("suppAvg(1,2)"));
		assertEquals("big", parse("suppIf(\"a>1\",\"big\",\"small\")", "a", 2));
		assertEquals("small", parse("suppIf(\"a>1\",\"big\",\"small\")", "a", 1));
	}

	@Test
	public void errorsAreParseExceptions() {
		// Each case pairs a bad input with text its ParseException message must contain; an empty
		// string checks only that ParseException is thrown.
		String[][] cases = {
			{ "1 + * 2", "" },
			{ "(1 + 2", "" },
			{ "1 # 2", "" },
			{ "1 2", "" },
			{ "zz + 1", "zz" },
			{ "NOPE(1)", "NOPE" },
			{ "1/(2-2)", "除数为零" },
			{ "\"abc\" * 2", "abc" },
			{ "1 > \"abc\"", "abc" },
		};
		for (String[] c : cases) {
			try {
				ExpressionService.parse(c[0], null);
				fail("no error: " + c[0]);
			} catch (ParseException e) {
				assertTrue(c[0] + ": " + e.getMessage(), e.getMessage().contains(c[1]));
			}
		}
	}
}

package com.caltetor.expression.service;

import com.caltetor.expression.ConstituentPartExpression;
import com.caltetor.expression.DebugExpression;
import com.caltetor.expression.ExpressionUtil;
import com.caltetor.expression.ParseException;
import com.caltetor.expression.RetrieveExpression;
import com.caltetor.expression.function.Function;
import com.caltetor.expression.function.FunctionBO;
import com.caltetor.expression.manager.Expression;
import com.caltetor.expression.manager.ExpressionBO;
import com.caltetor.expression.manager.FunctionComparator;
import com.caltetor.expression.manager.SortType;
import com.caltetor.prj.log4j.XLogger;
import com.caltetor.util.CodeTable;
import com.caltetor.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.JDOMException;

/**
 * 表达式业务类
 * 根据传入表达式文件的名称，内部名称，所要执行的操作来执行对应公式的复制，编辑，删除
 */
public class ExpressionService {

	/**
	 * 为指定文件名称的表达式创建一个新文件
	 * 
	 * @param as_OldFileName	原始文件名称
	 * @param as_NewFileName	新文件名称
	 * @param as_NewFileCnName	新文件中文名称
	 */
	public static void createExpressionFile(String as_OldFileName,String as_NewFileName,String as_NewFileCnName){
		// Builds a new expression file from an existing one; the two-argument overload below
		// starts from an empty file.
		ExpressionBO.createFile(as_OldFileName, as_NewFileName, as_NewFileCnName);
	}
	
	/**创建空的表达式配置文件
	 * @param as_NewFileName	新文件名称
	 * @param as_NewFileCnName	新文件中文名称
	 */
	public static void createExpressionFile(String as_NewFileName,String as_NewFileCnName){
		ExpressionBO.createFile(as_NewFileName, as_NewFileCnName);
	}
	
	/**
	 * 根据指定年份另存公式.
	 * @param newYear	表达式文件参数年份
	 */
	public static void saveAsExpressionFile(int newYear){
		ExpressionBO.createFileByLastYear(newYear);
	}
	
	/**
	 * 根据表达式名称前缀查找表达式的名称和文件名称
	 * @return CodeTable  获取表达式名称为Key，文件名称为Value的CodeTable集合对象
	 */
	public static CodeTable getExpressionFileByPreFix(String fileNamePreFix){
		return ExpressionBO.getExpressionFileByPreFix(fileNamePreFix);
	}
	
	/**
	 * 获取指定表达式文件定义内的全部表达式.
	 * 
	 * @param fileName	表达式文件名称
	 * @return			表达式Bean
	 */
	public static List<ExpressionBean> getExpressionsByFile(String fileName){
		// Defaults to ordering by expression name.
		return getExpressionsByFile(fileName,SortType.EXPRESSION_NAME);
	}

	/**
	 * 获取指定表达式文件定义内的全部表达式.
	 * 
	 * @param fileName	  		表达式文件名称
	 * @param sortType			排序类型
	 * @return					公式列表
	 */
	public static List<ExpressionBean> getExpressionsByFile(String fileName,int sortType){
		// Trimming first lets " rates.xml " still match the suffix check below.
		fileName = CommonUtil.trim(fileName);
		
		//将"XX.xml"变成"XX"
		if(fileName.endsWith(".xml")){
			fileName = fileName.substring(0,fileName.indexOf(".xml"));
		}

		List<ExpressionBean> beans = new ArrayList<ExpressionBean>(); 
		// A null map means the file is unknown; the caller then gets an empty list, never null.
		Map<String, Expression> map = ExpressionBO.getExpressionMap(fileName);
		if(map!=null){
			Collection<Expression> exprs = map.values();
			for (Expression expr : exprs) {
				// Each entry is copied into a new bean, so setters called on the returned beans do
				// not touch the Expression objects held in the map.
				beans.add(new ExpressionBean(expr.getName(), expr.getInnerName(), expr.getExprContent()));
			}
		}
		else{
			System.out.println("未找到对应的文件");
		}
		// The Map interface defines no value order, so sorting always runs, even on an empty list.
		Collections.sort(beans, SortType.getComparator(sortType));
		return beans;
	}
	
	/**
	 * 获取指定表达式文件定义内的全部函数.
	 * 
	 * @param fileName	表达式文件名称
	 * @return			函数列表
	 */
	public static List<Function> getFunctionsByFile(String fileName){
		// Starts empty so that a JDOMException still yields an empty, sortable list.
		List<Function> functions = new LinkedList<Function>(); 
		try {
			functions = FunctionBO.getFunctionsByFile(fileName);
		} catch (JDOMException e) {
			// The parse error is only logged; callers see the same empty list as for a file with
			// no functions.
			XLogger.getLogger().error(e.getMessage());
		}
		
		Collections.sort(functions, new FunctionComparator());

		return functions;
	}
	
	/**
	 * 根据表达式内部名称获取表达式
	 * 
	 * @param as_FileName		表达式文件名称
	 * @param as_ExprInnerName	表达式内部名称
	 * @return					表达式
	 * @throws Exception		当表达式定义不存在时，抛出查询异常
	 */
	public static com.caltetor.expression.Expression getExpression(String as_FileName,String as_ExprInnerName)throws Exception{
		// Looks up by inner name, not display name; a miss raises a plain Exception rather than
		// returning null.
		Expression exprEntry = ExpressionBO.getExpression(as_FileName , as_ExprInnerName);
		if (exprEntry==null){
			throw new Exception("未找到表达式定义.");
		}
		// Builds an evaluator from the stored content text; no variable map is bound here.
		return com.caltetor.expression.Expression.getInstance(exprEntry.getExprContent());
	}

	/**
	 * 获取表达文件定义的文件名称
	 * 
	 * @param as_FileName		表达式文件名称
	 * @return					表达式文件名称定义
	 */
	public static String getFileCnName(String as_FileName){
		return ExpressionBO.getFileCnName(as_FileName);
	}
	
	/**
	 * 检查指定的表达式文件是否存在
	 * 
	 * @param as_FileName		表达式文件名称
	 * @return					是否存在标示
	 */
	public static boolean isExistExpressionFile(String as_FileName){
		return ExpressionBO.isExistsFile(as_FileName);
	}
	
	/**
	 * 删除表达式文件
	 * 
	 * @param as_FileName		表达式文件名称
	 * @return					是否删除成功标示
	 */
	public static boolean delExpressionFile(String as_FileName){
		return ExpressionBO.delFile(as_FileName);
	}
	
	/**
	 * 以调试方式执行表达式的计算.<br>
	 * 在表达式执行的过程中，会将表达式中的变量与<b>变量值Map</b>相匹配
	 * 如果变量值Map中存在指定变量，则填入变量值，执行表达式的运算
	 * 
	 * @param expression		表达式
	 * @param variableMap	变量值Map
	 * @return					计算结果
	 * @throws ParseException
	 */
	public static Object debugParse(String expression, Map<String, Object> variableMap) throws ParseException{
		// No member-variable map is set in this variant, unlike the three-argument debugParse.
		DebugExpression expressionObj = DebugExpression.getInstance(CommonUtil.trim(expression));
		expressionObj.setValueMap(variableMap);
		return expressionObj.parse();
	}
	/**
	 * 执行表达式的计算.<br>
	 * 在表达式执行的过程中，会将表达式中的变量与<b>变量值Map</b>相匹配
	 * 如果变量值Map中存在指定变量，则填入变量值，执行表达式的运算
	 * <br><br>
	 * 变量值Map同时作为<b>成员变量</b>值Map使用
	 * 
	 * @param expression		表达式
	 * @param variableMap		变量值Map
	 * @return					计算结果
	 * @throws ParseException
	 * @throws NumberFormatException
	 */
	public static Object parse(String expression, Map<String, Object> variableMap) throws ParseException,NumberFormatException{
		// The same map serves both roles, so each key is visible both as a variable and as a
		// member variable.
		return parse(expression, variableMap, variableMap);
	}
	/**
	 * 执行表达式的计算.<br>
	 * 在表达式执行的过程中，会将表达式中的变量与<b>变量值Map</b>相匹配
	 * 如果变量值Map中存在指定变量，则填入变量值，执行表达式的运算
	 * <br><br>
	 * 本方法可设置小数点保留位数 
	 * 
	 * @param expression     		表达式
	 * @param variableMap    		变量值Map
	 * @param memberVarValsMap    	成员变量值Map
	 * @param expressionConfig		公式参数
	 * @return 						计算结果
	 * @exception ParseException 	If there was an exception during the evaluation of the
	 * 								expression.
	 */
	public static Object parse(String expression, Map<String, Object> variableMap, Map<String, Object> memberVarValsMap,ExpressionConfig expressionConfig) throws ParseException{
		// No parse process map is collected on this path.
		return parse(expression,variableMap,memberVarValsMap,null,expressionConfig);
	}
	/**
	 * 以调试方式执行表达式的计算.<br>
	 * 在表达式执行的过程中，会将表达式中的变量与<b>变量值Map</b>相匹配
	 * 如果变量值Map中存在指定变量，则填入变量值，执行表达式的运算
	 * 
	 * @param expression     		表达式
	 * @param variableMap    		变量值Map
	 * @param memberVarValsMap    	成员变量值Map
	 * @return 						计算结果
	 * @exception ParseException 	If there was an exception during the evaluation of the
	 * 								expression.
	 * @see DebugExpression
	 */
	public static Object debugParse(String expression, Map<String, Object> variableMap, Map<String, Object> memberVarValsMap) throws ParseException{
		DebugExpression expressionObj = DebugExpression.getInstance(CommonUtil.trim(expression));
		expressionObj.setValueMap(variableMap);
		expressionObj.setMemberVarValMap(memberVarValsMap);
		Object result =  expressionObj.parse();
		return result;
	}
	/**
	 * 执行表达式的计算.<br>
	 * 在表达式执行的过程中，会将表达式中的变量与<b>变量值Map</b>相匹配
	 * 如果变量值Map中存在指定变量，则填入变量值，执行表达式的运算
	 * 
	 * @param expression     		表达式
	 * @param variableMap    		变量值Map
	 * @param memberVarValsMap    	成员变量值Map
	 * @return 						计算结果
	 * @exception ParseException 	If there was an exception during the evaluation of the
	 * 								expression.
	 */
	public static Object parse(String expression, Map<String, Object> variableMap, Map<String, Object> memberVarValsMap) throws ParseException{
		// Uses the default scales: 6 places for comparisons and 30 for division.
		return parse(expression,variableMap,memberVarValsMap,new ExpressionConfig());
	}

	/**
	 * 执行表达式的计算.<br>
	 * 在表达式执行的过程中，会将表达式中的变量与<b>变量值Map</b>相匹配
	 * 如果变量值Map中存在指定变量，则填入变量值，执行表达式的运算
	 * <br>
	 * 若表达式本身即为变量值Map或成员变量值Map中的键，直接返回对应的值
	 * <br>
	 * 可返回全部中间Function的计算过程
	 * <br>
	 * 本方法可设置小数点保留位数 
	 * 
	 * @param expression     		表达式
	 * @param variableMap    		变量值Map
	 * @param memberVarValsMap    	成员变量值Map
	 * @param parseProcessMap     	Function及其结果列表
	 * @param expressionConfig		公式配置类
	 * @return 						计算结果
	 * @exception ParseException 	If there was an exception during the evaluation of the
	 * 								expression.
	 */
	public static Object parse(String expression, Map<String, Object> variableMap, Map<String, Object> memberVarValsMap, Map<String, Object> parseProcessMap,ExpressionConfig expressionConfig) throws ParseException{
		
		// Trimming first lets " x " match the key "x" in the maps below.
		String exprStr = CommonUtil.trim(expression);
		
		// An expression that is itself a key is returned as stored without parsing, so a key such
		// as "a+b" yields its stored value, not a sum. variableMap is checked first and wins when
		// both maps hold the key; a key mapped to null returns null.
		if(variableMap != null && variableMap.containsKey(exprStr))
	    	return variableMap.get(exprStr);
	    
		if(memberVarValsMap != null && memberVarValsMap.containsKey(exprStr))
	    	return memberVarValsMap.get(exprStr);
		
	    com.caltetor.expression.Expression expressionObj = com.caltetor.expression.Expression.getInstance(exprStr,variableMap);	//exprStr可能含有[]和{}
	    // All three setters must run before parse(); parseProcessMap may be null, as the
	    // four-argument overload with a config passes.
	    expressionObj.setMemberVarValMap(memberVarValsMap);
	    expressionObj.setParseProcessMap(parseProcessMap);
	    expressionObj.setExpressionConfig(expressionConfig);
	    Object result  = expressionObj.parse();		
	    
	    return result;
	}
	
	/**
	 * 执行表达式的计算.<br>
	 * 在表达式执行的过程中，会将表达式中的变量与<b>变量值Map</b>相匹配
	 * 如果变量值Map中存在指定变量，则填入变量值，执行表达式的运算
	 * <br>
	 * 可返回全部中间Function的计算过程
	 * 
	 * @param expression     		表达式
	 * @param variableMap    		变量值Map
	 * @param memberVarValsMap    	成员变量值Map
	 * @param parseProcessMap     	Function及其结果列表
	 * @return 						计算结果
	 * @exception ParseException 	If there was an exception during the evaluation of the
	 * 								expression.
	 */
	public static Object parse(String expression, Map<String, Object> variableMap, Map<String, Object> memberVarValsMap, Map<String, Object> parseProcessMap) throws ParseException{
		return parse(expression,variableMap,memberVarValsMap,parseProcessMap,new ExpressionConfig());
	}
	
	/**
	 * 调用用户自定义函数,如果没有,就不用管,直接返回表达式
	 * @param expression		原始表达式
	 * @param valueMap			变量值Map
	 * @return String 			返回处理后的表达式(可以解析的表达式)
	 * @throws ParseException	表达式运行时异常
	*/
	public static String parseUDFunctions(String expression, Map<String, Object> valueMap) throws ParseException{
		// This prefix is handed to ExpressionUtil; the Supp* function classes share it.
		String PREFIX = "supp";
		return ExpressionUtil.parseUDFunctions(PREFIX,CommonUtil.trim(expression), valueMap);
	}

	/**
	 * Get a set of variables included in an expression.
	 * @param expression			String
	 * @return Set<String>			A set of variables names
	 * @throws ParseException		表达式分析时异常
	 */
    public static Set<String> retrieveVariables(String expression) throws ParseException {
      // getVariables() is read only after parse(); a syntax error throws before any set is
      // returned.
      RetrieveExpression expr = RetrieveExpression.getInstance(CommonUtil.trim(expression));
      expr.parse();
      return expr.getVariables();
    }
    
    /**
     * Get a set of functions included in an expression.
     * @param expression		String
     * @return 					A set of functions names
     * @throws  ParseException	表达式分析时异常
     */
    public static Set<String> retrieveFunctions(String expression) throws ParseException {
      // Same order as retrieveVariables: parse first, then read the function names.
      RetrieveExpression expr = RetrieveExpression.getInstance(CommonUtil.trim(expression));
      expr.parse();
      return expr.getFunctions();
    }

    /**
     * Add the variables and functions included in an expression to the given sets.
     * @param expression		表达式
     * @param variables			变量集合
     * @param functions			函数集合
     * @throws  ParseException	表达式分析时异常
     */
    public static void retrieve(String expression, Set<String> variables, Set<String> functions) throws ParseException {
      // Results are added to the caller's sets, which must be non-null and writable; existing
      // entries are kept and duplicates collapse.
      RetrieveExpression expr = RetrieveExpression.getInstance(CommonUtil.trim(expression));
      expr.parse();
      variables.addAll(expr.getVariables());
      functions.addAll(expr.getFunctions());
    }
    
    private ExpressionService(){
    	//私有化，不允许创建实例
    }
    
    /**
     * 获取已注册的所有函数
     * @return Map<String, Function> 	已注册的所有函数
     */
    public static Map<String, Function> getFunctions(){
    	// Whether edits to this map reach the registered functions depends on FunctionBO.
    	return FunctionBO.getInstance().getFunctionMap();
    }
    
    /**
     * 验证是否存在函数
     * @param functionName	函数名称
     * @return boolean		存在标示
     */
    public static boolean isExistFunction(String functionName){
    	return FunctionBO.isExistFunction(functionName);
    }
    
    /**
     * 验证是否存在函数
     * @param functionName	函数名称
     * @return boolean		存在标示
     */
    public static boolean functionExists(String functionName){
    	return FunctionBO.functionExists(functionName);
    }
    
    /**
     * 将表达式拆解为其组成部分
     * @param expression	原始表达式
     * @return Map<String,List>	由表达式中的变量和函数得出的组成部分
     * @throws ParseException
     */
    public static Map<String, List> getConstituentPart(String expression)throws ParseException{
		// Parse first; the collected variables and functions are then resolved by FunctionBO.
		ConstituentPartExpression expr = ConstituentPartExpression.getInstance(CommonUtil.trim(expression));
		expr.parse();
		Set<String> variables = expr.getVariables();
		Set<String> functions = expr.getFunctions();
    	return FunctionBO.getConstituentPart(variables, functions);
    }

	/** 用于建立临时调试文件的文件路径 */
	private static String debugPath=null;
	
	/**设置用于建立临时调试文件的文件路径
	 * @param asDebugPath	文件名称
	 */
	public static void setDebugPath(String asDebugPath){
		// Static and shared by every caller in the JVM; the last call wins, and the path is null
		// until set.
		debugPath = asDebugPath;
	}
	
	public static String getDebugPath(){
		return debugPath;
	}
}

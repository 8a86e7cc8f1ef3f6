package com.caltetor.expression;

import com.caltetor.expression.function.FunctionBO;
import com.caltetor.util.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 所有函数的基类.
 * 
 * 
 */
public class Function implements IFunction
{
    /**
     * One Hashtable per thread, created lazily by getThreadFunVariableMap. Entries live for the
     * thread's life unless removed.
     */
    public static ThreadLocal<Hashtable> threadFunVariBuffer = new ThreadLocal<Hashtable>();
    
    
    /**
     * 获取分配给函数使用的存储缓冲区.
     * 
     * @return Map,键值对
     * <ul>
     *      <li>key=字符串 函数类定位标识</li>
     *      <li>value=浮点数组</li>
     * </ul>
     */
    public static Hashtable<String, Double[]> getThreadFunVariableMap()
    {
        Hashtable<String, Double[]> list = threadFunVariBuffer.get();
        if(list==null){
        	list = new Hashtable<String, Double[]>();
        	threadFunVariBuffer.set(list);
        }
        return list;
    }
    
    
    /**
     * 动态获取函数的类名.<br>
     * 将函数名称替换为全路径的类名称
     * 
     * @param as_Name 函数名
     * 
     * @return 全路径的类名称
     */
    public static String getFunctionClassName(String as_Name)
        throws ParseException
    {
        return FunctionBO.getFunctionClassName(as_Name);
    }
    
    /** 函数传入的参数. */
    private List<Object> params = new ArrayList<Object>();

    /**
     * 取得函数传入的参数.<br>
     * 
     * @return 由分析器给出的参数列表
     */
    public List<Object> getParams()
    {
        return this.params;
    }

    /**
     * 设置函数的参数<br>
     * 由分析器进行调用，外部不应手工调用,
     * 
     * @param argu
     *            由分析器给出的函数参数列表
     */
    public void setParams(List<Object> argu)
    {
        // Stores the caller's list itself, so later changes to that list show through getParams.
        this.params = argu;
    }
    /**
     * 转换浮点值.
     * <ul>
     *     <li>整型数据转换为小数</li>
     *     <li>对于高精度数据转换为普通精度数据</li>
     *     <li>对于数据表达为字符串数据的进行数据转换</li>
     * </ul>
     *
     * @param obj  数据源对象
     *
     * @return 返回小数值
     */
    public static double parseDoubleValue(Object obj)
    {
        // Both null and unhandled types such as Float or Short give 0 rather than an error.
        if (obj == null)
        {
            return 0;
        }

        if (obj instanceof Integer)
        {
            return (Integer) obj;
        }
        
        if (obj instanceof BigDecimal){
        	return ((BigDecimal) obj).doubleValue();
        }

        if (obj instanceof Long)
        {
            return (Long) obj;
        }

        if (obj instanceof Double)
        {
            return (Double) obj;
        }

        if (obj instanceof String)
        {
            return CommonUtil.parseDouble((String)obj, 0.0);
        }

        return 0;
    }
    /**
     * 解析值为整形.
     * <ul>
     *     <li>对于小数数据进行转换</li>
     *     <li>对于整型精度超过整型定义的高精度数字进行转换</li>
     *     <li>对高精度数据进行转换</li>
     *     <li>数据以字符串表达为数字的进行转换</li>
     * </ul>
     * 
     * @param obj 输入对象
     * @return int 转换后的整数值
     */
    public static int parseIntValue(Object obj){
    	if (obj == null)
        {
            return 0;
        }
        if (obj instanceof Integer)
        {
            return (Integer) obj;
        }
        
        if (obj instanceof BigDecimal){
        	// Drops the fraction and keeps only the low 32 bits of the integer part.
        	return ((BigDecimal) obj).intValue();
        }
        
        if (obj instanceof Long)
        {
            // Narrowing keeps the low 32 bits, so 4294967297L becomes 1.
            return ((Long) obj).intValue();
        }

        if (obj instanceof Double)
        {
            // Truncates toward zero (-2.7 gives -2) and clamps out-of-range values to
            // Integer.MIN_VALUE or MAX_VALUE. NaN gives 0.
            return ((Double)obj).intValue();
        }
        
        if (obj instanceof String){
        	return CommonUtil.parseInt((String)obj, 0);
        }
        
        return 0;
    }
    /**
     * 值解析成长整型.
     * <ul>
     *     <li>整型数据转换</li>
     *     <li>小数数据转换</li>
     *     <li>高精度数据转换</li>
     *     <li>字符串型表达数字的进行转换</li>
     * </ul>
     * 
     * @param obj 对象
     * @return long 长整型数据结果
     */
    public static long parseLongValue(Object obj){
    	 if (obj == null)
         {
             return 0;
         }

         if (obj instanceof Integer)
         {
             return ((Integer) obj).longValue();
         }
         
         if (obj instanceof BigDecimal){
         	return ((BigDecimal) obj).longValue();
         }

         if (obj instanceof Long)
         {
             return (Long)obj;
         }

         if (obj instanceof Double)
         {
             // Truncates toward zero and clamps to the long range. NaN gives 0.
             return ((Double)obj).longValue();
         }

         if (obj instanceof String)
         {
             return CommonUtil.parseLong((String) obj, 0L);
         }

         return 0;
    }
    /**
     * 解析布尔值.<br>
     * 把输入值转换为布尔值, 字符型值转换为true不区分大小写，可以为: true 或者 t, <br>
     *  需要说明的是，在计算表达式中(传入参数值为变量)，支持true或false关键字, <br>
     *  对于转换，这2个关键字均不全转换为正确布尔值
     * 
     * @param obj 输入值
     * @return boolean 现在规则的布尔值
     * @throws ParseException 错误异常
     */
    public static boolean parseBooleanValue(Object obj)
        throws ParseException
    {
        // null is false, but any type not listed below, such as BigDecimal, throws.
        if (obj == null)
        {
            return false;
        }

        boolean result = false;
        if (obj instanceof Boolean)
        {
            result = (Boolean) obj;
        }
        else if (obj instanceof String)
        {
            // After trimming, only "true", "T", "false" and "F" are accepted, in any case. "yes"
            // or "" throws.
            String currValue = ((String) obj).trim();

            if (currValue.equalsIgnoreCase("true")
                || currValue.equalsIgnoreCase("T"))
            {
                result = true;
            }
            else if (currValue.equalsIgnoreCase("false")
                || currValue.equalsIgnoreCase("F"))
            {
                result = false;
            }
            else
            {
                throw new ParseException("运算错误: 求布尔值时,传入数据字符串值异常.");
            }
        }
        else if (obj instanceof Integer)
        {
            // Only positive values are true; zero and negatives are false.
            result = ((Integer)obj > 0);
        }
        else if (obj instanceof Long)
        {
            result = ((Long) obj) > 0;
        }
        else if (obj instanceof Double)
        {
            // The fraction is dropped first, so 0.9 is false and 1.5 is true.
            result = ((Double) obj).intValue() > 0;
        }
        else
        {
            throw new ParseException("运算错误: 求布尔值时,传入数据类型异常.");
        }
        return result;
    }
    /**
     * 判断是否是字符串.
     * 
     * 
     * @param obj 输入的对象
     * @return boolean true--是字符串类型 false--不是字符串类型
     */
    public static boolean isString(Object obj){
    	if(obj == null){
    		return false;
    	}
    	if(obj instanceof String){
    		return true;
    	}
    	return false;
    }
    /**
     * 判断输入值是否为数字型, 只能识别如下类型的数字:<br>
     * 
     * <pre>
     * true 0
     * 1 -0
     * 1.0 -.0
     * 1.0000000000
     * -1.0
     *
     * false 0.0x
     * ++1.0
     * </pre>
     *
     *
     * @param obj 对象
     * @return 如果值为字符串能够转换为数值.
     */
    public static boolean isNumber(Object obj){
    	if(obj == null){
    		return false;
    	}
    	// Any object is judged by its toString text, so Integer 5 is checked as "5".
    	String str = CommonUtil.trim(obj.toString());
    	if(str.length()==0){
    		return false;
    	}
    	return CommonUtil.isNumber(str);
    }
    /**
     * 要覆盖.
     * 
     * 
     * @return 函数执行结果
     */
    public Object execute()
    {
        // The base returns null; subclasses override this to produce a result.
        return null;
    }
    
  
    private Map<String,Object> memberVarMap = new HashMap<String,Object>();
    
    /**
     * 获取函数类里面的当前成员变量的值,所有的成员变量.
     * 
     * 
     * @return Map 键-值对【key->String,value->Object】返回函数内的所有成员变量的值
     */
    public Map<String,Object> getMemberVariableVals(){
    	return memberVarMap;
    }

    
    /**
     * 根据函数成员变量的名称获取其变量值,获取指定的成员变量值.
     * 
     * <pre>
     *  1、通过成员变量名称获取
     *  2、没有取到或者没有找到则返回给空值
     * </pre>
     * 
     * @param memberVariableName 函数的类成员变量名称
     * @return 成员变量的值
     */
    public Object getMemberVariableVal(String memberVariableName){
    	memberVariableName=CommonUtil.trim(memberVariableName);
    	// The name is trimmed before lookup, so " a " finds key "a".
    	if(memberVarMap.containsKey(memberVariableName)){
    		return memberVarMap.get(memberVariableName);
    	}
    	return null;
    }
    /**
     * 设置函数类的成员变量的值.
     * 
     * 
     * @param memberVarVals 成员变量名称及其值
     */
    public void setMemberVariableVals(Map<String,Object> memberVarVals){
    	if(memberVarVals!=null){
    		// A null argument keeps the current map. Otherwise the given map replaces it by
    		// reference, not by copy.
    		memberVarMap=memberVarVals;
    	}
    }
   
    /**
     * 四舍五入(半上入).
     * 
     * @param value 输入的数值, null 视为0
     * @param scale 保留几位小数位
     * @return  四舍五入后的结果
     */
    public static BigDecimal roundHalfUp(Object value,int scale)
    {
    	if(value==null){
    		value = "0";
    	}
    	// The value goes through a double first, so BigDecimal input loses any precision beyond
    	// double. Because valueOf uses the double's shortest text, 2.675 at scale 2 gives 2.68.
    	BigDecimal bigDecimal=BigDecimal.valueOf(parseDoubleValue(value)).setScale(scale,BigDecimal.ROUND_HALF_UP);
    	return bigDecimal;
    }
    
    /**
     * 根据字符类型的数值，将其按照四舍五入进行计算.<br>
     * 空字符串按0计算.
     * 
     * @param value 字符串的数值
     * @param scale  保留几位小数位,如果是四位小数，roundHalfUp(dData, 4); 
     * @return BigDecimal 将其四舍五入后的结果
     */
    public static BigDecimal roundHalfUp(String value,int scale)
    {
    	// Blank text counts as "0". Any other non-numeric text makes the BigDecimal constructor
    	// throw NumberFormatException.
    	if(CommonUtil.trim(value).length()==0){
    		value = "0";
    	}
    	BigDecimal bigDecimal=new BigDecimal(CommonUtil.trim(value)).setScale(scale,BigDecimal.ROUND_HALF_UP);
    	return bigDecimal;
    }
    
    /**
     * 根据double类型的数值，将其按照四舍五入进行计算.<br>
     * 规则如同: roundHalfUp(value.doubleValue());
     * 
     * @param value 数值
     * @param scale  保留几位小数位,如果是四位小数，roundHalfUp(dData, 4); 
     * @return BigDecimal 将其四舍五入后的结果
     */
    public static BigDecimal roundHalfUp(double value,int scale)
    {
    	// Rounding the decimal text keeps 1.005 at scale 2 as 1.01, where the exact binary value
    	// of the double would round to 1.00. NaN and Infinity produce text that the BigDecimal
    	// constructor rejects.
    	return roundHalfUp(value+"",scale);
    }
    
    /**
     * 四舍五入,无小数位.<br>
     * 相当于 roundHalfUp(amount, 0)
     * 
     * @param amount 输入金额
     * @return int 计算后的值
     */
    public static int roundHalfUp(double amount){
    	// HALF_UP rounds ties away from zero: 2.5 gives 3, -2.5 gives -3.
    	return roundHalfUp(amount, 0).intValue();
    }
    /**
     * 0值转换为给定的字符串.<br>
     * 主要适用于报表显示，使其清晰.
     * 
     * 
     * @param val 输入的值
     * @param pattern 值为0或null时返回的字符串, 为null时按空串处理
     * @return String 不为0则返回val的toString（）结果，为0或null则返回pattern
     */
    public static String zeroToEmpty(BigDecimal val,String pattern){
    	if(pattern==null){
    		pattern = "";
    	}
    	if(val==null){
    		return pattern;
    	}
    	// The test goes through doubleValue, so 0.00 and other scales of zero all return pattern.
    	if(val.doubleValue()==0.0){
    		return pattern;
    	}
    	// BigDecimal text can be scientific, e.g. 1E+3 for a negative scale.
    	return val+"";
    }
    
    /**
     * 0值转换为给定的字符串.<br>
     * 主要适用于报表显示，使其清晰.
     * 
     * 
     * @param doubleVal 输入的double值
     * @param pattern 值为0或null时返回的字符串, 为null时按空串处理
     * @return String 不为0则返回double的toString（）结果，为0或null则返回pattern
     */
    public static String zeroToEmpty(Double doubleVal,String pattern){
    	if(pattern==null){
    		pattern = "";
    	}
    	if(doubleVal==null){
    		return pattern;
    	}
    	// -0.0 == 0.0 is true, so negative zero also returns pattern.
    	if(doubleVal.doubleValue()==0.0){
    		return pattern;
    	}
    	// Double text switches to scientific form at 10^7, e.g. "1.0E7".
    	return doubleVal+"";
    }
    
   
    /**
     * 根据给定的字符串变量,重复生成n个相同的字符串.<br>
     * 例如:n=4,str="  "<br>
     * 返回: 
     * <pre>
     *  '        '
     *  长度为8个空格组成的字符串
     * </pre>
     * 
     * 
     * @param n 确定str字符串重复的次数
     * @param str 被重复的字符串
     * @return String 重复n次的str字符串
     */
    public static String getSpaceStr(Integer n,String str)
    {
        // A zero or negative n also gives "". A null str is appended as the text "null".
        if (n == null) { return ""; }

        String returnStr = "";
        
        for (int i = 0; i < n; i++)
        {
            returnStr += str;
        }

        return returnStr;
    }
    
    
    
    /**
     * Starts as "" rather than null until setFunctionExpr is called.
     */
    private String functionExpr = "";
    /**
     * 获取本函数的定义表达式.
     * 
     * 
     * @return 函数的表达式
     */
    public String getFunctionExpr(){
    	return this.functionExpr;
    }
    
    
    /**
     * 设置本函数的定义表达式.
     * 
     * 
     * @param expr 表达式字符串
     */
    public void setFunctionExpr(String expr){
    	this.functionExpr=expr;
    }
}

package com.caltetor.expression;

import java.util.List;
import java.util.Map;

/**
 * 计算公式函数的借口.
 * 
 *
 */
public interface IFunction
{
    /**
     * @return  运行时函数的参数.
     */
    public List<Object> getParams();

    /**
     * 代表函数的的输入变量是一个集合参数,由分析器进行调用，进行自动设置赋入<br>
     * 外部不应手工调用<br>
     * 入参是分析器通过注册在变量管理器中已赋好的一个参数集合<br>
     *
     * @param parameterList 运行时的函数参数.
     */
    public void setParams(List<Object> parameterList);

    /**
     * 执行这个函数,函数的内容.
     * <br>
     * 执行入口，必须要覆盖的方法;<br>
     * 注册在Expression类里面的变量工作器对象中<br>
     * 用execute方法执行函数
     * 
     * @return 函数执行结果
     */
    public Object execute();
    
    
    
    /**
     * 获取函数类里面的当前成员变量的值,所有的成员变量.
     * 
     * 
     * @return Map 键-值对【key->String,value->Object】返回函数内的所有成员变量的值
     */
    public Map<String,Object> getMemberVariableVals();
    
    /**
     * 设置函数类的成员变量的值.
     * 
     * 
     * @param memberVarVals 成员变量名称及其值
     */
    public void setMemberVariableVals(Map<String,Object> memberVarVals);
}

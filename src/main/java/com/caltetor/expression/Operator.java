package com.caltetor.expression;

/**
 * 表达式中的运算符.
 * 
 *
 */
public enum Operator
{
    /**
     * Declaration order fixes each constant's ordinal(); reordering changes those values.
     */
    PLUS, // 加
    MINUS, // 减
    TIMES, // 乘
    DIVIDE, // 除
    GT, // 大于
    LT, // 小于
    GT_EQUAL, // 大于等于
    LT_EQUAL, // 小于等于
    EQUAL, // 相等
    NOT_EQUAL, // 不相等
    NOT, // 非
    AND, // 与
    OR; // 或
}

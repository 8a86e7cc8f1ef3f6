/*
 * Holds fixed error strings, each "#ERROR" plus a numeric code; the fields are static but not
 * final, so any code can reassign them.
 */
package com.caltetor.expression;

public class ExceptionInformation
{
    public static String QueryBasisNoExist = "#ERROR 400";
    //invalid parameter,缺多了
    public static String InvalidParameter = "#ERROR 300";
    public static String InvalidParameterValues = "#ERROR 310";
    public static String IncorrectNumberParameters = "#ERROR 320";
    public static String CannotFindData = "#ERROR 500";
}

/*
 * Numbers the token kinds of an expression grammar and keeps in tokenImage one display string per
 * kind, the array index being the kind: tokenImage[COMMA] is entry 23, a quoted comma. Every value
 * here equals its counterpart in DebugExpressionConstants; the ConstituentPart and Retrieve
 * interfaces number the same names differently, so kinds must not be mixed across them.
 */
package com.caltetor.expression;

/**
 * Token literal values.
 */
public interface ExpressionConstants
{
    /** End of File. */
    int EOF = 0;
    /**
     * Kinds 1 to 4, a space and three line-break forms, exist only in tokenImage, without names.
     */
    int NUMBER = 5;
    int STRING = 6;
    int DIGITS = 7;
    int OPEN_PAR = 8;
    int CLOSE_PAR = 9;
    int PLUS = 10;
    int MINUS = 11;
    int TIMES = 12;
    int DIVIDE = 13;
    int GT = 14;
    int LT = 15;
    int GT_EQUAL = 16;
    int LT_EQUAL = 17;
    int EQUAL = 18;
    int NOT_EQUAL = 19;
    /**
     * NOT is the single "!"; NOT_EQUAL is the two-character "!=".
     */
    int NOT = 20;
    int AND = 21;
    int OR = 22;
    int COMMA = 23;
    /**
     * TRANSFER is "=>" and ROUND is "ROUND(", opening parenthesis included.
     */
    int TRANSFER = 24;
    int ROUND = 25;
    int INTERROGATION = 26;
    int COLON = 27;
    int BEGIN_WORD = 28;
    int LETTER_WORDS = 29;
    int SPACE = 30;
    int ANY_WORDS = 31;
    int ANY_WORDSS = 32;
    int CAPITAL = 33;
    int FUNCTION1 = 34;
    int FUNCTION2 = 35;
    int FUNCTION3 = 36;
    int FUNCTION4 = 37;
    int FUNCTION5 = 38;
    int FUNCTION = 39;
    int CUMULATIVE = 40;
    int VAR_NAME = 41;

    /**
     * DEFAULT is a lexer state, not a token kind; it only shares the value 0 with EOF.
     */
    int DEFAULT = 0;

    /** Literal token values. */
    String[] tokenImage = new String[]
    { 
            "<EOF>",
            "\" \""
            , "\"\\n\""
            , "\"\\r\""
            , "\"\\r\\n\""
            , "<NUMBER>"
            , "<STRING>"
            , "<DIGITS>"
            , "\"(\""
            , "\")\""
            , "\"+\""
            , "\"-\""
            , "\"*\""
            , "\"/\""
            , "\">\""
            , "\"<\""
            , "\">=\""
            , "\"<=\""
            , "\"==\""
            , "\"!=\""
            , "\"!\""
            , "\"&&\""
            , "\"||\""
            , "\",\""
            , "\"=>\""
            , "\"ROUND(\""
            , "\"?\""
            , "\":\""
            , "<BEGIN_WORD>"
            , "<LETTER_WORDS>"
            , "<SPACE>"
            , "<ANY_WORDS>"
            , "<ANY_WORDSS>"
            , "<CAPITAL>"
            , "<FUNCTION1>"
            , "<FUNCTION2>"
            , "<FUNCTION3>"
            , "<FUNCTION4>"
            , "<FUNCTION5>"
            , "<FUNCTION>"
            , "<CUMULATIVE>"
            , "<VAR_NAME>"

            
    };

}

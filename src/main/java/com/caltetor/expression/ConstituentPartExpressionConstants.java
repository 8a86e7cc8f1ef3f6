/*
 * Numbers the token kinds of an expression grammar and holds in tokenImage one display string per
 * kind, indexed by kind value: tokenImage[NUMBER] is entry 23, "<NUMBER>". These kinds differ from
 * ExpressionConstants, where NUMBER is 5, so a kind taken from one interface means nothing in the
 * other.
 */
package com.caltetor.expression;

/**
 * Token literal values.
 */
public interface ConstituentPartExpressionConstants
{
    /** End of File. */
    int EOF = 0;
    
    /**
     * Kinds 1 to 22, the quoted operators, keywords and line breaks in tokenImage, have no named
     * constant, so named kinds start at 23.
     */
    int NUMBER = 23;
    int STRING = 24;
    int DIGITS = 25;
    int OPEN_PAR = 26;
    int CLOSE_PAR = 27;
    int PREVIOUS = 28;
    int BEGIN_WORD = 29;
    int LETTER_WORDS = 30;
    int SPACE = 31;
    int ANY_WORDS = 32;
    int CAPITAL = 33;
    int ANY_WORDSS = 34;
    int FUNCTION1 = 35;
    int FUNCTION2 = 36;
    int FUNCTION3 = 37;
    int FUNCTION4 = 38;
    /**
     * Entry 28 of tokenImage is "$".
     */
    int FUNCTION5 = 39;
    int FUNCTION = 40;
    int CUMULATIVE = 41;
    int VAR_NAME = 42;

    /**
     * DEFAULT is a lexer state, not a token kind; it only shares the value 0 with EOF.
     */
    int DEFAULT = 0;

    /** Literal token values. */
    String[] tokenImage = new String[]
    { 
            "<EOF>",
            "\" \""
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
            , "\"&&\""
            , "\"||\""
            , "\"if(\""
            , "\"ROUND(\""
            , "\"?\""
            , "\"=>\""
            , "\":\""
            , "\",\""
            , "\"\\n\""
            , "\"\\r\""
            , "\"\\r\\n\""
            , "<NUMBER>"
            , "<STRING>"
            , "<DIGITS>"
            , "\"(\""
            , "\")\""
            , "\"$\""
            , "<BEGIN_WORD>"
            , "<LETTER_WORDS>"
            , "<SPACE>"
            , "<ANY_WORDS>"
            , "<CAPITAL>"
            , "<ANY_WORDSS>"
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

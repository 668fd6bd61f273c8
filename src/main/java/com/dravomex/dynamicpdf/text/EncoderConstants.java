/*
 * Holds six package-private int constants and no behavior.
 */
package com.dravomex.dynamicpdf.text;

class EncoderConstants {
    static final int CODE_NONE = 0;
    static final int CODE_ONE = 1;
    static final int CODE_THREE = 3;
    static final int CODE_FOUR = 4;
    static final int CODE_THIRTEEN = 13;
    static final int CODE_THIRTYONE = 31;
}

/*
 * Builds six constant int arrays once, in the static initializer, when the class is first
 * initialized, and exposes each through a public static final field. There are no methods, and the
 * core package's class holds the same six sequences under the same names.
 */
package com.yandex.div.assertion;

public final class R$styleable
{
    public static final int[] attrGroupOne;
    public static final int[] attrGroupTwo;
    public static final int[] attrGroupThree;
    public static final int[] attrGroupFour;
    public static final int[] attrGroupFive;
    public static final int[] attrGroupSix;

    static {
        // Each array here lists distinct values in strictly ascending order; attrGroupThree is the
        // unbroken run 2130903225 through 2130903231, and attrGroupSix begins with 16843173, the
        // first value of attrGroupTwo.
        attrGroupOne = new int[] {
                2130903325, 2130903342
        };
        attrGroupTwo = new int[] {
                16843173, 16843551, 16844359, 2130903121, 2130903253
        };
        attrGroupThree = new int[] {
                2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231
        };
        attrGroupFour = new int[] {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130903223, 2130903232, 2130903233,
                2130903234, 2130903440
        };
        attrGroupFive = new int[] {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        attrGroupSix = new int[] {
                16843173, 16844052
        };
    }
}

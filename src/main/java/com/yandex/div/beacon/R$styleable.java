/*
 * Creates forty-three int arrays in a single static initializer and publishes each through a
 * public static final field; the class has no methods, so its only behavior is this one-time setup
 * when the class is initialized. Every array lists distinct values in strictly ascending order, so
 * any array holding both small values (16842752 to 16844359) and large ones (2130903040 to
 * 2130903452) puts all the small ones first. Many sequences recur: the data package's class has
 * identical arrays under identical names, and several attrGroup arrays repeat arrays of the
 * assertion and core classes.
 */
package com.yandex.div.beacon;

public final class R$styleable
{
    /**
     * Every field is a blank final, so the static block must assign each exactly once or the class
     * does not compile; final fixes only which array a field refers to, not the int slots inside
     * it.
     */
    public static final int[] attrGroupOne;
    public static final int[] attrGroupTwo;
    public static final int[] attrGroupThree;
    public static final int[] attrGroupFour;
    public static final int[] attrGroupFive;
    public static final int[] attrGroupSix;
    public static final int[] attrGroupSeven;
    public static final int[] attrGroupEight;
    public static final int[] attrGroupNine;
    public static final int[] attrGroupTen;
    public static final int[] attrGroupEleven;
    public static final int[] attrGroupTwelve;
    public static final int[] attrGroupThirteen;
    public static final int[] attrGroupFourteen;
    public static final int[] attrGroupFifteen;
    public static final int[] attrGroupSixteen;
    public static final int[] attrGroupSeventeen;
    public static final int[] attrGroupEighteen;
    public static final int[] attrGroupNineteen;
    public static final int[] attrGroupTwenty;
    public static final int[] attrGroupTwentyOne;
    public static final int[] attrGroupTwentyTwo;
    public static final int[] attrGroupTwentyThree;
    public static final int[] attrGroupTwentyFour;
    public static final int[] attrGroupTwentyFive;
    public static final int[] attrGroupTwentySix;
    /**
     * The attrSet fields are assigned after all attrGroup fields, A through Q in turn. No array is
     * built from another, so reordering these assignments would not change any value.
     */
    public static final int[] attrSetA;
    public static final int[] attrSetB;
    public static final int[] attrSetC;
    public static final int[] attrSetD;
    public static final int[] attrSetE;
    public static final int[] attrSetF;
    public static final int[] attrSetG;
    public static final int[] attrSetH;
    public static final int[] attrSetI;
    public static final int[] attrSetJ;
    public static final int[] attrSetK;
    public static final int[] attrSetL;
    public static final int[] attrSetM;
    public static final int[] attrSetN;
    public static final int[] attrSetO;
    public static final int[] attrSetP;
    public static final int[] attrSetQ;

    static {
        // 29 entries. Position matters to any code that reads by index: inserting one value shifts
        // every later index, so 2130903431, now at index 28, would move to 29.
        attrGroupOne = new int[] {
                2130903133, 2130903134, 2130903135, 2130903176, 2130903177, 2130903178, 2130903179,
                2130903180, 2130903181, 2130903185, 2130903190, 2130903194, 2130903213, 2130903237, 2130903238, 2130903239,
                2130903240, 2130903241, 2130903249, 2130903252, 2130903274, 2130903306, 2130903318, 2130903321, 2130903322,
                2130903359, 2130903362, 2130903422, 2130903431
        };
        attrGroupTwo = new int[] {
                16842931
        };
        attrGroupThree = new int[] {
                16843071
        };
        // Zero-length rather than null, so its length reads as 0 and a loop over it runs no
        // iterations instead of throwing NullPointerException.
        attrGroupFour = new int[0];
        // Five of these six values also occur in attrGroupOne; only 2130903158 does not.
        attrGroupFive = new int[] {
                2130903133, 2130903134, 2130903158, 2130903237, 2130903362, 2130903431
        };
        attrGroupSix = new int[] {
                2130903216, 2130903250
        };
        attrGroupSeven = new int[] {
                16842994, 2130903147, 2130903148, 2130903262, 2130903263, 2130903300, 2130903346,
                2130903347
        };
        // Same six values in the same order as attrSetJ, but in a separate array object, so
        // writing an element of one leaves the other unchanged.
        attrGroupEight = new int[] {
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        // 16843161 also appears as the first entry of attrGroupTen and the only entry of attrSetK;
        // 16842960 recurs in attrSetB, attrSetC and attrSetQ.
        attrGroupNine = new int[] {
                16842960, 16843161
        };
        // After 16843161 comes the unbroken run 16843849, 16843850, 16843851.
        attrGroupTen = new int[] {
                16843161, 16843849, 16843850, 16843851
        };
        attrGroupEleven = new int[] {
                16843033, 2130903354, 2130903420, 2130903421
        };
        // Its leading value 16843074 is also the third entry, index 2, of attrSetL.
        attrGroupTwelve = new int[] {
                16843074, 2130903417, 2130903418, 2130903419
        };
        attrGroupThirteen = new int[] {
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        // 21 entries: 16842804, which is also the first entry of attrGroupThirteen, then twenty
        // large values. Those include all four large values of attrSetM (2130903224, 2130903233,
        // 2130903400, 2130903411).
        attrGroupFourteen = new int[] {
                16842804, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903198,
                2130903199, 2130903200, 2130903201, 2130903203, 2130903204, 2130903205, 2130903206, 2130903222, 2130903224,
                2130903233, 2130903254, 2130903257, 2130903400, 2130903411
        };
        // The largest array: 125 entries, so valid indexes run 0 to 124, with two small values
        // first and 123 large ones after. Its runs have gaps; 2130903053, 2130903071 and
        // 2130903072 are absent here but present in attrSetC, so filling a numeric range would not
        // reproduce this array.
        attrGroupFifteen = new int[] {
                16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044,
                2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
                2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063,
                2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903073, 2130903116,
                2130903117, 2130903118, 2130903119, 2130903127, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143,
                2130903144, 2130903150, 2130903151, 2130903154, 2130903155, 2130903163, 2130903164, 2130903165, 2130903166,
                2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903173, 2130903182, 2130903187, 2130903188,
                2130903189, 2130903195, 2130903197, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903239,
                2130903247, 2130903258, 2130903259, 2130903260, 2130903261, 2130903264, 2130903265, 2130903266, 2130903267,
                2130903268, 2130903269, 2130903270, 2130903271, 2130903272, 2130903314, 2130903315, 2130903316, 2130903317,
                2130903319, 2130903326, 2130903328, 2130903329, 2130903330, 2130903336, 2130903337, 2130903338, 2130903339,
                2130903351, 2130903352, 2130903366, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406,
                2130903407, 2130903408, 2130903409, 2130903410, 2130903432, 2130903433, 2130903434, 2130903435, 2130903441,
                2130903443, 2130903444, 2130903445, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450, 2130903451,
                2130903452
        };
        attrGroupSixteen = new int[] {
                2130903120
        };
        // attrGroupSeventeen and attrGroupEighteen hold the same sequences as attrGroupOne and
        // attrGroupTwo of the assertion and core classes.
        attrGroupSeventeen = new int[] {
                2130903325, 2130903342
        };
        attrGroupEighteen = new int[] {
                16843173, 16843551, 16844359, 2130903121, 2130903253
        };
        // No counterpart in the assertion or core classes; 16843015 is its only small value.
        attrGroupNineteen = new int[] {
                16843015, 2130903145, 2130903152, 2130903153
        };
        attrGroupTwenty = new int[] {
                2130903123, 2130903124, 2130903138, 2130903162, 2130903202, 2130903235, 2130903350,
                2130903413
        };
        // attrGroupTwentyOne through attrGroupTwentyFour repeat, value for value, attrGroupThree
        // through attrGroupSix of the assertion and core classes.
        attrGroupTwentyOne = new int[] {
                2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231
        };
        attrGroupTwentyTwo = new int[] {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130903223, 2130903232, 2130903233,
                2130903234, 2130903440
        };
        attrGroupTwentyThree = new int[] {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        attrGroupTwentyFour = new int[] {
                16843173, 16844052
        };
        // Nine entries, five small then four large; 2130903194 also appears in attrGroupOne.
        attrGroupTwentyFive = new int[] {
                16842927, 16842948, 16843046, 16843047, 16843048, 2130903194, 2130903196, 2130903283,
                2130903344
        };
        // Starts with 16842931, the sole value of attrGroupTwo.
        attrGroupTwentySix = new int[] {
                16842931, 16842996, 16842997, 16843137
        };
        attrSetA = new int[] {
                16843436, 16843437
        };
        // All six values are in the small range. Five of them, all except 16843232, also appear in
        // attrSetC, which continues from 16843233 instead.
        attrSetB = new int[] {
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        // 23 entries: thirteen small values at indexes 0 to 12, then ten large ones from index 13
        // to 22.
        attrSetC = new int[] {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903122,
                2130903175, 2130903242, 2130903243, 2130903308, 2130903343, 2130903436
        };
        attrSetD = new int[] {
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903320,
                2130903357
        };
        // 16843126 also appears in attrSetI, as its second entry.
        attrSetE = new int[] {
                16843126, 16843465, 2130903309
        };
        attrSetF = new int[] {
                2130903356
        };
        attrSetG = new int[] {
                2130903310, 2130903313
        };
        attrSetH = new int[] {
                16842970, 16843039, 16843296, 16843364, 2130903157, 2130903174, 2130903186,
                2130903236, 2130903244, 2130903255, 2130903323, 2130903324, 2130903334, 2130903335, 2130903358, 2130903363,
                2130903442
        };
        attrSetI = new int[] {
                16842930, 16843126, 16843131, 16843362, 2130903318
        };
        attrSetJ = new int[] {
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        attrSetK = new int[] {
                16843161
        };
        // 14 entries; 16843074 at index 2 is also the first value of attrGroupTwelve.
        attrSetL = new int[] {
                16843044, 16843045, 16843074, 2130903345, 2130903353, 2130903364, 2130903365,
                2130903367, 2130903414, 2130903415, 2130903416, 2130903437, 2130903438, 2130903439
        };
        // Sixteen entries: twelve small values at indexes 0 to 11 and four large ones at 12 to 15.
        attrSetM = new int[] {
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130903224, 2130903233, 2130903400, 2130903411
        };
        // 30 entries. Its large values 2130903176 through 2130903181, 2130903274, 2130903318,
        // 2130903359 and 2130903422 all occur in attrGroupOne as well.
        attrSetN = new int[] {
                16842927, 16843072, 2130903146, 2130903159, 2130903160, 2130903176, 2130903177,
                2130903178, 2130903179, 2130903180, 2130903181, 2130903274, 2130903275, 2130903276, 2130903284, 2130903304,
                2130903305, 2130903318, 2130903359, 2130903360, 2130903361, 2130903422, 2130903423, 2130903424, 2130903425,
                2130903426, 2130903427, 2130903428, 2130903429, 2130903430
        };
        attrSetO = new int[] {
                16842752, 16842970, 2130903311, 2130903312, 2130903412
        };
        attrSetP = new int[] {
                16842964, 2130903136, 2130903137
        };
        // 16842994 is also the first value of attrGroupSeven.
        attrSetQ = new int[] {
                16842960, 16842994, 16842995
        };
    }
}

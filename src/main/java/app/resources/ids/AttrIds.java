/*
 * Holds fixed tables of integer attribute ids, one int array per styleable group, plus int
 * constants that each give the position of one attribute inside one of those arrays. A caller
 * pairs an array with a constant whose name carries the same group number and reads the id stored
 * at that slot. Nothing checks that pairing at run time, so it rests on the names alone. Each
 * index constant declared here falls inside the bounds of the array its name points to. No
 * initializer reads another field, so the interleaved declaration order has no effect on any
 * value.
 */
package app.resources.ids;

/**
 * Attribute id arrays of styleable groups, together with the position of each
 * referenced attribute inside its array.
 */
public final class AttrIds {

    /**
     * Eight ids, each with a position constant, STYLEABLE_1_INDEX_0 through STYLEABLE_1_INDEX_7.
     * The final modifier fixes only the array reference: its elements can still be assigned, and
     * every reader shares this single array object. The same holds for every other array in the
     * class.
     */
    public static final int[] STYLEABLE_1 = new int[]{16842964, 16843919, 16844096, 2130968920, 2130968941, 2130969179, 2130969180, 2130969441};
    /**
     * The value of each position constant equals the number after INDEX, and the number after
     * STYLEABLE names the array it indexes. For example, STYLEABLE_3[STYLEABLE_3_INDEX_13] reads
     * slot 13 of STYLEABLE_3, which holds 2130969315. These are compile-time constants, so the
     * compiler copies their values into calling code; changing one here takes effect only where
     * callers are recompiled.
     */
    public static final int STYLEABLE_3_INDEX_13 = 13;
    public static final int STYLEABLE_5_INDEX_5 = 5;
    public static final int STYLEABLE_14_INDEX_12 = 12;
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_0 = 0;
    /**
     * In the 65-element STYLEABLE_33, slot 36 holds 2130969016, the first of the four consecutive
     * ids 2130969016 to 2130969019 at slots 36 to 39.
     */
    public static final int STYLEABLE_33_INDEX_36 = 36;
    public static final int STYLEABLE_3_INDEX_14 = 14;
    public static final int STYLEABLE_5_INDEX_6 = 6;
    public static final int STYLEABLE_14_INDEX_13 = 13;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_37 = 37;
    public static final int STYLEABLE_3_INDEX_15 = 15;
    public static final int STYLEABLE_14_INDEX_14 = 14;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_31_INDEX_2 = 2;
    public static final int STYLEABLE_33_INDEX_38 = 38;
    public static final int STYLEABLE_3_INDEX_16 = 16;
    public static final int STYLEABLE_6_INDEX_0 = 0;
    public static final int STYLEABLE_14_INDEX_15 = 15;
    public static final int STYLEABLE_31_INDEX_3 = 3;
    public static final int STYLEABLE_33_INDEX_39 = 39;
    public static final int STYLEABLE_6_INDEX_1 = 1;
    public static final int STYLEABLE_14_INDEX_16 = 16;
    public static final int STYLEABLE_25_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_40 = 40;
    public static final int STYLEABLE_4_INDEX_0 = 0;
    /**
     * Group 14 has no constants for slots 17 and 18, so its constants jump from 16 to 19. Slot 19
     * holds 2130969443 and slot 20, the last of the 21, holds 2130969444.
     */
    public static final int STYLEABLE_14_INDEX_19 = 19;
    public static final int STYLEABLE_25_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_5 = 5;
    public static final int STYLEABLE_33_INDEX_41 = 41;
    public static final int STYLEABLE_4_INDEX_1 = 1;
    public static final int STYLEABLE_7_INDEX_0 = 0;
    public static final int STYLEABLE_14_INDEX_20 = 20;
    public static final int STYLEABLE_25_INDEX_2 = 2;
    public static final int STYLEABLE_31_INDEX_6 = 6;
    public static final int STYLEABLE_33_INDEX_42 = 42;
    public static final int STYLEABLE_4_INDEX_2 = 2;
    public static final int STYLEABLE_7_INDEX_1 = 1;
    public static final int STYLEABLE_25_INDEX_3 = 3;
    public static final int STYLEABLE_31_INDEX_7 = 7;
    public static final int STYLEABLE_33_INDEX_43 = 43;
    public static final int STYLEABLE_4_INDEX_3 = 3;
    public static final int STYLEABLE_7_INDEX_2 = 2;
    public static final int STYLEABLE_15_INDEX_0 = 0;
    public static final int STYLEABLE_25_INDEX_4 = 4;
    public static final int STYLEABLE_31_INDEX_8 = 8;
    public static final int STYLEABLE_33_INDEX_44 = 44;
    public static final int STYLEABLE_4_INDEX_4 = 4;
    public static final int STYLEABLE_15_INDEX_1 = 1;
    public static final int STYLEABLE_25_INDEX_5 = 5;
    public static final int STYLEABLE_31_INDEX_9 = 9;
    public static final int STYLEABLE_33_INDEX_45 = 45;
    public static final int STYLEABLE_4_INDEX_5 = 5;
    public static final int STYLEABLE_8_INDEX_0 = 0;
    public static final int STYLEABLE_15_INDEX_2 = 2;
    public static final int STYLEABLE_25_INDEX_6 = 6;
    public static final int STYLEABLE_31_INDEX_10 = 10;
    public static final int STYLEABLE_33_INDEX_46 = 46;
    public static final int STYLEABLE_4_INDEX_6 = 6;
    public static final int STYLEABLE_8_INDEX_1 = 1;
    public static final int STYLEABLE_25_INDEX_7 = 7;
    /**
     * Group 31 has no constant for slot 11 or slot 13. Slot 12 holds 2130968994, and
     * STYLEABLE_31_INDEX_14 below selects 2130969493.
     */
    public static final int STYLEABLE_31_INDEX_12 = 12;
    public static final int STYLEABLE_33_INDEX_47 = 47;
    public static final int STYLEABLE_4_INDEX_7 = 7;
    /**
     * Group 16 has no constant for slot 0 or slot 5, so the first one starts at 1. Slot 1 holds
     * 2130968869.
     */
    public static final int STYLEABLE_16_INDEX_1 = 1;
    public static final int STYLEABLE_25_INDEX_8 = 8;
    public static final int STYLEABLE_31_INDEX_14 = 14;
    public static final int STYLEABLE_33_INDEX_48 = 48;
    public static final int STYLEABLE_4_INDEX_8 = 8;
    public static final int STYLEABLE_9_INDEX_0 = 0;
    public static final int STYLEABLE_16_INDEX_2 = 2;
    public static final int STYLEABLE_25_INDEX_9 = 9;
    public static final int STYLEABLE_33_INDEX_49 = 49;
    public static final int STYLEABLE_4_INDEX_9 = 9;
    public static final int STYLEABLE_9_INDEX_1 = 1;
    public static final int STYLEABLE_16_INDEX_3 = 3;
    public static final int STYLEABLE_25_INDEX_10 = 10;
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_50 = 50;
    public static final int STYLEABLE_4_INDEX_10 = 10;
    public static final int STYLEABLE_9_INDEX_2 = 2;
    public static final int STYLEABLE_16_INDEX_4 = 4;
    public static final int STYLEABLE_25_INDEX_11 = 11;
    public static final int STYLEABLE_33_INDEX_51 = 51;
    public static final int STYLEABLE_4_INDEX_11 = 11;
    public static final int STYLEABLE_9_INDEX_3 = 3;
    public static final int STYLEABLE_16_INDEX_6 = 6;
    public static final int STYLEABLE_25_INDEX_12 = 12;
    /**
     * Group 33 has constants for every slot from 0 to 64 except 55 and 56. Slot 64 is the last
     * element of the 65-entry array and holds 2130969455.
     */
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_52 = 52;
    public static final int STYLEABLE_4_INDEX_12 = 12;
    public static final int STYLEABLE_9_INDEX_4 = 4;
    public static final int STYLEABLE_16_INDEX_7 = 7;
    public static final int STYLEABLE_25_INDEX_13 = 13;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_53 = 53;
    public static final int STYLEABLE_4_INDEX_13 = 13;
    public static final int STYLEABLE_9_INDEX_5 = 5;
    public static final int STYLEABLE_16_INDEX_8 = 8;
    public static final int STYLEABLE_25_INDEX_14 = 14;
    public static final int STYLEABLE_33_INDEX_2 = 2;
    public static final int STYLEABLE_33_INDEX_54 = 54;
    public static final int STYLEABLE_4_INDEX_14 = 14;
    public static final int STYLEABLE_9_INDEX_6 = 6;
    public static final int STYLEABLE_16_INDEX_9 = 9;
    public static final int STYLEABLE_25_INDEX_15 = 15;
    public static final int STYLEABLE_33_INDEX_3 = 3;
    /**
     * This constant follows STYLEABLE_33_INDEX_54 directly. Slots 55 and 56, which hold 2130969393
     * and 2130969396, have no constant. Slot 57 holds 2130969429.
     */
    public static final int STYLEABLE_33_INDEX_57 = 57;
    public static final int STYLEABLE_4_INDEX_15 = 15;
    public static final int STYLEABLE_9_INDEX_7 = 7;
    public static final int STYLEABLE_25_INDEX_16 = 16;
    public static final int STYLEABLE_33_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_58 = 58;
    public static final int STYLEABLE_4_INDEX_16 = 16;
    public static final int STYLEABLE_9_INDEX_8 = 8;
    public static final int STYLEABLE_17_INDEX_0 = 0;
    public static final int STYLEABLE_25_INDEX_17 = 17;
    public static final int STYLEABLE_33_INDEX_5 = 5;
    public static final int STYLEABLE_33_INDEX_59 = 59;
    public static final int STYLEABLE_4_INDEX_17 = 17;
    public static final int STYLEABLE_9_INDEX_9 = 9;
    public static final int STYLEABLE_17_INDEX_1 = 1;
    public static final int STYLEABLE_25_INDEX_18 = 18;
    public static final int STYLEABLE_33_INDEX_6 = 6;
    public static final int STYLEABLE_33_INDEX_60 = 60;
    public static final int STYLEABLE_4_INDEX_18 = 18;
    public static final int STYLEABLE_9_INDEX_10 = 10;
    public static final int STYLEABLE_17_INDEX_2 = 2;
    public static final int STYLEABLE_25_INDEX_19 = 19;
    public static final int STYLEABLE_33_INDEX_7 = 7;
    public static final int STYLEABLE_33_INDEX_61 = 61;
    public static final int STYLEABLE_4_INDEX_19 = 19;
    public static final int STYLEABLE_9_INDEX_11 = 11;
    public static final int STYLEABLE_17_INDEX_3 = 3;
    public static final int STYLEABLE_25_INDEX_20 = 20;
    public static final int STYLEABLE_33_INDEX_8 = 8;
    public static final int STYLEABLE_33_INDEX_62 = 62;
    public static final int STYLEABLE_4_INDEX_20 = 20;
    public static final int STYLEABLE_9_INDEX_12 = 12;
    public static final int STYLEABLE_17_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_9 = 9;
    public static final int STYLEABLE_33_INDEX_63 = 63;
    public static final int STYLEABLE_4_INDEX_21 = 21;
    /**
     * Group 9 has no constants for slots 13 and 14, which hold 2130969393 and 2130969396. Slot 15
     * holds 2130969403 and slot 16, the last of the 17 entries, holds 2130969608.
     */
    public static final int STYLEABLE_9_INDEX_15 = 15;
    public static final int STYLEABLE_17_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_10 = 10;
    public static final int STYLEABLE_33_INDEX_64 = 64;
    /**
     * STYLEABLE_1[0] is 16842964 and STYLEABLE_1[7] is 2130969441, so these eight constants cover
     * the whole array.
     */
    public static final int STYLEABLE_1_INDEX_0 = 0;
    public static final int STYLEABLE_4_INDEX_22 = 22;
    public static final int STYLEABLE_9_INDEX_16 = 16;
    public static final int STYLEABLE_17_INDEX_6 = 6;
    public static final int STYLEABLE_33_INDEX_11 = 11;
    public static final int STYLEABLE_1_INDEX_1 = 1;
    public static final int STYLEABLE_4_INDEX_23 = 23;
    public static final int STYLEABLE_17_INDEX_7 = 7;
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_12 = 12;
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_1_INDEX_2 = 2;
    public static final int STYLEABLE_4_INDEX_24 = 24;
    public static final int STYLEABLE_10_INDEX_0 = 0;
    public static final int STYLEABLE_17_INDEX_8 = 8;
    public static final int STYLEABLE_33_INDEX_13 = 13;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_1_INDEX_3 = 3;
    public static final int STYLEABLE_4_INDEX_25 = 25;
    public static final int STYLEABLE_17_INDEX_9 = 9;
    public static final int STYLEABLE_28_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_14 = 14;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    public static final int STYLEABLE_1_INDEX_4 = 4;
    public static final int STYLEABLE_4_INDEX_26 = 26;
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_15 = 15;
    public static final int STYLEABLE_1_INDEX_5 = 5;
    public static final int STYLEABLE_4_INDEX_27 = 27;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_18_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_16 = 16;
    public static final int STYLEABLE_1_INDEX_6 = 6;
    public static final int STYLEABLE_4_INDEX_28 = 28;
    public static final int STYLEABLE_18_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_17 = 17;
    public static final int STYLEABLE_1_INDEX_7 = 7;
    public static final int STYLEABLE_4_INDEX_29 = 29;
    public static final int STYLEABLE_12_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_2 = 2;
    public static final int STYLEABLE_33_INDEX_18 = 18;
    public static final int STYLEABLE_4_INDEX_30 = 30;
    public static final int STYLEABLE_12_INDEX_1 = 1;
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_3 = 3;
    public static final int STYLEABLE_33_INDEX_19 = 19;
    /**
     * Declared among the index constants rather than with the later arrays. Because no initializer
     * depends on another field, moving it changes nothing. It has two slots, named by
     * STYLEABLE_2_INDEX_0 and STYLEABLE_2_INDEX_1.
     */
    public static final int[] STYLEABLE_2 = new int[]{2130969176, 2130969177};
    public static final int STYLEABLE_2_INDEX_0 = 0;
    public static final int STYLEABLE_4_INDEX_31 = 31;
    public static final int STYLEABLE_12_INDEX_2 = 2;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_20 = 20;
    public static final int STYLEABLE_2_INDEX_1 = 1;
    public static final int STYLEABLE_4_INDEX_32 = 32;
    public static final int STYLEABLE_29_INDEX_5 = 5;
    public static final int STYLEABLE_33_INDEX_21 = 21;
    public static final int STYLEABLE_4_INDEX_33 = 33;
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_6 = 6;
    public static final int STYLEABLE_33_INDEX_22 = 22;
    /**
     * Group 3 has constants for slots 0 to 16 of its 18 entries. Slot 17, which holds 2130969396,
     * has none.
     */
    public static final int STYLEABLE_3_INDEX_0 = 0;
    public static final int STYLEABLE_4_INDEX_34 = 34;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_7 = 7;
    public static final int STYLEABLE_33_INDEX_23 = 23;
    public static final int STYLEABLE_3_INDEX_1 = 1;
    public static final int STYLEABLE_4_INDEX_35 = 35;
    public static final int STYLEABLE_14_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_8 = 8;
    public static final int STYLEABLE_33_INDEX_24 = 24;
    public static final int STYLEABLE_3_INDEX_2 = 2;
    public static final int STYLEABLE_4_INDEX_36 = 36;
    public static final int STYLEABLE_14_INDEX_1 = 1;
    public static final int STYLEABLE_21_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_9 = 9;
    public static final int STYLEABLE_33_INDEX_25 = 25;
    public static final int STYLEABLE_3_INDEX_3 = 3;
    public static final int STYLEABLE_4_INDEX_37 = 37;
    public static final int STYLEABLE_14_INDEX_2 = 2;
    public static final int STYLEABLE_21_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_26 = 26;
    public static final int STYLEABLE_3_INDEX_4 = 4;
    /**
     * Group 4 skips slot 38 and then runs 39 to 41, so its constants reach the last of its 42
     * entries. Slot 38 holds 2130969396 and slot 39 holds 2130969403.
     */
    public static final int STYLEABLE_4_INDEX_39 = 39;
    public static final int STYLEABLE_14_INDEX_3 = 3;
    public static final int STYLEABLE_21_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_27 = 27;
    public static final int STYLEABLE_3_INDEX_5 = 5;
    public static final int STYLEABLE_4_INDEX_40 = 40;
    public static final int STYLEABLE_14_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_28 = 28;
    public static final int STYLEABLE_3_INDEX_6 = 6;
    public static final int STYLEABLE_4_INDEX_41 = 41;
    public static final int STYLEABLE_14_INDEX_5 = 5;
    public static final int STYLEABLE_22_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_33_INDEX_29 = 29;
    public static final int STYLEABLE_3_INDEX_7 = 7;
    public static final int STYLEABLE_14_INDEX_6 = 6;
    public static final int STYLEABLE_22_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_3 = 3;
    public static final int STYLEABLE_33_INDEX_30 = 30;
    public static final int STYLEABLE_3_INDEX_8 = 8;
    /**
     * Group 5 has constants for all seven slots, 0 to 6. Slot 4 holds 2130969390, the same id that
     * STYLEABLE_15 holds at slot 1.
     */
    public static final int STYLEABLE_5_INDEX_0 = 0;
    public static final int STYLEABLE_14_INDEX_7 = 7;
    public static final int STYLEABLE_22_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_31 = 31;
    public static final int STYLEABLE_3_INDEX_9 = 9;
    public static final int STYLEABLE_5_INDEX_1 = 1;
    public static final int STYLEABLE_14_INDEX_8 = 8;
    public static final int STYLEABLE_30_INDEX_5 = 5;
    public static final int STYLEABLE_33_INDEX_32 = 32;
    public static final int STYLEABLE_3_INDEX_10 = 10;
    public static final int STYLEABLE_5_INDEX_2 = 2;
    public static final int STYLEABLE_14_INDEX_9 = 9;
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_6 = 6;
    public static final int STYLEABLE_33_INDEX_33 = 33;
    public static final int STYLEABLE_3_INDEX_11 = 11;
    public static final int STYLEABLE_5_INDEX_3 = 3;
    public static final int STYLEABLE_14_INDEX_10 = 10;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_7 = 7;
    public static final int STYLEABLE_33_INDEX_34 = 34;
    public static final int STYLEABLE_3_INDEX_12 = 12;
    public static final int STYLEABLE_5_INDEX_4 = 4;
    public static final int STYLEABLE_14_INDEX_11 = 11;
    public static final int STYLEABLE_33_INDEX_35 = 35;
    /**
     * Every array in the class lists its ids in strictly ascending order. Here 2130969393 sits at
     * slot 16, but other groups hold the same id at other slots: 37 in STYLEABLE_4 and 17 in
     * STYLEABLE_14. A position is therefore valid only with the array its constant is named for.
     */
    public static final int[] STYLEABLE_3 = new int[]{16843039, 16843840, 2130968650, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665,
            2130968667, 2130968668, 2130968669, 2130969009, 2130969313, 2130969315, 2130969316, 2130969319,
            2130969393, 2130969396};
    /**
     * Forty-two ids, indexed by STYLEABLE_4_INDEX_0 to STYLEABLE_4_INDEX_41 except 38. Slot 0
     * holds 16842804, which is also slot 0 of STYLEABLE_22 and STYLEABLE_34.
     */
    public static final int[] STYLEABLE_4 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968734, 2130968735,
            2130968738, 2130968739, 2130968741, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747,
            2130968748, 2130968749, 2130968750, 2130968751, 2130968756, 2130968757, 2130968758, 2130968760,
            2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968932,
            2130969021, 2130969033, 2130969037, 2130969374, 2130969393, 2130969396, 2130969403, 2130969523,
            2130969532};
    /**
     * Seven ids, with a constant for each slot from 0 to 6.
     */
    public static final int[] STYLEABLE_5 = new int[]{2130968733, 2130968752, 2130968753, 2130968754, 2130969390, 2130969409, 2130969410};
    public static final int[] STYLEABLE_6 = new int[]{2130968771, 2130968774};
    public static final int[] STYLEABLE_7 = new int[]{2130968772, 2130969228, 2130969391};
    public static final int[] STYLEABLE_8 = new int[]{2130968659, 2130968660};
    /**
     * Seventeen ids. Here 2130968650 sits at slot 1, while STYLEABLE_3 holds it at slot 2, which
     * again shows that constants cannot be swapped between groups.
     */
    public static final int[] STYLEABLE_9 = new int[]{16842766, 2130968650, 2130968651, 2130968673, 2130968920, 2130968932, 2130968958, 2130968959,
            2130969021, 2130969031, 2130969238, 2130969349, 2130969374, 2130969393, 2130969396, 2130969403,
            2130969608};
    /**
     * Single-element arrays such as this one, and STYLEABLE_13, 26, 27, 28 and 32, each have only
     * an INDEX_0 constant, so slot 0 is the only valid read.
     */
    public static final int[] STYLEABLE_10 = new int[]{2130968659};
    public static final int[] STYLEABLE_11 = new int[]{2130969078, 2130969183};
    public static final int[] STYLEABLE_12 = new int[]{16843017, 16843264, 2130969006};
    public static final int[] STYLEABLE_13 = new int[]{16843296};
    /**
     * Twenty-one ids; the constants cover slots 0 to 16, 19 and 20.
     */
    public static final int[] STYLEABLE_14 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650, 2130968651, 2130968844,
            2130968920, 2130969032, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039, 2130969374,
            2130969393, 2130969396, 2130969443, 2130969444};
    public static final int[] STYLEABLE_15 = new int[]{2130968732, 2130969390, 2130969410};
    /**
     * Ten ids. Constants exist for slots 1 to 4 and 6 to 9, so slot 0, holding 16843277, and slot
     * 5, holding 2130969295, have none.
     */
    public static final int[] STYLEABLE_16 = new int[]{16843277, 2130968869, 2130968870, 2130968871, 2130968872, 2130969295, 2130969360, 2130969637,
            2130969638, 2130969639};
    /**
     * Slots 0 to 3 hold 16843191 to 16843194, the same four ids that STYLEABLE_14 holds at slots 1
     * to 4. Constants cover all ten slots.
     */
    public static final int[] STYLEABLE_17 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969062, 2130969071, 2130969072, 2130969079,
            2130969080, 2130969084};
    /**
     * STYLEABLE_18 and STYLEABLE_19 hold the same two ids but are separate array objects.
     * Comparing them with == gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] STYLEABLE_18 = new int[]{2130968703, 2130969609};
    public static final int[] STYLEABLE_19 = new int[]{2130968703, 2130969609};
    /**
     * Two ids, named by STYLEABLE_20_INDEX_0 and STYLEABLE_20_INDEX_1.
     */
    public static final int[] STYLEABLE_20 = new int[]{2130969393, 2130969396};
    /**
     * STYLEABLE_21 and STYLEABLE_22 differ only at slot 0. Each has constants for all three slots.
     */
    public static final int[] STYLEABLE_21 = new int[]{16843958, 16844159, 2130969182};
    public static final int[] STYLEABLE_22 = new int[]{16842804, 16844159, 2130969182};
    public static final int[] STYLEABLE_23 = new int[]{2130968773, 2130969086};
    public static final int[] STYLEABLE_24 = new int[]{2130969289, 2130969449, 2130969558};
    /**
     * Twenty-three ids with constants for slots 0 to 20. The last two slots, 2130969393 and
     * 2130969396, have none.
     */
    public static final int[] STYLEABLE_25 = new int[]{16842964, 16842973, 16843039, 2130968920, 2130969014, 2130969061, 2130969063, 2130969065,
            2130969066, 2130969067, 2130969068, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075,
            2130969076, 2130969077, 2130969081, 2130969084, 2130969243, 2130969393, 2130969396};
    public static final int[] STYLEABLE_26 = new int[]{2130969228};
    public static final int[] STYLEABLE_27 = new int[]{2130969058};
    public static final int[] STYLEABLE_28 = new int[]{2130968666};
    /**
     * Ten consecutive-range ids with no 2130968844 between 2130968843 and 2130968845. Constants
     * cover slots 0 to 9.
     */
    public static final int[] STYLEABLE_29 = new int[]{2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968845, 2130968846, 2130968847,
            2130968848, 2130968849};
    /**
     * Eight ids, indexed by STYLEABLE_30_INDEX_0 to STYLEABLE_30_INDEX_7.
     */
    public static final int[] STYLEABLE_30 = new int[]{16843039, 2130968612, 2130968626, 2130968647, 2130968650, 2130968651, 2130968920, 2130969234};
    /**
     * Sixteen ids; the first twelve are in the lower range and slots 12 to 15 in the upper one.
     * Constants cover 0 to 10, 12 and 14.
     */
    public static final int[] STYLEABLE_31 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968994, 2130969003, 2130969493, 2130969527};
    /**
     * Holds one id, read only through STYLEABLE_32_INDEX_0.
     */
    public static final int[] STYLEABLE_32 = new int[]{2130969525};
    /**
     * The largest group, with 65 ids. For example, slots 5 to 15 hold the consecutive ids
     * 2130968679 to 2130968689, and slots 52 to 54 hold 2130969345 to 2130969347.
     */
    public static final int[] STYLEABLE_33 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968679, 2130968680, 2130968681, 2130968682,
            2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968850,
            2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968924, 2130968925, 2130968926,
            2130968927, 2130968928, 2130968929, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937,
            2130968938, 2130968939, 2130968942, 2130969016, 2130969017, 2130969018, 2130969019, 2130969024,
            2130969025, 2130969026, 2130969027, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969336, 2130969337, 2130969338, 2130969345, 2130969346, 2130969347, 2130969393, 2130969396,
            2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969453, 2130969454, 2130969455};
    /**
     * Three ids, with a constant for each of slots 0 to 2. Slot 0 holds 16842804.
     */
    public static final int[] STYLEABLE_34 = new int[]{16842804, 2130968930, 2130968931};
}

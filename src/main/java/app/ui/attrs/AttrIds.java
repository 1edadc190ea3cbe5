/*
 * Keeps id arrays and offsets into them as static final fields, with no methods and no state apart
 * from the array elements. Each int constant is an offset, not an id, and is meant to be paired
 * with the one array whose first id and length its name repeats. For example,
 * ATTR_16842766_72_INDEX_69 goes with STYLEABLE_16842766_72, where offset 69 reads 2130969752.
 * Arrays that share a first id and length are told apart by a _TO_ suffix naming their last
 * element, or by _DUPLICATE when their contents are equal. An offset depends on every element
 * before it, so an array and its offset constants must be edited together.
 */
package app.ui.attrs;

/**
 * Styleable attribute arrays and the indices into them. Each array is named after its first
 * attribute id and its length; each index constant names the array it points into.
 */
public final class AttrIds {
    /**
     * Every int field here is a compile-time constant, so javac copies its value into each class
     * that reads it. After a value changes, those classes must be recompiled or they keep the old
     * offset. The declarations are not grouped by array: offsets for STYLEABLE_16842804_42,
     * STYLEABLE_16843191_10, STYLEABLE_16842766_72 and the others interleave down the list, so
     * search by prefix to see all offsets for one array. This first one, offset 6 of
     * STYLEABLE_16842804_42, reads 16843237.
     */
    public static final int ATTR_16842804_42_INDEX_6 = 6;
    /**
     * Offset 1 of STYLEABLE_16843191_10 reads 16843192. The same id sits at offset 2 of
     * STYLEABLE_16842964_22, which is covered by ATTR_16842964_22_INDEX_2. An offset is therefore
     * only correct for the array named in its own constant, even when two constants share a value.
     */
    public static final int ATTR_16843191_10_INDEX_1 = 1;
    /**
     * STYLEABLE_2130969362_5 has five elements, so its usable offsets are 0 to 4, and each of them
     * has a constant somewhere in this list. Offset 2 reads 2130969557.
     */
    public static final int ATTR_2130969362_5_INDEX_2 = 2;
    /**
     * Offset 0 reads the id an array's name begins with, here 16843039. Three arrays begin with
     * that id: STYLEABLE_16843039_10, _24 and _8. Only the length part of the name says which
     * array an ATTR_16843039_ constant belongs to: offset 1 reads 2130968616 in the ten-element
     * array but 16843040 in the other two.
     */
    public static final int ATTR_16843039_10_INDEX_0 = 0;
    /**
     * STYLEABLE_16842766_72 has 72 elements, so offsets run from 0 to 71. Offset 15 reads
     * 2130968715. The first source row of that array holds offsets 0 to 8, and 2130968715 is the
     * seventh entry of the second row, which covers offsets 9 to 16.
     */
    public static final int ATTR_16842766_72_INDEX_15 = 15;
    /**
     * Offsets 69, 70 and 71 read the last three elements: 2130969752, 2130969753 and 2130969754.
     * No ATTR_16842766_72_ constant goes above 71. Reading at offset 72 or higher would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_16842766_72_INDEX_69 = 69;
    public static final int ATTR_16842804_42_INDEX_7 = 7;
    public static final int ATTR_16843191_10_INDEX_2 = 2;
    public static final int ATTR_2130969362_5_INDEX_3 = 3;
    public static final int ATTR_16843039_10_INDEX_1 = 1;
    public static final int ATTR_16842766_72_INDEX_16 = 16;
    public static final int ATTR_16842766_72_INDEX_70 = 70;
    public static final int ATTR_16842804_42_INDEX_8 = 8;
    public static final int ATTR_16843191_10_INDEX_3 = 3;
    public static final int ATTR_2130969362_5_INDEX_4 = 4;
    public static final int ATTR_16843039_10_INDEX_2 = 2;
    public static final int ATTR_16842766_72_INDEX_17 = 17;
    public static final int ATTR_16842766_72_INDEX_71 = 71;
    public static final int ATTR_16842804_42_INDEX_9 = 9;
    /**
     * STYLEABLE_2130969197_2 holds 2130969197 and 2130969201, so only offsets 0 and 1 are valid.
     * Both have constants here: 0 reads 2130969197 and 1 reads 2130969201.
     */
    public static final int ATTR_2130969197_2_INDEX_0 = 0;
    public static final int ATTR_16843191_10_INDEX_4 = 4;
    public static final int ATTR_16843039_10_INDEX_3 = 3;
    public static final int ATTR_16842766_72_INDEX_18 = 18;
    public static final int ATTR_16842804_42_INDEX_10 = 10;
    public static final int ATTR_2130969197_2_INDEX_1 = 1;
    public static final int ATTR_16843191_10_INDEX_5 = 5;
    public static final int ATTR_16843039_10_INDEX_4 = 4;
    public static final int ATTR_16842766_72_INDEX_19 = 19;
    /**
     * Two three-element arrays start with 16842804, so these constants carry the _TO_ part as
     * well. Offset 1 reads 2130969018 in STYLEABLE_16842804_3_TO_2130969019 but 16844159 in
     * STYLEABLE_16842804_3_TO_2130969342. The two families of constants have equal values and
     * still must not be swapped.
     */
    public static final int ATTR_16842804_3_TO_2130969019_INDEX_0 = 0;
    public static final int ATTR_16842804_42_INDEX_11 = 11;
    public static final int ATTR_16843191_10_INDEX_6 = 6;
    public static final int ATTR_16843039_10_INDEX_5 = 5;
    public static final int ATTR_16842766_72_INDEX_20 = 20;
    public static final int ATTR_16842804_3_TO_2130969019_INDEX_1 = 1;
    public static final int ATTR_16842804_42_INDEX_12 = 12;
    /**
     * In STYLEABLE_2130968825_7, offset 0 reads 2130968825 and offset 6, the highest valid one,
     * reads 2130969691. Offset 1 reads 2130969004, which is also the lone element of
     * STYLEABLE_2130969004_1. The same id is therefore reached at different offsets depending on
     * which array is read.
     */
    public static final int ATTR_2130968825_7_INDEX_0 = 0;
    public static final int ATTR_16843191_10_INDEX_7 = 7;
    public static final int ATTR_16843039_10_INDEX_6 = 6;
    public static final int ATTR_16842766_72_INDEX_21 = 21;
    public static final int ATTR_16842804_3_TO_2130969019_INDEX_2 = 2;
    /**
     * STYLEABLE_16843065_9 has nine elements, so its offsets are 0 to 8. Offset 1 reads 2130969165
     * and offset 8 reads 2130969947.
     */
    public static final int ATTR_16843065_9_INDEX_1 = 1;
    public static final int ATTR_16842804_42_INDEX_13 = 13;
    public static final int ATTR_2130968825_7_INDEX_2 = 2;
    public static final int ATTR_16843191_10_INDEX_8 = 8;
    public static final int ATTR_16843039_10_INDEX_7 = 7;
    public static final int ATTR_16842766_72_INDEX_22 = 22;
    public static final int ATTR_16843065_9_INDEX_2 = 2;
    public static final int ATTR_16842804_42_INDEX_14 = 14;
    public static final int ATTR_2130968825_7_INDEX_3 = 3;
    public static final int ATTR_16843191_10_INDEX_9 = 9;
    public static final int ATTR_16843039_10_INDEX_8 = 8;
    public static final int ATTR_16842766_72_INDEX_23 = 23;
    public static final int ATTR_16843065_9_INDEX_3 = 3;
    public static final int ATTR_16842804_42_INDEX_15 = 15;
    public static final int ATTR_2130968825_7_INDEX_4 = 4;
    /**
     * STYLEABLE_16843296_6 is {16843296, 16843916, 2130969694, 2130969695, 2130969696,
     * 2130969697}, and offsets 0 to 5 each have a constant. Its first id, 16843296, also appears
     * at offset 5 of STYLEABLE_16842804_27.
     */
    public static final int ATTR_16843296_6_INDEX_0 = 0;
    public static final int ATTR_16843039_10_INDEX_9 = 9;
    public static final int ATTR_16842766_72_INDEX_24 = 24;
    public static final int ATTR_16843065_9_INDEX_4 = 4;
    public static final int ATTR_16842804_42_INDEX_16 = 16;
    public static final int ATTR_2130968825_7_INDEX_5 = 5;
    public static final int ATTR_16843296_6_INDEX_1 = 1;
    /**
     * Offset 0 of STYLEABLE_16843237_13 reads 16843237. That id also sits at offset 6 of
     * STYLEABLE_16842804_42, offset 5 of STYLEABLE_16842964_22 and offset 11 of
     * STYLEABLE_16842754_23. Four arrays hold it at four different positions.
     */
    public static final int ATTR_16843237_13_INDEX_0 = 0;
    public static final int ATTR_16842766_72_INDEX_25 = 25;
    public static final int ATTR_16843065_9_INDEX_5 = 5;
    public static final int ATTR_16842804_42_INDEX_17 = 17;
    public static final int ATTR_2130968825_7_INDEX_6 = 6;
    public static final int ATTR_16843296_6_INDEX_2 = 2;
    public static final int ATTR_16843237_13_INDEX_1 = 1;
    public static final int ATTR_16842766_72_INDEX_26 = 26;
    public static final int ATTR_16843065_9_INDEX_6 = 6;
    public static final int ATTR_16842804_42_INDEX_18 = 18;
    public static final int ATTR_16843296_6_INDEX_3 = 3;
    public static final int ATTR_16843237_13_INDEX_2 = 2;
    public static final int ATTR_16842766_72_INDEX_27 = 27;
    public static final int ATTR_16843065_9_INDEX_7 = 7;
    public static final int ATTR_16842804_42_INDEX_19 = 19;
    /**
     * Two arrays start with 2130968683: STYLEABLE_2130968683_2, which is {2130968683, 2130968684},
     * and STYLEABLE_2130968683_1, which is {2130968683}. Offset 0 reads the same id in both.
     * Offset 1 exists only in the two-element array and would throw on the one-element one.
     */
    public static final int ATTR_2130968683_2_INDEX_0 = 0;
    public static final int ATTR_16843296_6_INDEX_4 = 4;
    public static final int ATTR_16843237_13_INDEX_3 = 3;
    public static final int ATTR_16842766_72_INDEX_28 = 28;
    public static final int ATTR_16843065_9_INDEX_8 = 8;
    public static final int ATTR_16842804_42_INDEX_20 = 20;
    public static final int ATTR_2130968683_2_INDEX_1 = 1;
    public static final int ATTR_16843296_6_INDEX_5 = 5;
    public static final int ATTR_16843237_13_INDEX_4 = 4;
    public static final int ATTR_16842766_72_INDEX_29 = 29;
    public static final int ATTR_16842804_42_INDEX_21 = 21;
    public static final int ATTR_16843237_13_INDEX_5 = 5;
    public static final int ATTR_16842766_72_INDEX_30 = 30;
    public static final int ATTR_16842804_42_INDEX_22 = 22;
    /**
     * Five arrays begin with 16842766, with lengths 72, 17, 4, 6 and 23. Offset 1 reads a
     * different id in each: 16842906, 2130968671, 2130968770, 16842960 and 16842788 respectively.
     * This is why the length in the constant's name has to match the array being read.
     */
    public static final int ATTR_16842766_17_INDEX_0 = 0;
    public static final int ATTR_16842964_22_INDEX_0 = 0;
    public static final int ATTR_16843237_13_INDEX_6 = 6;
    public static final int ATTR_16842766_72_INDEX_31 = 31;
    public static final int ATTR_16842804_42_INDEX_23 = 23;
    public static final int ATTR_16842766_17_INDEX_1 = 1;
    public static final int ATTR_16842964_22_INDEX_1 = 1;
    public static final int ATTR_16843237_13_INDEX_7 = 7;
    /**
     * STYLEABLE_2130969971_1 has a single element, so 0 is its only valid offset. Its id,
     * 2130969971, is also the last element of STYLEABLE_16843015_11, at offset 10, and of
     * STYLEABLE_2130968735_2, at offset 1.
     */
    public static final int ATTR_2130969971_1_INDEX_0 = 0;
    public static final int ATTR_16842766_72_INDEX_32 = 32;
    public static final int ATTR_16843039_24_INDEX_0 = 0;
    public static final int ATTR_16842804_42_INDEX_24 = 24;
    public static final int ATTR_16842766_17_INDEX_2 = 2;
    public static final int ATTR_16842964_22_INDEX_2 = 2;
    /**
     * Offsets 11 and 12 read 2130969738 and 2130969739, the last two of the thirteen elements of
     * STYLEABLE_16843237_13. The same pair sits at offsets 19 and 20 of STYLEABLE_16842964_22. The
     * ATTR_16843237_13_ and ATTR_16842964_22_ constants for these ids therefore cannot stand in
     * for each other.
     */
    public static final int ATTR_16843237_13_INDEX_11 = 11;
    public static final int ATTR_16842766_72_INDEX_33 = 33;
    public static final int ATTR_16843039_24_INDEX_1 = 1;
    public static final int ATTR_16842804_42_INDEX_25 = 25;
    public static final int ATTR_16842766_17_INDEX_3 = 3;
    public static final int ATTR_16842964_22_INDEX_3 = 3;
    public static final int ATTR_16843237_13_INDEX_12 = 12;
    public static final int ATTR_16842766_72_INDEX_34 = 34;
    public static final int ATTR_16843039_24_INDEX_2 = 2;
    public static final int ATTR_16842804_42_INDEX_26 = 26;
    public static final int ATTR_16842766_17_INDEX_4 = 4;
    public static final int ATTR_16842964_22_INDEX_4 = 4;
    public static final int ATTR_16842766_72_INDEX_35 = 35;
    public static final int ATTR_16843039_24_INDEX_3 = 3;
    public static final int ATTR_16842804_42_INDEX_27 = 27;
    public static final int ATTR_16842766_17_INDEX_5 = 5;
    public static final int ATTR_16842964_22_INDEX_5 = 5;
    /**
     * STYLEABLE_16843015_11 and STYLEABLE_16843015_4 both start with 16843015 and both have
     * 2130968724 at offset 1. They then diverge: 2130968735 is at offset 5 in the eleven-element
     * array but at offset 2 in the four-element one.
     */
    public static final int ATTR_16843015_11_INDEX_0 = 0;
    /**
     * Offset 0 of STYLEABLE_16842901_16 reads 16842901. In STYLEABLE_16842804_42 the same id is at
     * offset 1.
     */
    public static final int ATTR_16842901_16_INDEX_0 = 0;
    public static final int ATTR_16842766_72_INDEX_36 = 36;
    public static final int ATTR_16843039_24_INDEX_4 = 4;
    public static final int ATTR_16842804_42_INDEX_28 = 28;
    public static final int ATTR_16842766_17_INDEX_6 = 6;
    public static final int ATTR_16842964_22_INDEX_6 = 6;
    public static final int ATTR_16843015_11_INDEX_1 = 1;
    /**
     * STYLEABLE_2130969429_1 holds only 2130969429. The same id is offset 1 of
     * STYLEABLE_2130968812_3, whose offsets come from the ATTR_2130968812_3_ constants.
     */
    public static final int ATTR_2130969429_1_INDEX_0 = 0;
    public static final int ATTR_16842901_16_INDEX_1 = 1;
    public static final int ATTR_16842766_72_INDEX_37 = 37;
    public static final int ATTR_16843039_24_INDEX_5 = 5;
    public static final int ATTR_16842804_42_INDEX_29 = 29;
    public static final int ATTR_16842766_17_INDEX_7 = 7;
    public static final int ATTR_16842964_22_INDEX_7 = 7;
    public static final int ATTR_16843015_11_INDEX_2 = 2;
    public static final int ATTR_16842901_16_INDEX_2 = 2;
    public static final int ATTR_16842766_72_INDEX_38 = 38;
    public static final int ATTR_16843039_24_INDEX_6 = 6;
    public static final int ATTR_16842804_42_INDEX_30 = 30;
    public static final int ATTR_16842766_17_INDEX_8 = 8;
    public static final int ATTR_16842964_22_INDEX_8 = 8;
    public static final int ATTR_16843015_11_INDEX_3 = 3;
    public static final int ATTR_16842901_16_INDEX_3 = 3;
    public static final int ATTR_16842766_72_INDEX_39 = 39;
    public static final int ATTR_16843039_24_INDEX_7 = 7;
    public static final int ATTR_16842804_42_INDEX_31 = 31;
    public static final int ATTR_16842766_17_INDEX_9 = 9;
    public static final int ATTR_16842964_22_INDEX_9 = 9;
    public static final int ATTR_16843015_11_INDEX_4 = 4;
    public static final int ATTR_16842901_16_INDEX_4 = 4;
    public static final int ATTR_16842766_72_INDEX_40 = 40;
    public static final int ATTR_16843039_24_INDEX_8 = 8;
    public static final int ATTR_16842804_42_INDEX_32 = 32;
    public static final int ATTR_16842766_17_INDEX_10 = 10;
    public static final int ATTR_16842964_22_INDEX_10 = 10;
    public static final int ATTR_16843015_11_INDEX_6 = 6;
    public static final int ATTR_16842901_16_INDEX_5 = 5;
    public static final int ATTR_16842766_72_INDEX_41 = 41;
    public static final int ATTR_16843039_24_INDEX_9 = 9;
    public static final int ATTR_16842804_42_INDEX_33 = 33;
    public static final int ATTR_16842766_17_INDEX_11 = 11;
    public static final int ATTR_16842964_22_INDEX_11 = 11;
    public static final int ATTR_16843015_11_INDEX_7 = 7;
    public static final int ATTR_16842901_16_INDEX_6 = 6;
    public static final int ATTR_16842766_72_INDEX_42 = 42;
    public static final int ATTR_16843039_24_INDEX_10 = 10;
    public static final int ATTR_16842804_42_INDEX_34 = 34;
    public static final int ATTR_16842766_17_INDEX_12 = 12;
    public static final int ATTR_16842964_22_INDEX_12 = 12;
    public static final int ATTR_16843015_11_INDEX_8 = 8;
    /**
     * STYLEABLE_2130968690_1 holds only 2130968690, so 0 is the only offset that can be read from
     * it without an exception.
     */
    public static final int ATTR_2130968690_1_INDEX_0 = 0;
    public static final int ATTR_16842901_16_INDEX_7 = 7;
    public static final int ATTR_16842766_72_INDEX_43 = 43;
    public static final int ATTR_16843039_24_INDEX_11 = 11;
    public static final int ATTR_16842804_42_INDEX_35 = 35;
    /**
     * Offsets 15 and 16 of STYLEABLE_16842766_17 read 2130969686 and 2130969969. Offset 16 is the
     * last valid offset of this 17-element array.
     */
    public static final int ATTR_16842766_17_INDEX_15 = 15;
    public static final int ATTR_16842964_22_INDEX_13 = 13;
    public static final int ATTR_16843015_11_INDEX_9 = 9;
    public static final int ATTR_16842901_16_INDEX_8 = 8;
    public static final int ATTR_16842766_72_INDEX_44 = 44;
    public static final int ATTR_16843039_24_INDEX_12 = 12;
    public static final int ATTR_16842804_42_INDEX_36 = 36;
    public static final int ATTR_16842766_17_INDEX_16 = 16;
    public static final int ATTR_16842964_22_INDEX_14 = 14;
    public static final int ATTR_16843015_11_INDEX_10 = 10;
    public static final int ATTR_16842901_16_INDEX_9 = 9;
    public static final int ATTR_16842766_72_INDEX_45 = 45;
    public static final int ATTR_16843039_24_INDEX_13 = 13;
    public static final int ATTR_16842804_42_INDEX_37 = 37;
    public static final int ATTR_16842964_22_INDEX_15 = 15;
    public static final int ATTR_16842901_16_INDEX_10 = 10;
    public static final int ATTR_16842766_72_INDEX_46 = 46;
    public static final int ATTR_16843039_24_INDEX_14 = 14;
    /**
     * Offset 39 of STYLEABLE_16842804_42 reads 2130969686, the same id that offset 15 reads in
     * STYLEABLE_16842766_17. Offsets 40 and 41 read 2130969858 and 2130969873, which end the
     * array.
     */
    public static final int ATTR_16842804_42_INDEX_39 = 39;
    public static final int ATTR_2130968683_1_INDEX_0 = 0;
    public static final int ATTR_16842964_22_INDEX_16 = 16;
    /**
     * Offsets cannot be worked out by subtracting the first id. STYLEABLE_2130968913_10 rises from
     * 2130968913 but does not contain 2130968918, so offset 5 reads 2130968919 and offset 9 reads
     * 2130968923.
     */
    public static final int ATTR_2130968913_10_INDEX_0 = 0;
    public static final int ATTR_16842901_16_INDEX_12 = 12;
    public static final int ATTR_16842766_72_INDEX_47 = 47;
    public static final int ATTR_16843039_24_INDEX_15 = 15;
    public static final int ATTR_16842804_42_INDEX_40 = 40;
    public static final int ATTR_16842964_22_INDEX_19 = 19;
    public static final int ATTR_2130968913_10_INDEX_1 = 1;
    public static final int ATTR_16842901_16_INDEX_14 = 14;
    public static final int ATTR_16842766_72_INDEX_48 = 48;
    public static final int ATTR_16843039_24_INDEX_16 = 16;
    public static final int ATTR_16842804_42_INDEX_41 = 41;
    public static final int ATTR_16842964_22_INDEX_20 = 20;
    /**
     * STYLEABLE_2130968735_2 is {2130968735, 2130969971}. 2130968735 also sits at offset 2 of
     * STYLEABLE_16843015_4 and at offset 5 of STYLEABLE_16843015_11.
     */
    public static final int ATTR_2130968735_2_INDEX_0 = 0;
    public static final int ATTR_2130968913_10_INDEX_2 = 2;
    public static final int ATTR_16842766_72_INDEX_49 = 49;
    public static final int ATTR_16843039_24_INDEX_17 = 17;
    public static final int ATTR_16842964_22_INDEX_21 = 21;
    public static final int ATTR_2130968735_2_INDEX_1 = 1;
    public static final int ATTR_2130968913_10_INDEX_3 = 3;
    public static final int ATTR_2130969863_1_INDEX_0 = 0;
    public static final int ATTR_16842766_72_INDEX_50 = 50;
    public static final int ATTR_16843039_24_INDEX_18 = 18;
    public static final int ATTR_2130968913_10_INDEX_4 = 4;
    public static final int ATTR_16842766_72_INDEX_51 = 51;
    /**
     * Three arrays begin with 16842964, with lengths 9, 22 and 3. Offset 1 reads 16843919 in the
     * nine-element array, 16843191 in the 22-element one and 2130968671 in the three-element one.
     */
    public static final int ATTR_16842964_9_INDEX_0 = 0;
    public static final int ATTR_16843039_24_INDEX_19 = 19;
    /**
     * STYLEABLE_16843017_3 is {16843017, 16843264, 2130969150}. Each of its offsets 0, 1 and 2 has
     * a constant.
     */
    public static final int ATTR_16843017_3_INDEX_0 = 0;
    /**
     * STYLEABLE_16842766_4 is {16842766, 2130968770, 2130969665, 2130969700}. Its last two ids
     * also appear in STYLEABLE_2130968771_7, at offsets 4 and 6 rather than 2 and 3.
     */
    public static final int ATTR_16842766_4_INDEX_0 = 0;
    /**
     * STYLEABLE_2130969669_2 is {2130969669, 2130969677}. This pair recurs as neighbours inside
     * larger arrays, for example at offsets 37 and 38 of STYLEABLE_16842804_42 and at offsets 60
     * and 61 of STYLEABLE_16842766_72. Only these two constants index this two-element array.
     */
    public static final int ATTR_2130969669_2_INDEX_0 = 0;
    public static final int ATTR_2130968913_10_INDEX_5 = 5;
    public static final int ATTR_16842766_72_INDEX_0 = 0;
    public static final int ATTR_16842766_72_INDEX_52 = 52;
    public static final int ATTR_16842964_9_INDEX_1 = 1;
    public static final int ATTR_16843039_24_INDEX_20 = 20;
    /**
     * STYLEABLE_2130968811_2 is {2130968811, 2130968814}, so only offsets 0 and 1 are valid.
     */
    public static final int ATTR_2130968811_2_INDEX_0 = 0;
    public static final int ATTR_16843017_3_INDEX_1 = 1;
    public static final int ATTR_16842766_4_INDEX_1 = 1;
    public static final int ATTR_2130969669_2_INDEX_1 = 1;
    public static final int ATTR_2130968913_10_INDEX_6 = 6;
    public static final int ATTR_16842766_72_INDEX_1 = 1;
    public static final int ATTR_16842766_72_INDEX_53 = 53;
    public static final int ATTR_16842964_9_INDEX_2 = 2;
    public static final int ATTR_16843039_24_INDEX_21 = 21;
    public static final int ATTR_2130968811_2_INDEX_1 = 1;
    public static final int ATTR_16843017_3_INDEX_2 = 2;
    public static final int ATTR_16842766_4_INDEX_2 = 2;
    public static final int ATTR_2130968913_10_INDEX_7 = 7;
    public static final int ATTR_16842766_72_INDEX_2 = 2;
    public static final int ATTR_16842766_72_INDEX_54 = 54;
    public static final int ATTR_16842964_9_INDEX_3 = 3;
    public static final int ATTR_16843039_24_INDEX_23 = 23;
    public static final int ATTR_16842766_4_INDEX_3 = 3;
    public static final int ATTR_2130968913_10_INDEX_8 = 8;
    public static final int ATTR_16842766_72_INDEX_3 = 3;
    public static final int ATTR_16842766_72_INDEX_55 = 55;
    public static final int ATTR_16842964_9_INDEX_4 = 4;
    /**
     * STYLEABLE_2130968812_3 is {2130968812, 2130969429, 2130969666}. Offset 1 reads the id that
     * is offset 0 of STYLEABLE_2130969429_1.
     */
    public static final int ATTR_2130968812_3_INDEX_0 = 0;
    /**
     * STYLEABLE_16843958_3 is {16843958, 16844159, 2130969342}. It matches
     * STYLEABLE_16842804_3_TO_2130969342 at offsets 1 and 2 and differs only at offset 0.
     */
    public static final int ATTR_16843958_3_INDEX_0 = 0;
    public static final int ATTR_2130968913_10_INDEX_9 = 9;
    public static final int ATTR_16842766_72_INDEX_4 = 4;
    public static final int ATTR_16842766_72_INDEX_56 = 56;
    public static final int ATTR_16842964_9_INDEX_5 = 5;
    public static final int ATTR_2130968812_3_INDEX_1 = 1;
    /**
     * STYLEABLE_16843277_10 ends with offset 9, which reads 2130970003. That is the largest
     * literal in this class and is still below Integer.MAX_VALUE (2147483647), so every element
     * fits an int.
     */
    public static final int ATTR_16843277_10_INDEX_1 = 1;
    public static final int ATTR_16843958_3_INDEX_1 = 1;
    public static final int ATTR_16842766_72_INDEX_5 = 5;
    public static final int ATTR_16842766_72_INDEX_57 = 57;
    public static final int ATTR_16842964_9_INDEX_6 = 6;
    public static final int ATTR_2130968812_3_INDEX_2 = 2;
    public static final int ATTR_16843277_10_INDEX_2 = 2;
    public static final int ATTR_16843958_3_INDEX_2 = 2;
    public static final int ATTR_16842766_72_INDEX_6 = 6;
    public static final int ATTR_16842766_72_INDEX_58 = 58;
    public static final int ATTR_16842964_9_INDEX_7 = 7;
    /**
     * Offset 3 of STYLEABLE_16843071_13 reads 2130968746. The one-element STYLEABLE_16843071_1
     * shares only this array's first id.
     */
    public static final int ATTR_16843071_13_INDEX_3 = 3;
    public static final int ATTR_16843277_10_INDEX_3 = 3;
    /**
     * STYLEABLE_16843039_8 agrees with STYLEABLE_16843039_24 up to offset 4, so offset 2 reads
     * 16843840 in both. At offset 5 they differ: 2130968912 here, 2130968686 there.
     */
    public static final int ATTR_16843039_8_INDEX_2 = 2;
    public static final int ATTR_16842766_72_INDEX_7 = 7;
    public static final int ATTR_16842766_72_INDEX_59 = 59;
    public static final int ATTR_16842964_9_INDEX_8 = 8;
    public static final int ATTR_16843277_10_INDEX_4 = 4;
    /**
     * Offsets into STYLEABLE_16842804_3_TO_2130969342 are: 0 reads 16842804, 1 reads 16844159, and
     * 2 reads 2130969342, the id named by the _TO_ suffix.
     */
    public static final int ATTR_16842804_3_TO_2130969342_INDEX_0 = 0;
    public static final int ATTR_16843039_8_INDEX_3 = 3;
    public static final int ATTR_16842766_72_INDEX_8 = 8;
    public static final int ATTR_16842766_72_INDEX_62 = 62;
    public static final int ATTR_16843277_10_INDEX_6 = 6;
    public static final int ATTR_16842804_3_TO_2130969342_INDEX_1 = 1;
    public static final int ATTR_16843039_8_INDEX_4 = 4;
    public static final int ATTR_16842766_72_INDEX_9 = 9;
    public static final int ATTR_16842766_72_INDEX_63 = 63;
    /**
     * Offset 0 of STYLEABLE_16842804_42 reads 16842804. Eight arrays begin with this id: lengths
     * 42, 7, 22, 12, 27 and 8, plus the two three-element _TO_ arrays. Choosing constants
     * therefore means matching the whole array name, not just the leading id.
     */
    public static final int ATTR_16842804_42_INDEX_0 = 0;
    public static final int ATTR_16843277_10_INDEX_7 = 7;
    public static final int ATTR_16842804_3_TO_2130969342_INDEX_2 = 2;
    public static final int ATTR_16843039_8_INDEX_5 = 5;
    public static final int ATTR_16842766_72_INDEX_10 = 10;
    public static final int ATTR_16842766_72_INDEX_64 = 64;
    /**
     * STYLEABLE_2130969334_3 is three consecutive values, 2130969334 to 2130969336. Here the
     * offset plus 2130969334 equals the id, but that holds only while no id is inserted or
     * removed.
     */
    public static final int ATTR_2130969334_3_INDEX_0 = 0;
    public static final int ATTR_16842804_42_INDEX_1 = 1;
    public static final int ATTR_16843277_10_INDEX_8 = 8;
    public static final int ATTR_16843039_8_INDEX_6 = 6;
    public static final int ATTR_16842766_72_INDEX_11 = 11;
    public static final int ATTR_16842766_72_INDEX_65 = 65;
    public static final int ATTR_2130969334_3_INDEX_1 = 1;
    public static final int ATTR_16842804_42_INDEX_3 = 3;
    public static final int ATTR_16843277_10_INDEX_9 = 9;
    public static final int ATTR_16842766_72_INDEX_12 = 12;
    public static final int ATTR_16842766_72_INDEX_66 = 66;
    public static final int ATTR_2130969334_3_INDEX_2 = 2;
    public static final int ATTR_16842804_42_INDEX_4 = 4;
    public static final int ATTR_2130969362_5_INDEX_0 = 0;
    public static final int ATTR_16842766_72_INDEX_13 = 13;
    public static final int ATTR_16842766_72_INDEX_67 = 67;
    public static final int ATTR_16842804_42_INDEX_5 = 5;
    /**
     * Offset 0 of STYLEABLE_16843191_10 reads 16843191. Its first four ids, 16843191 to 16843194,
     * also fill offsets 1 to 4 of STYLEABLE_16842964_22, one place later than here.
     */
    public static final int ATTR_16843191_10_INDEX_0 = 0;
    public static final int ATTR_2130969362_5_INDEX_1 = 1;
    public static final int ATTR_16842766_72_INDEX_14 = 14;
    /**
     * Offset 68 reads 2130969725, the last of the seven consecutive values 2130969719 to
     * 2130969725 that occupy offsets 62 to 68.
     */
    public static final int ATTR_16842766_72_INDEX_68 = 68;
    /**
     * The array fields are final references, but their elements stay writable. A store such as
     * STYLEABLE_2130968662_29[0] = 0 would be seen by every reader in the process, so treat these
     * arrays as read-only. Unlike the int fields they are not compile-time constants and are read
     * at run time. This array shares its first two ids with STYLEABLE_2130968662_6.
     */
    public static final int[] STYLEABLE_2130968662_29 = new int[]{2130968662, 2130968669, 2130968670, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
            2130968900, 2130968940, 2130968969, 2130968970, 2130969004, 2130969160, 2130969168, 2130969174,
            2130969175, 2130969179, 2130969198, 2130969233, 2130969361, 2130969558, 2130969607, 2130969615,
            2130969616, 2130969747, 2130969751, 2130969909, 2130969923};
    /**
     * Four arrays start with 16842931, with lengths 1, 7, 4 and 35. In this one-element array only
     * offset 0 is valid. Offset 1 reads 2130969269, 16842996 or 16842964 in the other three.
     */
    public static final int[] STYLEABLE_16842931_1 = new int[]{16842931};
    public static final int[] STYLEABLE_16843071_1 = new int[]{16843071};
    /**
     * With length zero, every read by offset, including 0, throws ArrayIndexOutOfBoundsException,
     * and a loop over the array runs zero times. STYLEABLE_EMPTY_DUPLICATE is a separate empty
     * array, so Arrays.equals on the two returns true while == returns false.
     */
    public static final int[] STYLEABLE_EMPTY = new int[0];
    public static final int[] STYLEABLE_2130968662_6 = new int[]{2130968662, 2130968669, 2130968822, 2130969160, 2130969751, 2130969923};
    public static final int[] STYLEABLE_2130969035_2 = new int[]{2130969035, 2130969206};
    public static final int[] STYLEABLE_16842994_8 = new int[]{16842994, 2130968727, 2130968730, 2130969349, 2130969350, 2130969553, 2130969690, 2130969698};
    public static final int[] STYLEABLE_16843036_6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * This array shares its first id and length with STYLEABLE_16842960_2_TO_2130968892. The last
     * element, the one written in the suffix, is the only difference. Its second id, 16843161, is
     * also the first of STYLEABLE_16843161_4 and the only element of STYLEABLE_16843161_1.
     */
    public static final int[] STYLEABLE_16842960_2_TO_16843161 = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_16843161_4 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_16842964_9 = new int[]{16842964, 16843919, 16844096, 2130969004, 2130969036, 2130969338, 2130969339, 2130969340,
            2130969736};
    public static final int[] STYLEABLE_2130969727_4 = new int[]{2130969727, 2130969728, 2130969732, 2130969733};
    public static final int[] STYLEABLE_2130969334_3 = new int[]{2130969334, 2130969335, 2130969336};
    public static final int[] STYLEABLE_EMPTY_DUPLICATE = new int[0];
    public static final int[] STYLEABLE_16843033_4 = new int[]{16843033, 2130969716, 2130969906, 2130969907};
    public static final int[] STYLEABLE_16843074_4 = new int[]{16843074, 2130969902, 2130969903, 2130969904};
    public static final int[] STYLEABLE_16842804_7 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 2130969342 is at offset 19 of this array. 2130969126 is at offset 16 here but at offset 12
     * of STYLEABLE_16842901_16, whose last four ids reappear here at offsets 16, 17, 20 and 21.
     */
    public static final int[] STYLEABLE_16842804_22 = new int[]{16842804, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968985, 2130968986,
            2130968987, 2130968988, 2130968990, 2130968991, 2130968992, 2130968993, 2130969008, 2130969090,
            2130969126, 2130969135, 2130969259, 2130969342, 2130969813, 2130969868};
    /**
     * This is the longest array in the class, so valid offsets run from 0 to 126, with offset 126
     * reading 2130970000. The first source row holds eight ids and later rows hold eight each,
     * apart from the final row of seven.
     */
    public static final int[] STYLEABLE_16842839_127 = new int[]{16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596,
            2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
            2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612,
            2130968613, 2130968614, 2130968618, 2130968620, 2130968621, 2130968622, 2130968623, 2130968654,
            2130968700, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968732, 2130968733,
            2130968768, 2130968780, 2130968835, 2130968836, 2130968837, 2130968840, 2130968841, 2130968842,
            2130968843, 2130968862, 2130968864, 2130968875, 2130968910, 2130968966, 2130968967, 2130968968,
            2130968973, 2130968980, 2130968997, 2130968998, 2130969001, 2130969002, 2130969003, 2130969174,
            2130969192, 2130969345, 2130969346, 2130969347, 2130969348, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969583, 2130969584,
            2130969585, 2130969606, 2130969608, 2130969628, 2130969630, 2130969631, 2130969632, 2130969661,
            2130969662, 2130969663, 2130969664, 2130969708, 2130969709, 2130969759, 2130969836, 2130969838,
            2130969839, 2130969840, 2130969842, 2130969843, 2130969844, 2130969845, 2130969856, 2130969857,
            2130969926, 2130969927, 2130969930, 2130969931, 2130969977, 2130969991, 2130969992, 2130969993,
            2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000};
    public static final int[] STYLEABLE_2130968663_12 = new int[]{2130968663, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130969176, 2130969177,
            2130969449, 2130969564, 2130969975, 2130969976};
    public static final int[] STYLEABLE_16843065_9 = new int[]{16843065, 2130969165, 2130969199, 2130969462, 2130969682, 2130969684, 2130969939, 2130969942,
            2130969947};
    public static final int[] STYLEABLE_2130968619_17 = new int[]{2130968619, 2130968671, 2130969004, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
            2130969059, 2130969060, 2130969169, 2130969457, 2130969557, 2130969576, 2130969578, 2130969579,
            2130969642};
    public static final int[] STYLEABLE_16843072_3 = new int[]{16843072, 2130968885, 2130969227};
    /**
     * Offsets 14 to 20 of this array hold, in the same order, the seven ids of
     * STYLEABLE_2130969397_7. For example, ATTR_16843039_24_INDEX_14 reads 2130969397, which is
     * offset 0 of the shorter array.
     */
    public static final int[] STYLEABLE_16843039_24 = new int[]{16843039, 16843040, 16843840, 2130968671, 2130968685, 2130968686, 2130968687, 2130968688,
            2130968689, 2130968691, 2130968692, 2130968693, 2130968694, 2130969153, 2130969397, 2130969398,
            2130969399, 2130969576, 2130969578, 2130969579, 2130969582, 2130969669, 2130969677, 2130969681};
    public static final int[] STYLEABLE_2130968624_1 = new int[]{2130968624};
    public static final int[] STYLEABLE_2130969627_2 = new int[]{2130969627, 2130969680};
    public static final int[] STYLEABLE_16843071_13 = new int[]{16843071, 16843072, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750, 2130968751,
            2130968901, 2130968902, 2130968904, 2130968905, 2130968907};
    public static final int[] STYLEABLE_16843016_4 = new int[]{16843016, 2130968765, 2130968766, 2130968767};
    /**
     * Offsets 0 to 6 hold the eight-digit values and offsets 7 to 41 the ten-digit ones, ending
     * with 2130969873. Offset 4 reads 16843039, the first id of three other arrays.
     */
    public static final int[] STYLEABLE_16842804_42 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968772, 2130968773,
            2130968777, 2130968778, 2130968781, 2130968782, 2130968783, 2130968785, 2130968786, 2130968787,
            2130968788, 2130968789, 2130968790, 2130968791, 2130968796, 2130968797, 2130968798, 2130968800,
            2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130969020,
            2130969166, 2130969180, 2130969184, 2130969644, 2130969669, 2130969677, 2130969686, 2130969858,
            2130969873};
    public static final int[] STYLEABLE_2130968771_7 = new int[]{2130968771, 2130968792, 2130968793, 2130968794, 2130969665, 2130969699, 2130969700};
    public static final int[] STYLEABLE_2130969200_3 = new int[]{2130969200, 2130969202, 2130969203};
    public static final int[] STYLEABLE_2130968811_2 = new int[]{2130968811, 2130968814};
    public static final int[] STYLEABLE_2130968812_3 = new int[]{2130968812, 2130969429, 2130969666};
    public static final int[] STYLEABLE_2130968826_24 = new int[]{2130968826, 2130968827, 2130968828, 2130968908, 2130969038, 2130969039, 2130969040, 2130969041,
            2130969042, 2130969043, 2130969044, 2130969045, 2130969053, 2130969148, 2130969452, 2130969655,
            2130969657, 2130969737, 2130969909, 2130969911, 2130969912, 2130969919, 2130969922, 2130969925};
    public static final int[] STYLEABLE_2130969272_2 = new int[]{2130969272, 2130969273};
    public static final int[] STYLEABLE_16843173_5 = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969255};
    public static final int[] STYLEABLE_16843015_4 = new int[]{16843015, 2130968724, 2130968735, 2130968736};
    /**
     * Six arrays begin with 16842948, with lengths 124, 115, 122, 76, 12 and 1, and the long ones
     * share most of their ids. Shared ids still land at different offsets: 16843039 is at offset 9
     * here and in the 122-element array, but at offset 14 in the 115-element one.
     */
    public static final int[] STYLEABLE_16842948_124 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968634,
            2130968680, 2130968681, 2130968682, 2130968764, 2130968890, 2130968891, 2130968984, 2130969106,
            2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114,
            2130969115, 2130969116, 2130969117, 2130969118, 2130969120, 2130969121, 2130969122, 2130969123,
            2130969124, 2130969155, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969332, 2130969337, 2130969512, 2130969513, 2130969591, 2130969598, 2130969604,
            2130969622, 2130969623, 2130969624, 2130969950, 2130969952, 2130969954, 2130969982};
    public static final int[] STYLEABLE_16842948_115 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680, 2130968681, 2130968682,
            2130968764, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968887, 2130968890,
            2130968891, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
            2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969120, 2130969121,
            2130969122, 2130969123, 2130969124, 2130969155, 2130969266, 2130969274, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
            2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969333, 2130969337};
    public static final int[] STYLEABLE_2130968893_2 = new int[]{2130968893, 2130969603};
    /**
     * This array matches STYLEABLE_16842948_124 through offset 12. It then inserts 16843189 and
     * 16843190 at offsets 13 and 14, so 16843551 moves from offset 13 there to offset 15 here.
     */
    public static final int[] STYLEABLE_16842948_122 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968631, 2130968634, 2130968680, 2130968681, 2130968682, 2130968764, 2130968886, 2130968890,
            2130968891, 2130968955, 2130968984, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,
            2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
            2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969155, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969316, 2130969317,
            2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969332, 2130969337, 2130969512, 2130969513, 2130969591,
            2130969598, 2130969604, 2130969624, 2130969952, 2130969954};
    public static final int[] STYLEABLE_2130969254_2 = new int[]{2130969254, 2130969735};
    public static final int[] STYLEABLE_16842931_7 = new int[]{16842931, 2130969269, 2130969270, 2130969271, 2130969320, 2130969330, 2130969331};
    public static final int[] STYLEABLE_2130968652_11 = new int[]{2130968652, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968941,
            2130968942, 2130968943, 2130969460};
    public static final int[] STYLEABLE_2130968639_8 = new int[]{2130968639, 2130968640, 2130968679, 2130968834, 2130968989, 2130969152, 2130969707, 2130969882};
    public static final int[] STYLEABLE_2130969004_1 = new int[]{2130969004};
    public static final int[] STYLEABLE_2130968825_7 = new int[]{2130968825, 2130969004, 2130969046, 2130969047, 2130969166, 2130969686, 2130969691};
    public static final int[] STYLEABLE_2130968683_2 = new int[]{2130968683, 2130968684};
    public static final int[] STYLEABLE_16842766_17 = new int[]{16842766, 2130968671, 2130968672, 2130968699, 2130969004, 2130969020, 2130969061, 2130969062,
            2130969166, 2130969178, 2130969451, 2130969613, 2130969644, 2130969669, 2130969677, 2130969686,
            2130969969};
    public static final int[] STYLEABLE_2130968683_1 = new int[]{2130968683};
    public static final int[] STYLEABLE_2130969244_2 = new int[]{2130969244, 2130969343};
    public static final int[] STYLEABLE_2130969127_7 = new int[]{2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133};
    public static final int[] STYLEABLE_16844082_10 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969125, 2130969134, 2130969135, 2130969136,
            2130969959};
    public static final int[] STYLEABLE_16843017_3 = new int[]{16843017, 16843264, 2130969150};
    /**
     * STYLEABLE_16842755_3 is {16842755, 16842960, 16842961}, and the next array drops the middle
     * id. As a result, 16842961 is at offset 2 here but at offset 1 in the two-element array.
     */
    public static final int[] STYLEABLE_16842755_3 = new int[]{16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_16842755_2 = new int[]{16842755, 16842961};
    public static final int[] STYLEABLE_16843165_12 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_16843173_2 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_2130968627_14 = new int[]{2130968627, 2130968695, 2130968718, 2130968909, 2130968931, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969574, 2130969646, 2130969647, 2130969648, 2130969984};
    public static final int[] STYLEABLE_2130969397_7 = new int[]{2130969397, 2130969398, 2130969399, 2130969576, 2130969578, 2130969579, 2130969582};
    public static final int[] STYLEABLE_16843551_19 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968933, 2130969151, 2130969512, 2130969514, 2130969950, 2130969952,
            2130969954};
    /**
     * This array and STYLEABLE_16843551_21_TO_2130969989 are equal from offset 0 to 15. At offset
     * 16 this one reads 2130969986 and the other reads 2130969985, so 2130969986 to 2130969989 sit
     * one place later in the other array, which has no 2130969990.
     */
    public static final int[] STYLEABLE_16843551_21_TO_2130969990 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968933, 2130969151, 2130969512, 2130969514, 2130969952, 2130969954, 2130969986,
            2130969987, 2130969988, 2130969989, 2130969990};
    public static final int[] STYLEABLE_2130968933_12 = new int[]{2130968933, 2130968984, 2130969151, 2130969252, 2130969514, 2130969591, 2130969593, 2130969594,
            2130969595, 2130969596, 2130969701, 2130969952};
    public static final int[] STYLEABLE_16843551_21_TO_2130969989 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968933, 2130969151, 2130969512, 2130969514, 2130969952, 2130969954, 2130969985,
            2130969986, 2130969987, 2130969988, 2130969989};
    public static final int[] STYLEABLE_2130969151_13 = new int[]{2130969151, 2130969514, 2130969515, 2130969516, 2130969566, 2130969568, 2130969569, 2130969956,
            2130969957, 2130969958, 2130969979, 2130969980, 2130969981};
    /**
     * 16842996 is at offset 1 here but at offset 3 of STYLEABLE_16842948_124, because this array
     * has neither 16842960 nor 16842972.
     */
    public static final int[] STYLEABLE_16842948_76 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968680, 2130968681, 2130968682, 2130968764, 2130968890, 2130968891, 2130969155, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
            2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
            2130969307, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
            2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969337, 2130969450,
            2130969454, 2130969461, 2130969465};
    public static final int[] STYLEABLE_16842927_9 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968970, 2130968976, 2130969455, 2130969685};
    public static final int[] STYLEABLE_16842931_4 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_2130969197_2 = new int[]{2130969197, 2130969201};
    public static final int[] STYLEABLE_16843436_2 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_2130968664_4 = new int[]{2130968664, 2130968665, 2130968666, 2130968667};
    public static final int[] STYLEABLE_2130969401_6 = new int[]{2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406};
    public static final int[] STYLEABLE_16843296_6 = new int[]{16843296, 16843916, 2130969694, 2130969695, 2130969696, 2130969697};
    /**
     * Offsets 0 and 5 read 16842964 and 16843237, and offset 21 is the last, reading 2130969924.
     * The ATTR_16842964_22_ constants pair only with this array, not with the shorter
     * STYLEABLE_16842964_9 or STYLEABLE_16842964_3.
     */
    public static final int[] STYLEABLE_16842964_22 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968918,
            2130969004, 2130969179, 2130969181, 2130969182, 2130969183, 2130969185, 2130969186, 2130969644,
            2130969669, 2130969677, 2130969738, 2130969739, 2130969924};
    public static final int[] STYLEABLE_16842766_4 = new int[]{16842766, 2130968770, 2130969665, 2130969700};
    public static final int[] STYLEABLE_16843277_10 = new int[]{16843277, 2130968944, 2130968945, 2130968946, 2130968947, 2130969563, 2130969629, 2130970001,
            2130970002, 2130970003};
    public static final int[] STYLEABLE_16843191_10 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969225, 2130969237, 2130969238, 2130969245,
            2130969246, 2130969250};
    public static final int[] STYLEABLE_16843237_13 = new int[]{16843237, 2130968748, 2130968772, 2130968774, 2130968775, 2130968776, 2130968777, 2130969644,
            2130969669, 2130969677, 2130969729, 2130969738, 2130969739};
    public static final int[] STYLEABLE_16843015_11 = new int[]{16843015, 2130968724, 2130968726, 2130968728, 2130968729, 2130968735, 2130968763, 2130968779,
            2130969021, 2130969028, 2130969971};
    public static final int[] STYLEABLE_2130969730_2 = new int[]{2130969730, 2130969731};
    public static final int[] STYLEABLE_2130968972_5 = new int[]{2130968972, 2130968974, 2130968975, 2130968978, 2130969260};
    public static final int[] STYLEABLE_2130968735_2 = new int[]{2130968735, 2130969971};
    public static final int[] STYLEABLE_2130969669_2 = new int[]{2130969669, 2130969677};
    public static final int[] STYLEABLE_2130969886_6 = new int[]{2130969886, 2130969887, 2130969888, 2130969943, 2130969944, 2130969945};
    public static final int[] STYLEABLE_16843958_3 = new int[]{16843958, 16844159, 2130969342};
    public static final int[] STYLEABLE_16842804_3_TO_2130969342 = new int[]{16842804, 16844159, 2130969342};
    public static final int[] STYLEABLE_2130968813_2 = new int[]{2130968813, 2130969253};
    public static final int[] STYLEABLE_2130969362_5 = new int[]{2130969362, 2130969364, 2130969557, 2130969748, 2130969910};
    public static final int[] STYLEABLE_16842766_6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_16842754_23 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968626, 2130968894,
            2130969185, 2130969186, 2130969565, 2130969683, 2130969933};
    public static final int[] STYLEABLE_16842926_9 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969612, 2130969740};
    public static final int[] STYLEABLE_2130969466_6 = new int[]{2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471};
    public static final int[] STYLEABLE_2130968631_10 = new int[]{2130968631, 2130968634, 2130968984, 2130969511, 2130969513, 2130969591, 2130969622, 2130969623,
            2130969624, 2130969952};
    public static final int[] STYLEABLE_2130969567_2 = new int[]{2130969567, 2130969570};
    public static final int[] STYLEABLE_2130968637_6 = new int[]{2130968637, 2130968932, 2130969266, 2130969472, 2130969512, 2130969687};
    public static final int[] STYLEABLE_2130968948_2 = new int[]{2130968948, 2130969267};
    public static final int[] STYLEABLE_2130969809_3 = new int[]{2130969809, 2130969810, 2130969811};
    public static final int[] STYLEABLE_16843093_5 = new int[]{16843093, 16843097, 16843173, 2130969396, 2130969669};
    public static final int[] STYLEABLE_2130968671_14 = new int[]{2130968671, 2130969004, 2130969223, 2130969224, 2130969229, 2130969230, 2130969234, 2130969235,
            2130969236, 2130969248, 2130969249, 2130969250, 2130969258, 2130969456};
    public static final int[] STYLEABLE_2130969159_5 = new int[]{2130969159, 2130969232, 2130969458, 2130969576, 2130969582};
    public static final int[] STYLEABLE_16842931_35 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968702, 2130968974, 2130968975, 2130968995,
            2130969004, 2130969159, 2130969224, 2130969226, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
            2130969247, 2130969250, 2130969251, 2130969456, 2130969669, 2130969677, 2130969741, 2130969742,
            2130969743, 2130969744, 2130969934};
    public static final int[] STYLEABLE_2130968810_2 = new int[]{2130968810, 2130969801};
    public static final int[] STYLEABLE_2130968653_19 = new int[]{2130968653, 2130968981, 2130968982, 2130968983, 2130969341, 2130969446, 2130969453, 2130969517,
            2130969561, 2130969572, 2130969645, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715,
            2130969935, 2130969936, 2130969937};
    public static final int[] STYLEABLE_16843126_3 = new int[]{16843126, 16843465, 2130969573};
    public static final int[] STYLEABLE_2130969726_1 = new int[]{2130969726};
    public static final int[] STYLEABLE_16842972_5 = new int[]{16842972, 16843551, 2130969308, 2130969512, 2130969982};
    public static final int[] STYLEABLE_2130969429_1 = new int[]{2130969429};
    public static final int[] STYLEABLE_2130969463_2 = new int[]{2130969463, 2130969974};
    public static final int[] STYLEABLE_2130969575_2 = new int[]{2130969575, 2130969581};
    public static final int[] STYLEABLE_16842948_12 = new int[]{16842948, 16842987, 16842993, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078,
            2130969268, 2130969643, 2130969706, 2130969717};
    public static final int[] STYLEABLE_2130969207_1 = new int[]{2130969207};
    public static final int[] STYLEABLE_2130968690_1 = new int[]{2130968690};
    public static final int[] STYLEABLE_16842804_12 = new int[]{16842804, 16843087, 16843088, 2130968949, 2130968951, 2130969004, 2130969149, 2130969167,
            2130969557, 2130969738, 2130969739, 2130969908};
    public static final int[] STYLEABLE_16842804_27 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633,
            2130968655, 2130968815, 2130968879, 2130968950, 2130969154, 2130969159, 2130969167, 2130969187,
            2130969265, 2130969625, 2130969626, 2130969658, 2130969659, 2130969660, 2130969745, 2130969755,
            2130969970, 2130969983};
    public static final int[] STYLEABLE_2130968913_10 = new int[]{2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921,
            2130968922, 2130968923};
    public static final int[] STYLEABLE_2130968901_11 = new int[]{2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130969669,
            2130969677, 2130969738, 2130969739};
    public static final int[] STYLEABLE_16843039_8 = new int[]{16843039, 16843040, 16843840, 2130968671, 2130968685, 2130968912, 2130969669, 2130969677};
    public static final int[] STYLEABLE_16842766_23 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969157, 2130969158, 2130969256, 2130969257,
            2130969464, 2130969884, 2130969885, 2130969891, 2130969892, 2130969893, 2130969899, 2130969900,
            2130969901, 2130969905, 2130969939, 2130969940, 2130969941, 2130969946};
    public static final int[] STYLEABLE_2130969703_3 = new int[]{2130969703, 2130969704, 2130969705};
    public static final int[] STYLEABLE_16843039_10 = new int[]{16843039, 2130968616, 2130968635, 2130968668, 2130968671, 2130968672, 2130969004, 2130969447,
            2130969669, 2130969677};
    public static final int[] STYLEABLE_16842930_5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969607};
    public static final int[] STYLEABLE_16842960_2_TO_2130968892 = new int[]{16842960, 2130968892};
    /**
     * This array holds the same six ids, in the same order, as STYLEABLE_16843036_6, but it is its
     * own array object. A write into one is not seen in the other, and == between them returns
     * false.
     */
    public static final int[] STYLEABLE_16843036_6_DUPLICATE = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_16843161_1 = new int[]{16843161};
    public static final int[] STYLEABLE_2130968952_1 = new int[]{2130968952};
    public static final int[] STYLEABLE_16843044_14 = new int[]{16843044, 16843045, 16843074, 2130969689, 2130969710, 2130969757, 2130969758, 2130969760,
            2130969895, 2130969896, 2130969897, 2130969938, 2130969948, 2130969949};
    public static final int[] STYLEABLE_2130969971_1 = new int[]{2130969971};
    public static final int[] STYLEABLE_16842754_3 = new int[]{16842754, 16842994, 16843087};
    /**
     * The ids rise from 2130969761 to 2130969789 without 2130969783 or 2130969786. Offsets 0 to 21
     * read 2130969761 to 2130969782, then offset 22 reads 2130969784 and offset 26 reads
     * 2130969789.
     */
    public static final int[] STYLEABLE_2130969761_27 = new int[]{2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768,
            2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776,
            2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969784, 2130969785,
            2130969787, 2130969788, 2130969789};
    public static final int[] STYLEABLE_16842901_16 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969126, 2130969135, 2130969813, 2130969868};
    public static final int[] STYLEABLE_2130969863_1 = new int[]{2130969863};
    /**
     * Each ATTR_16842766_72_ constant is below 72, the length of this array. Offsets 60 and 61
     * read 2130969669 and 2130969677, and offsets 62 to 71 read 2130969719 to 2130969725 followed
     * by 2130969752 to 2130969754.
     */
    public static final int[] STYLEABLE_16842766_72 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968707, 2130968708,
            2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716,
            2130968717, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130969010,
            2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969022,
            2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969029, 2130969030, 2130969037,
            2130969161, 2130969162, 2130969163, 2130969164, 2130969170, 2130969171, 2130969172, 2130969173,
            2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969600, 2130969601, 2130969602,
            2130969609, 2130969610, 2130969611, 2130969669, 2130969677, 2130969719, 2130969720, 2130969721,
            2130969722, 2130969723, 2130969724, 2130969725, 2130969752, 2130969753, 2130969754};
    public static final int[] STYLEABLE_16842804_3_TO_2130969019 = new int[]{16842804, 2130969018, 2130969019};
    public static final int[] STYLEABLE_16842927_30 = new int[]{16842927, 16843072, 2130968725, 2130968823, 2130968824, 2130968895, 2130968896, 2130968897,
            2130968898, 2130968899, 2130968900, 2130969361, 2130969363, 2130969448, 2130969456, 2130969555,
            2130969556, 2130969607, 2130969747, 2130969749, 2130969750, 2130969909, 2130969913, 2130969914,
            2130969915, 2130969916, 2130969917, 2130969918, 2130969920, 2130969921};
    public static final int[] STYLEABLE_16842804_8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968671};
    public static final int[] STYLEABLE_16843552_12 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969950};
    /**
     * Offset 0 reads 16842960. Offsets 1 to 10 hold ten-digit values ending with 2130969953.
     */
    public static final int[] STYLEABLE_16842960_11 = new int[]{16842960, 2130968661, 2130968888, 2130968889, 2130968999, 2130969267, 2130969509, 2130969591,
            2130969718, 2130969951, 2130969953};
    public static final int[] STYLEABLE_2130968892_5 = new int[]{2130968892, 2130969638, 2130969639, 2130969640, 2130969641};
    public static final int[] STYLEABLE_16842752_5 = new int[]{16842752, 16842970, 2130969577, 2130969580, 2130969881};
    public static final int[] STYLEABLE_16842964_3 = new int[]{16842964, 2130968671, 2130968672};
    public static final int[] STYLEABLE_16842948_1 = new int[]{16842948};
    /**
     * This is the fourth array to begin with 16842960, after the two _TO_ arrays and the
     * eleven-element one. Here offsets 1 and 2 read 16842994 and 16842995.
     */
    public static final int[] STYLEABLE_16842960_3 = new int[]{16842960, 16842994, 16842995};
}

package com.fenrevik.universalencoder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrevik.DemoDialogAnswerer;

/**
 * The Code 128 family. Expected strings come from the Code 128 width table: each symbol
 * character is three letters, each letter a bar/space width pair (A=11, B=12, ... P=44), stop
 * GIAH; the check character is (start + sum of value * position) mod 103.
 */
class UniversalCode128Test {
    private static final String GTIN_WITH_FNC1 = "EBJMAIFEFAFJCAGKAEHABEMEAFJEGEDFAGIAH";
    private final Universal universal = new Universal();

    @BeforeAll
    static void answerDialogs() {
        DemoDialogAnswerer.start();
    }

    @Test
    void subsetA() {
        // Start A, A=33, B=34, check 101
        assertEquals("EDBACGCAGIAMGIAH", universal.FenreVik_Universal_C128A("AB"));
    }

    @Test
    void subsetAEncodesControlCharacters() {
        // Start A, A, HT=73, B, check 75
        assertEquals("EDBACGDEBCAGHBAGIAH", universal.FenreVik_Universal_C128A("A\tB"));
    }

    @Test
    void subsetB() {
        // Start B, A=33, b=66, check 63
        assertEquals("EBDACGBDEABHGIAH", universal.FenreVik_Universal_C128B("Ab"));
    }

    @Test
    void subsetC() {
        // Start C, 12, 34, 56, check 44
        assertEquals("EBJAFJCAGKAECEIGIAH", universal.FenreVik_Universal_C128C("123456"));
    }

    @Test
    void autoSwitchesToSubsetCForADigitRun() {
        // Start B, A, B, Code C=99, 12, 34, check 102
        assertEquals("EBDACGCAGAIMAFJCAGMAIGIAH", universal.FenreVik_Universal_C128("AB1234", false));
    }

    @Test
    void autoReplacesEscapes() {
        // ~m02 appends the MOD10 check digit of "12", which is 3
        assertEquals("EBDACGCAGBJEFJAFAJGBBGIAH", universal.FenreVik_Universal_C128("AB12~m02", true));
        // ~066 is B
        assertEquals("EBDACGCAGMAIGIAH", universal.FenreVik_Universal_C128("A~066", true));
    }

    @Test
    void autoKeepsATildeNotFollowedByThreeDigits() {
        // Start B, A, ~=94, a, b, c, B, check 87
        assertEquals("EBDACGCAMBAHBDEDAFCAGNABGIAH", universal.FenreVik_Universal_C128("A~abcB", true));
        assertEquals("A~abcB", universal.FenreVik_Universal_C128HR("A~abcB", true));
    }

    @Test
    void emptyDataHasNoCode() {
        String empty = new String("");
        assertEquals("", universal.FenreVik_Universal_C128C(empty));
        assertEquals("", universal.FenreVik_Universal_C128(empty, false));
        // é is dropped by the escape filter
        assertEquals("", universal.FenreVik_Universal_C128("\u00e9", true));
        assertEquals("", universal.FenreVik_Universal_UCC128(empty));
    }

    @Test
    void autoEncodesUnitSeparatorInSubsetA() {
        // Start B, A, Code A=101, US=95, B, check 39
        assertEquals("EBDACGIAMAMCCAGECCGIAH", universal.FenreVik_Universal_C128("A\u001fB", false));
        assertEquals("EBDACGIAMAMCCAGECCGIAH", universal.FenreVik_Universal_C128("A~031B", true));
    }

    @Test
    void autoTurnsEveryAiMarkerIntoFnc1() {
        assertEquals(GTIN_WITH_FNC1, universal.FenreVik_Universal_C128("~2160112345678901231", true));
    }

    @Test
    void ucc128StartsWithFnc1() {
        // Start C, FNC1=102, 10, Code B=100, A, B, C, check 9
        assertEquals("EBJMAIFCBAMIACGCAGCCEFBCGIAH", universal.FenreVik_Universal_UCC128("10ABC"));
    }

    @Test
    void ucc128TurnsALeadingAiMarkerIntoFnc1() {
        // Start C, FNC1, 01 12 34 56 78 90 12 31, check 74
        assertEquals(GTIN_WITH_FNC1, universal.FenreVik_Universal_UCC128("\u00ca0112345678901231"));
        assertEquals(GTIN_WITH_FNC1, universal.FenreVik_Universal_UCC128("\u00d40112345678901231"));
    }

    @Test
    void humanReadableShowsAisInParentheses() {
        assertEquals(" (01) 12345678901231 (10) ABC",
                universal.FenreVik_Universal_C128HR("\u00ca0112345678901231\u00ca10ABC", false));
        assertEquals(" (01) 12345678901231", universal.FenreVik_Universal_C128HR("\u00d40112345678901231", true));
    }

    @Test
    void humanReadableShowsAi37AsTwoDigits() {
        assertEquals(" (37) 12", universal.FenreVik_Universal_C128HR("\u00ca3712", false));
    }
}

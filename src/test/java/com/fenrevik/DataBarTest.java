package com.fenrevik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * GS1 DataBar (ISO/IEC 24724). The expected strings are the ones given in the issue, from a
 * reference encoder, each read back by a reader to its input. DataBar and Limited give a letter
 * for each bar width and a digit for each space width; the stacked and expanded forms give one
 * letter per module column.
 */
class DataBarTest {
    private final DataBar dataBar = new DataBar();

    @BeforeAll
    static void answerDialogs() {
        DemoDialogAnswerer.start();
    }

    @Test
    void dataBar() {
        // (01)20012345678909
        assertEquals("a1a1c3a1e1b7d1a1b2a2a5a2e1b1a1b1a2h3c2a2a2c2a1", dataBar.FenreVik_DataBar_DataBar("20012345678909"));
    }

    @Test
    void dataBarKeepsAllThirteenDigits() {
        // 13 digits are the GTIN without its check digit: the same symbol as above
        assertEquals("a1a1c3a1e1b7d1a1b2a2a5a2e1b1a1b1a2h3c2a2a2c2a1", dataBar.FenreVik_DataBar_DataBar("2001234567890"));
    }

    @Test
    void dataBarDropsNonDigits() {
        // 123456 is (01)00000001234565
        assertEquals("a1a1a1b1h1c1i1a7b1a1a1a2a1b2c2b1a9a3a1a1a8a2a1", dataBar.FenreVik_DataBar_DataBar("123-456"));
    }

    @Test
    void limited() {
        // (01)15012345678907
        assertEquals("a1c2b2c2a2a1a1b3a1b1a1a2a1b2a1b1b1a2c2a3b2b2a1",
                dataBar.FenreVik_DataBar_DataBarLimited("1501234567890"));
    }

    @Test
    void stacked() {
        // (01)20012345678909
        assertEquals("mjmnkkkjjnkjmkmkknkmnjjjjjjkkmmnkjkmnjmnjmnjjjnmjm",
                dataBar.FenreVik_DataBar_DataBarStacked("2001234567890"));
    }

    @Test
    void stackedOmnidirectional() {
        // (01)20012345678909
        assertEquals("awawaaawwwawaaaaawaawwwwwwwaaaawawaawwawwawwwwwawa\r\n"
                + "wawwvtvsuwvsztztvwvxysususutvxzwvsvxyszwuxysaawwaw",
                dataBar.FenreVik_DataBar_DataBarStackedOmniDirectional("2001234567890"));
    }

    @Test
    void expandedWritesFieldsOfAllOnesAtFullWidth() {
        // method 01100; the AI 3923 price 123, read back as (01)90012345678908(3923)123
        assertEquals("awaawwaawawwaaaaawwawwwwwwwwaaaawawaawwwaaaaawawwaawawwwwaawwawwwwwawawwwwwwaaaawwwaaawawwaaaawwawwwaaawwwwawwawawwwwaaawwwwwwaaaawawawaaawwwwwawwwwawwawawwwwaaawwwaawawwwwwwwwaawwwaw",
                dataBar.FenreVik_DataBar_DataBarExpanded("(01)90012345678908(3923)123", 20));
    }

    @Test
    void expandedLatchesToNumericForTheLastFourDigits() {
        // read back as (10)ABC1234
        assertEquals("awawwwwaaaawawaaaawawwwwwwwwaaaawawaaawaaaaaaawawwawawwwwwwaawwwwawawawwwwaaaaaawwwaaawwwawwwwwaawawaaaawaaaaawaawwawaaawwwwwwaaaawawaawaawwwwwawwaaawa",
                dataBar.FenreVik_DataBar_DataBarExpanded("(10)ABC1234", 20));
    }

    @Test
    void expandedWritesTypedFnc1OnceInAlphaMode() {
        // read back as (10)ABC(21)XYZ
        assertEquals("awaawawaawwwaaaaawwawwwwwwwwaaaawawawaaawaaaaawwaaawawwwwwwaawwwwawawawwwwwwaaaawwwaawwwaawwwwwaawawaawawwwwwaawwwwawaaawwwwwwaaaawawaaawwwwawaaawwwawaawwwaawwaawwaaawawwwwwwwwaawwwaw",
                dataBar.FenreVik_DataBar_DataBarExpanded("(10)ABC\u00ca(21)XYZ", 20));
    }

    @Test
    void expandedStackedRoundsOddColumnsUp() {
        // two pairs a row: rows of 42 widths, the separator pattern between them
        String expected = "awaawaaaawwaaawwawwawwwwwwwwaaaawawwwaaaawwaawawaaawwawaaaaaawwaaawawawwwwwwaaaawwwawaawwwaaaaaawaawaw\r\n"
                + "wawautvxvwyxztywvsuxywusywywzxzxuxusuxztzsuxzwzsvtzsuxutztvtvsyxvxyxuxususywzxzxusuxytvwywvxzxzxutzawa";
        assertEquals(expected, dataBar.FenreVik_DataBar_DataBarExpanded("(01)98898765432106(3202)012345(15)991231", 4));
        assertEquals(expected, dataBar.FenreVik_DataBar_DataBarExpanded("(01)98898765432106(3202)012345(15)991231", 3));
    }
}

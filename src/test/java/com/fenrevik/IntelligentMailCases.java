package com.fenrevik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Intelligent Mail cases (USPS-B-3200), run through each class that encodes it: p full bar,
 * q ascender, r descender, s tracker.
 */
public abstract class IntelligentMailCases {

    @BeforeAll
    static void answerDialogs() {
        DemoDialogAnswerer.start();
    }

    protected abstract String encode(String data);

    @Test
    void encodesTheSpecificationExample() {
        assertEquals("qqrspprpsrqrsqqrqqsprsrrqqqrrsrssrqpqrqrrrsppprrsssqrpqqqrpsrqqrq",
                encode("0123456709498765432101234567891"));
    }

    @Test
    void carriesOutOfTheLowTwoBytes() {
        // the tracking value 65536 must not wrap to 0
        assertEquals("rpqpqppsssrqqpqrqsssqrsrqpppprpqsqqprprssrspsqprrqqspqrsrqprrqprq",
                encode("00000000000000065536"));
    }

    @Test
    void carriesIntoTheFirstByte() {
        assertEquals("prsqppssrpqqqqrrssrqqqrqqpqqrprsssqqqqqqqpqpqssrqrrspqprpsssrqspr",
                encode("2426433759354395033600584463249"));
    }

    @Test
    void rejectsMalformedInput() {
        assertEquals("Incorrectly formatted DataToEncode", encode("0123456709"));
        assertEquals("Incorrectly formatted tracking number", encode("0123456709498765432A"));
        assertEquals("Incorrectly formatted Barcode Identifier", encode("05234567094987654321"));
        assertEquals("Incorrectly formed DataToEncode parameter", encode("01234567094987654321123"));
    }
}

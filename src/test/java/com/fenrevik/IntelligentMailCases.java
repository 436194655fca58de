/*
 * Shared Intelligent Mail checks that each subclass runs against its own encode method: the
 * specification example, tracking values that carry across byte boundaries, many calls on several
 * threads at once, and the error strings returned for malformed input. The dialog answerer starts
 * once before the class's tests, so the encoders' modal dialog cannot block them.
 */
package com.fenrevik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Intelligent Mail cases (USPS-B-3200), run through each class that encodes it: p full bar,
 * q ascender, r descender, s tracker.
 */
public abstract class IntelligentMailCases {
    /**
     * Both expected strings are reused by the thread test, which compares each result by its
     * index.
     */
    private static final String SPECIFICATION_EXAMPLE = "qqrspprpsrqrsqqrqqsprsrrqqqrrsrssrqpqrqrrrsppprrsssqrpqqqrpsrqqrq";
    private static final String TRACKING_65536 = "rpqpqppsssrqqpqrqsssqrsrqpppprpqsqqprprssrspsqprrqqspqrsrqprrqprq";

    @BeforeAll
    static void answerDialogs() {
        DemoDialogAnswerer.start();
    }

    /**
     * Each subclass sends the data to one encoder; malformed input comes back as a message string,
     * not an exception.
     */
    protected abstract String encode(String data);

    @Test
    void encodesTheSpecificationExample() {
        assertEquals(SPECIFICATION_EXAMPLE, encode("0123456709498765432101234567891"));
    }

    @Test
    void carriesOutOfTheLowTwoBytes() {
        // the tracking value 65536 must not wrap to 0
        assertEquals(TRACKING_65536, encode("00000000000000065536"));
    }

    @Test
    void carriesIntoTheFirstByte() {
        assertEquals("prsqppssrpqqqqrrssrqqqrqqpqqrprsssqqqqqqqpqpqssrqrrspqprpsssrqspr",
                encode("2426433759354395033600584463249"));
    }

    @Test
    void encodesFromSeveralThreadsAtOnce() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            List<Future<String>> results = new ArrayList<>();
            for (int n = 0; n < 400; n++) {
                // Even tasks encode the specification example and odd ones the 65536 value, so
                // result n must match the string for n's parity; two inputs interleaved on four
                // threads make results differ if calls share state.
                String data = n % 2 == 0 ? "0123456709498765432101234567891" : "00000000000000065536";
                results.add(pool.submit(() -> encode(data)));
            }
            for (int n = 0; n < 400; n++) {
                assertEquals(n % 2 == 0 ? SPECIFICATION_EXAMPLE : TRACKING_65536, results.get(n).get());
            }
        } finally {
            pool.shutdown();
        }
    }

    /**
     * In order: ten digits is a wrong length, a letter sits in the tracking number, the barcode
     * identifier is 05, and 23 digits is a malformed length.
     */
    @Test
    void rejectsMalformedInput() {
        assertEquals("Incorrectly formatted DataToEncode", encode("0123456709"));
        assertEquals("Incorrectly formatted tracking number", encode("0123456709498765432A"));
        assertEquals("Incorrectly formatted Barcode Identifier", encode("05234567094987654321"));
        assertEquals("Incorrectly formed DataToEncode parameter", encode("01234567094987654321123"));
    }
}

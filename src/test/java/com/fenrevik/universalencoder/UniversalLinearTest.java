package com.fenrevik.universalencoder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrevik.DemoDialogAnswerer;

/**
 * MOD10, Interleaved 2 of 5, MSI, Code 39, Codabar, Postnet and Planet. Expected strings are the
 * standards' bar patterns written as font letters: ratio 2 A=nn B=nw E=wn F=ww (bar, space),
 * ratio 2.5 W X Y Z, ratio 3 A C I K; Postnet/Planet j=00 k=01 l=10 m=11 for bar pairs (1 full,
 * 0 half), n/o one full/half bar.
 */
class UniversalLinearTest {
    private final Universal universal = new Universal();

    @BeforeAll
    static void answerDialogs() {
        DemoDialogAnswerer.start();
    }

    @Test
    void mod10WeighsDigitsThreeAndOneFromTheRight() {
        // 5*3 + 4 + 3*3 + 2 + 1*3 = 33, so 7
        assertEquals("7", universal.FenreVik_Universal_MODU10("12345"));
    }

    @Test
    void emptyDataHasNoCode() {
        String empty = new String("");
        assertEquals("", universal.FenreVik_Universal_MODU10(empty));
        assertEquals("", universal.FenreVik_Universal_I2of5(empty, 2, true));
        assertEquals("", universal.FenreVik_Universal_C39(empty, 2, true));
        assertEquals("", universal.FenreVik_Universal_Codabar(empty, 2, "A", "B"));
        assertEquals("", universal.FenreVik_Universal_Postnet(empty, true));
    }

    @Test
    void interleaved2of5PadsOddCountsAndAddsTheCheckDigit() {
        // "0123": start nnnn, 0/1 interleaved, 2/3 interleaved, stop wnn
        assertEquals("AABAEEBBFAAEEA", universal.FenreVik_Universal_I2of5("123", 2, false));
        // check digit of 123 is 6: "1236"
        assertEquals("AAEBAAFEFBAAEA", universal.FenreVik_Universal_I2of5("123", 2, true));
    }

    @Test
    void eachRatioHasItsOwnLetters() {
        assertEquals("WWXWYYXXZWWYYW", universal.FenreVik_Universal_I2of5("123", 2.5, false));
        assertEquals("AACAIICCKAAIIA", universal.FenreVik_Universal_I2of5("123", 3, false));
    }

    @Test
    void msiAddsMod10CheckDigit() {
        // doubled 42 -> 84 -> 12, plus 1 + 3: 16, so check digit 4; each digit four bits, 1=wn 0=nw
        assertEquals("EBBBEBBEBBBEEBEBBBEBBBB", universal.FenreVik_Universal_MSI("1234", 2, true));
    }

    @Test
    void msiCheckDigitOfNineteenDigits() {
        assertEquals("EBBBEBBEBBBEEBEBBBEBEBEEBBEEEEBBBEBBEBBBBBBBEBBEBBBEEBEBBBEBEBEEBBEEEEBBBEBBEBEBBBB",
                universal.FenreVik_Universal_MSI("1234567890123456789", 2, true));
    }

    @Test
    void code39FoldsLowerCaseAndAddsMod43Check() {
        // *AB L*: A=10, B=11, 21 mod 43 = L
        assertEquals("BAEEAEABAEAEBAEAEABEBAEEA", universal.FenreVik_Universal_C39("ab", 2, true));
    }

    @Test
    void codabarTakesTheGivenStartAndStop() {
        assertEquals("BBAEAAFAABAEFAAAABFA", universal.FenreVik_Universal_Codabar("123", 2, "B", "D"));
    }

    @Test
    void postnetAddsCheckDigit() {
        // 1+2+3+4+5 = 15, check digit 5
        assertEquals("njknjlnjmokjnkkokkon", universal.FenreVik_Universal_Postnet("12345", true));
    }

    @Test
    void planetAddsCheckDigit() {
        assertEquals("nmlomkomjnlmollnllnn", universal.FenreVik_Universal_Planet("12345", true));
    }
}

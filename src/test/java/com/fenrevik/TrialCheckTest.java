/*
 * Calls one method on each of three encoder classes, then checks that the dialog answerer saw a
 * dialog with each expected title. So each class must raise its own demo dialog, and encoding
 * alone is enough to trigger it. The titles accumulate across every test run in the same JVM.
 */
package com.fenrevik;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrevik.universalencoder.Universal;

class TrialCheckTest {

    @BeforeAll
    static void answerDialogs() {
        DemoDialogAnswerer.start();
    }

    @Test
    void eachEncoderClassShowsItsDemoDialog() {
        new Universal().FenreVik_Universal_C128B("A");
        new IntelligentMail().IntelligentMail("01234567094987654321");
        new DataBar().FenreVik_DataBar_DataBar("1");

        assertTrue(DemoDialogAnswerer.titlesSeen().contains("vendor.example Java Font Encoder Demo Version"));
        assertTrue(DemoDialogAnswerer.titlesSeen().contains("BarcodeVendor Java Font Encoder Demo Version"));
        assertTrue(DemoDialogAnswerer.titlesSeen().contains("Example Barcode Co. Java Font Encoder Demo Version"));
    }
}

/*
 * Runs the shared Intelligent Mail cases through the standalone encoder class.
 */
package com.fenrevik;

class IntelligentMailTest extends IntelligentMailCases {

    @Override
    protected String encode(String data) {
        return new IntelligentMail().IntelligentMail(data);
    }
}

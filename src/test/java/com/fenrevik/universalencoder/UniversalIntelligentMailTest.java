/*
 * Runs the shared Intelligent Mail cases through the Universal class, which must give the same
 * strings.
 */
package com.fenrevik.universalencoder;

import com.fenrevik.IntelligentMailCases;

class UniversalIntelligentMailTest extends IntelligentMailCases {

    @Override
    protected String encode(String data) {
        return new Universal().FenreVik_Universal_IntelligentMail(data);
    }
}

/*
 * Declares a one-method contract that turns a raw string into formatted text.
 */
package com.drasano.expo.tmsme.qrscanner;

interface Formatter {
    String format(String raw);
}

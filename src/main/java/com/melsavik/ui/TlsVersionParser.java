/*
 * Turns a version name into a TlsVersion constant in two steps. A switch on the string's hash
 * code, with an equals check, picks an index, and a second switch maps that index to the constant.
 */
package com.melsavik.ui;

public final class TlsVersionParser {
    public static TlsVersion parseTlsVersion(String str) {
        // Forces a NullPointerException for a null argument before hashing.
        str.getClass();
        // 65535 means no match and sends the second switch to its default.
        char c = 65535;
        switch (str.hashCode()) {
            case -503070503:
                if (str.equals("")) {
                    c = 0;
                    break;
                }
                break;
            case -503070502:
                if (str.equals("")) {
                    c = 1;
                    break;
                }
                break;
            case -503070501:
                if (str.equals("")) {
                    c = 2;
                    break;
                }
                break;
            case 79201641:
                if (str.equals("")) {
                    c = 3;
                    break;
                }
                break;
            case 79923350:
                if (str.equals("")) {
                    c = 4;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return TlsVersion.TLS_1_1;
            case 1:
                return TlsVersion.TLS_1_2;
            case 2:
                return TlsVersion.TLS_1_3;
            case 3:
                return TlsVersion.SSL_3_0;
            case 4:
                return TlsVersion.TLS_1_0;
            default:
                // Unmatched input goes to the helper with the input in the message; null is
                // returned only if the helper returns.
                ExceptionThrower.throwIllegalArgumentMessage("Unexpected TLS version: ".concat(str));
                return null;
        }
    }
}

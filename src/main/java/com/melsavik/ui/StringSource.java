/*
 * Hands over one pending string to a caller, either as bytes or as chars, and clears it in the
 * same step so it is delivered only once.
 */
package com.melsavik.ui;

/** Fuente de un String que se consume una sola vez, copiándolo como bytes o caracteres. */
public final class StringSource extends ListenerBase {
    public String pending;

    @Override
    public final int transferBytes(int transferred, int remainingBytes, byte[] requests) {
        String text = this.pending;
        // Clearing the field before copying is what makes isDrained true afterwards; pending must
        // be non-null on entry.
        this.pending = null;

        int textLength = text.length();
        // Keeps only the low 8 bits of each char, e.g. transferred 4 with "abc" fills slots 4 to 6
        // and returns 7.
        for (int i = 0; i < textLength; transferred++, i++) {
            int letter = text.charAt(i);
            requests[transferred] = (byte) letter;
        }
        return transferred;
    }

    @Override
    public final int transferChars(char[] requests, int startPosition, int count) {
        String text = this.pending;
        this.pending = null;

        int textLength = text.length();
        text.getChars(0, textLength, requests, startPosition);

        return startPosition + textLength;
    }

    @Override
    public final boolean isDrained() {
        return this.pending == null;
    }
}

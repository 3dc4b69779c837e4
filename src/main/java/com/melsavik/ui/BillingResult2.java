/*
 * Holds a message string and an int whose meaning depends on type. Type 1 turns a billing response
 * code into a readable message and prints with an "IabResult: " prefix. The String constructor
 * sets type 2 and uses position as a read cursor into the string for readNextInt.
 */
package com.melsavik.ui;

public final class BillingResult2 {
    /**
     * In the String constructor this is the index of the next char that readNextInt reads;
     * otherwise it holds the response code.
     */
    public int position;
    public final String mMessage;

    public BillingResult2(byte type, int response, String message) {
        this.type = type;
        switch (type) {
            case 1:
                position = response;
                // A blank message gives only the code's description. Message "Failed" with code 7
                // gives "Failed (response: " plus the description of 7 plus ")". A null message
                // throws a NullPointerException at trim.
                if (message.trim().isEmpty()) {
                    mMessage = BillingCodes.describe(response);
                }
                else {
                    mMessage = StringBuilders.start(message, " (response: ").append(BillingCodes.describe(response)).append(")").toString();
                }
                return;
            default:
                position = response;
                mMessage = message;
                return;
        }
    }

    public BillingResult2(String mMessage) {


        this.type = 2;
        this.mMessage = mMessage;
        this.position = 0;
    }

    /**
     * Reads one value stored as 13-bit chunks; chars from 0xd800 up carry more chunks.
     */
    public int readNextInt()
    {
        // A char below 0xd800 is a whole value. For the chars 0xd805, 0x0003: the first gives
        // 0x1805 (6149), the second gives 3 << 13 = 24576, so the result is 30725. Reading past
        // the end throws StringIndexOutOfBoundsException.
        char first = this.mMessage.charAt(this.position++);
        if (first < '\ud800') {
            return first;
        }
        int result = first & 0x1fff;
        int shift = 13;
        while (true) {
            char next = this.mMessage.charAt(this.position++);
            if (next < '\ud800') {
                return next << shift | result;
            }
            result |= (next & 0x1fff) << shift;
            shift += 13;
        }
    }

    @Override
    public String toString() {
        switch(this.type) {
            case 1:
            return "IabResult: " + mMessage;
            default:
            return super.toString();
        }
    }

    /**
     * Set once in each constructor; it picks both the way the message is built and the toString
     * format.
     */
    public final byte type;
}

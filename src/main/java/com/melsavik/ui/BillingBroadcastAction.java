/*
 * Enumerates four billing broadcast actions, each carrying a fixed integer code from 0 to 3.
 */
package com.melsavik.ui;

public enum BillingBroadcastAction implements FlagInterface {
    BROADCAST_ACTION_UNSPECIFIED(0),
    PURCHASES_UPDATED_ACTION(1),
    LOCAL_PURCHASES_UPDATED_ACTION(2),
    ALTERNATIVE_BILLING_ACTION(3);

    private final int code;

    BillingBroadcastAction(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        // Prints the code, not the constant name; ALTERNATIVE_BILLING_ACTION prints as "3".
        return Integer.toString(code);
    }

    /**
     * @return The numeric code of the action.
     */
    public final int getCode() {
        return code;
    }
}

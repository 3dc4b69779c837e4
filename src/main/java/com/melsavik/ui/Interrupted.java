/*
 * Holds one Waiter and renders it as "WaiterEB(" followed by the waiter and a closing parenthesis
 * in toString.
 */
package com.melsavik.ui;

public final class Interrupted {
    public final Waiter waiter;

    public Interrupted(Waiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + waiter + ")";
    }
}

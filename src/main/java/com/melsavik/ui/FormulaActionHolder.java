/*
 * Builds a CheckableItemBinding around the given dispatcher, attaches this holder to it and keeps
 * it in dispatcher2, while detach changes are ignored.
 */
package com.melsavik.ui;

public final class FormulaActionHolder
        extends DispatchedInput {
    public final CheckableItemBinding dispatcher2;

    public FormulaActionHolder(ActionDispatcher dispatcher) {
        CheckableItemBinding 
                back_press_dispatcher = new CheckableItemBinding(new ScheduleHost(dispatcher, (byte) 11));
        back_press_dispatcher.attach(this);
        this.dispatcher2 = back_press_dispatcher;
    }

    @Override
    public final void onDetachedChanged(boolean detached) {
        // Intentionally empty.
    }
}

/*
 * Holds the suspended locals of ParserStage.process between suspensions. resumeWith stores the
 * resumed value, sets the sign bit of bitField to flag the resume, and calls process again with
 * this continuation.
 */
package com.melsavik.ui;

public final class ParserContinuation extends BaseContinuation {
    public ParserState pendingState;
    public ParserSchema pendingSchema;
    public Object pendingInput;
    public Object pendingValue;
    public NextStep pendingNext;

    public ParserStage parentRegistry;

    public int bitField;

    public final ParserStage owner;

    public ParserContinuation(final ParserStage owner, final BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(final Object pendingInput) {
        this.pendingInput = pendingInput;
        this.bitField |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}

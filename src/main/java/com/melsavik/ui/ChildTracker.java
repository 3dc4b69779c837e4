/*
 * Tracks child jobs in a LinkedNodeList on top of JobBase2, removing each child from the list
 * after the base class has handled its removal; all three clone methods go through the base
 * cloneJob and cast the result to ChildTracker.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class ChildTracker extends JobBase2 {

    static {
        // Runs once when the class loads, logging the tag names joined by commas.
        Logger3.log(TextJoiner.join(
            ", ",
            Arrays.asList(SharedUtils.tagNames)
        ));
    }

    public final LinkedNodeList children = new LinkedNodeList();

    public ChildTracker(JobScope parentScope, JobContext parentContext) {

        super(parentScope, null, parentContext );
    }

    @Override
    public final void onChildRemoved(ChildJob child) {
        super.onChildRemoved(child);
        children.remove(child);

    }

    @Override
    public final JobBase2 cloneJob() {
        return (ChildTracker) super.cloneJob();
    }

    @Override
    public final Object clone() {
        return (ChildTracker) super.cloneJob();
    }

    @Override
    public final ChildJob cloneChild() {
        return (ChildTracker) super.cloneJob();
    }

}

package com.melsavik.ui;

/**
 * A {@link ListProvider} implementation for a state that holds no list.
 */
public final class EmptyState implements ListProvider {
    /**
     * Whether this state is active or new.
     */
    public final boolean active;

    /**
     * Creates a new instance of this class.
     * 
     * @param active
     *            Whether this state is active or new
     */
    public EmptyState(boolean active) {
	this.active = active;
    }

    /**
     * Returns whether this state is active.
     * 
     * @see ListProvider#isActive()
     */
    @Override
    public final boolean isActive() {
	return active;
    }

    /**
     * Always returns <code>null</code>.
     * 
     * @see ListProvider#getList()
     */
    @Override
    public final EmptyCollection getList() {
	return null;
    }

    @Override
    public final String toString() {
	// Produces "Empty{Active}" or "Empty{New}". Callers of getList must handle the null it
	// returns.
	StringBuilder buf = new StringBuilder("Empty{");
	buf.append(active ? "Active" : "New");
	buf.append('}');
	return buf.toString();
    }
}
